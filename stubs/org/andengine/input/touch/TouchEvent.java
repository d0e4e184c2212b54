// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch in camera coordinates (origin bottom-left, y up). */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;

	private final float mX;
	private final float mY;
	private final int mAction;
	private final int mPointerID;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
		mX = pX;
		mY = pY;
		mAction = pAction;
		mPointerID = pPointerID;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public int getAction() { return mAction; }

	public boolean isActionDown() { return mAction == ACTION_DOWN; }

	public boolean isActionUp() { return mAction == ACTION_UP; }

	public boolean isActionCancel() { return mAction == ACTION_CANCEL; }

	public boolean isActionOutside() { return mAction == ACTION_OUTSIDE; }
}
