// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root entity of what the camera shows. A touch goes to the registered touch areas that hold
 * the point, last registered first, until one returns true; else to the scene touch listener.
 */
public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Background mBackground = new Background(0, 0, 0);

	public Scene() {
	}

	public void setBackground(final Background pBackground) { mBackground = pBackground; }

	public void registerTouchArea(final ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) { mOnSceneTouchListener = pOnSceneTouchListener; }

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final List<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final ITouchArea area = areas.get(i);
			if (!area.contains(x, y))
				continue;
			float localX = x;
			float localY = y;
			if (area instanceof IEntity) {
				final IEntity entity = (IEntity) area;
				localX = (x - entity.getX()) / entity.getScaleX() + entity.getWidth() / 2;
				localY = (y - entity.getY()) / entity.getScaleY() + entity.getHeight() / 2;
			}
			if (area.onAreaTouched(pSceneTouchEvent, localX, localY))
				return true;
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
