// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An entity showing a texture region; its size is the region's. Its touch box is centre ± size·scale/2. */
public class Sprite extends Entity implements ITouchArea {
	protected ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
	}

	public ITextureRegion getTextureRegion() { return mTextureRegion; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	@Override
	public boolean contains(final float pX, final float pY) {
		return Math.abs(pX - mX) <= mWidth * Math.abs(mScaleX) / 2 && Math.abs(pY - mY) <= mHeight * Math.abs(mScaleY) / 2;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Called by the renderer before drawing, which never happens here. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}
}
