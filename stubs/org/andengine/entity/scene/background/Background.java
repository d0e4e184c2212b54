// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/** The colour the scene is cleared with (nothing draws it here). */
public class Background {
	private Color mColor;

	public Background(final Color pColor) {
		mColor = pColor;
	}

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this(new Color(pRed, pGreen, pBlue));
	}

	public void setColor(final Color pColor) { mColor = pColor; }
}
