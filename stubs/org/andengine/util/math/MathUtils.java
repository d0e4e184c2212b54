// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.util.math;

public class MathUtils {
	public static float radToDeg(final float pRad) {
		return (float) Math.toDegrees(pRad);
	}

	public static float degToRad(final float pDegree) {
		return (float) Math.toRadians(pDegree);
	}
}
