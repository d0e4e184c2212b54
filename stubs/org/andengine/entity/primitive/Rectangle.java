// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A plain coloured box of the given size. */
public class Rectangle extends Entity {
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
}
