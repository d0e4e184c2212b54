// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.opengl.util;

/** The renderer's GL state; nothing draws here, so it only remembers the dither flag. */
public class GLState {
	private boolean mDither;

	public boolean enableDither() {
		final boolean changed = !mDither;
		mDither = true;
		return changed;
	}
}
