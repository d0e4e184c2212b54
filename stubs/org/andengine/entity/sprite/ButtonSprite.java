// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A Sprite with a normal tile (0) and a pressed tile (1): a down on it presses it, the up that
 * follows clicks it. It takes every touch that lands on it.
 */
public class ButtonSprite extends Sprite {
	public static final int TILE_NORMAL = 0;
	public static final int TILE_PRESSED = 1;

	private final ITextureRegion[] mTiles;
	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
		mTiles = new ITextureRegion[] { pNormalTextureRegion, pPressedTextureRegion };
		mOnClickListener = pOnClickListener;
	}

	public int getCurrentTileIndex() { return mPressed ? TILE_PRESSED : TILE_NORMAL; }

	public int getTileCount() { return mTiles.length; }

	private void setPressed(final boolean pPressed) {
		mPressed = pPressed;
		mTextureRegion = mTiles[getCurrentTileIndex()];
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			setPressed(true);
		} else if (pSceneTouchEvent.isActionUp()) {
			final boolean wasPressed = mPressed;
			setPressed(false);
			if (wasPressed && mOnClickListener != null)
				mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		} else if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()) {
			setPressed(false);
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
