// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public class Vector2Pool {
	private static final ArrayDeque<Vector2> sPool = new ArrayDeque<Vector2>();

	public static synchronized Vector2 obtain(final Vector2 pCopyFrom) {
		final Vector2 vector = sPool.isEmpty() ? new Vector2() : sPool.pop();
		return vector.set(pCopyFrom);
	}

	public static synchronized void recycle(final Vector2 pVector) {
		sPool.push(pVector);
	}
}
