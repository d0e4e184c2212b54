// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A Sprite showing one tile of a tiled region; its size is the region's (one tile). */
public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() { return (ITiledTextureRegion) mTextureRegion; }

	public int getCurrentTileIndex() { return mCurrentTileIndex; }

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= getTileCount())
			throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + getTileCount());
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public int getTileCount() { return getTiledTextureRegion().getTileCount(); }
}
