// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** An image cut into columns × rows tiles, numbered row by row; width and height are a tile's. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] mTiles;

	public TiledTextureRegion(final ITexture pTexture, final float pX, final float pY, final float pWidth, final float pHeight, final int pColumns, final int pRows) {
		final float tileWidth = pWidth / pColumns;
		final float tileHeight = pHeight / pRows;
		mTiles = new ITextureRegion[pColumns * pRows];
		for (int row = 0; row < pRows; row++)
			for (int col = 0; col < pColumns; col++)
				mTiles[row * pColumns + col] = new TextureRegion(pTexture, pX + col * tileWidth, pY + row * tileHeight, tileWidth, tileHeight);
	}

	@Override
	public int getTileCount() {
		return mTiles.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return mTiles[pTileIndex];
	}

	@Override
	public float getWidth() {
		return mTiles[0].getWidth();
	}

	@Override
	public float getHeight() {
		return mTiles[0].getHeight();
	}
}
