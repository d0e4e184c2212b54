// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private boolean mLoaded;

	public Font(final FontManager pFontManager, final ITexture pTexture, final float pSize) {
		mTexture = pTexture;
	}

	public void load() {
		mTexture.load();
		mLoaded = true;
	}

	public void unload() {
		mTexture.unload();
		mLoaded = false;
	}
}
