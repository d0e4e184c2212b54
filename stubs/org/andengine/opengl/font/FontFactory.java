// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final int pStrokeWidth, final int pStrokeColor) {
		final String path = sAssetBasePath + pAssetPath;
		try {
			final InputStream in = pAssetManager.open(path);
			in.close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Font asset " + path + " cannot be opened", e);
		}
		return new Font(pFontManager, pTexture, pSize);
	}
}
