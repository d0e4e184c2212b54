// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/** Whether the point, in scene coordinates, lies in the area. */
	boolean contains(float pX, float pY);

	/** The local coordinates count from the area's bottom-left corner, unscaled. */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
