// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.opengl.font;

public class FontManager {
	public FontManager() {
	}
}
