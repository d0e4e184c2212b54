/*
 * Implements a two-state button sprite whose subclasses supply the onAction and offAction hooks.
 * Tile 0 shows the on state and tile 1 the off state, and touch-driven changes go through toggle,
 * which flips isOn, runs the matching hook and then updates the tile. Touches are debounced by
 * isReady, while toggleOn and toggleOff skip the debounce and only act when the state differs.
 */
package com.ralvinor.duplicity.elements;

import java.util.Date;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ToggleActionButton extends TiledSprite {

	private boolean isOn;
	private long lastTap;
	private static long READY_DELAY = 300L;

	public ToggleActionButton(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		// The hook runs during construction, before any subclass field initializers, so an
		// override cannot rely on subclass state.
		setCurrentTileIndex(0);
		isOn = true;
		onAction();
		lastTap = new Date().getTime();
	}

	public ToggleActionButton(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean on) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCurrentTileIndex(on ? 0 : 1);
		isOn = on;
		if (on)
			onAction();
		else
			offAction();
		lastTap = new Date().getTime();

	}

	public void setLastTap(long lastTap) {
		this.lastTap = lastTap;
	}

	/**
	 * Used to prevent unnecesary toggles when the user is tapping very fast.
	 * 
	 * @return True if at least 300ms have passed since the last accepted tap.
	 */
	protected boolean isReady() {
		long now = new Date().getTime();
		// Rejected taps leave lastTap alone: with lastTap at 1000, a tap at 1250 fails (250 < 300)
		// and one at 1300 passes and sets lastTap to 1300.
		if (now - lastTap >= READY_DELAY) {
			lastTap = now; // save time for next call
			return true;
		}

		return false;
	}

	public void toggleOn() {
		if (!isOn)
			toggle();
	};

	public void toggleOff() {
		if (isOn)
			toggle();
	};

	public abstract void onAction();

	public abstract void offAction();

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!isReady())
			return false;
		toggle();
		return true;
	}

	public void toggle() {
		if (isOn) {
			isOn = false;
			offAction();
		} else {
			isOn = true;
			onAction();
		}

		setCurrentTileIndex(isOn ? 0 : 1);
	}

}
