// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Regions take the width and height written in the PNG file's header; no pixels are read. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		return createFromAsset(pAtlas, pContext, pAssetPath, 0, 0);
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		final TextureRegion region = new TextureRegion(pAtlas, pX, pY, size[0], size[1]);
		pAtlas.mSources.add(region);
		return region;
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pColumns, final int pRows) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		final TiledTextureRegion region = new TiledTextureRegion(pAtlas, 0, 0, size[0], size[1], pColumns, pRows);
		pAtlas.mSources.add(region);
		return region;
	}

	/** PNG: 8 byte signature, then the IHDR chunk (length, "IHDR", width, height, ...). */
	private static int[] readPngSize(final Context pContext, final String pPath) {
		try (InputStream in = pContext.getAssets().open(pPath)) {
			final DataInputStream data = new DataInputStream(in);
			final long signature = data.readLong();
			data.readInt();
			final int type = data.readInt();
			if (signature != 0x89504E470D0A1A0AL || type != 0x49484452)
				throw new IllegalArgumentException("Not a PNG image: " + pPath);
			return new int[] { data.readInt(), data.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Image asset " + pPath + " cannot be read", e);
		}
	}
}
