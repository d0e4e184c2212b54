// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the width:height ratio on a screen; nothing is drawn here. */
public class RatioResolutionPolicy implements IResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
