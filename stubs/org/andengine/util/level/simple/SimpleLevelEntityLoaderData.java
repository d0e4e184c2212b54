// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.util.level.simple;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SimpleLevelEntityLoaderData {
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public SimpleLevelEntityLoaderData(final VertexBufferObjectManager pVertexBufferObjectManager) {
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
