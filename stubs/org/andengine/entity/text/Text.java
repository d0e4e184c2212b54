// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A line of text in a font; it keeps the text (no glyphs are laid out, so its size stays 0). It
 * holds at most as many characters as the text it was made with.
 */
public class Text extends Entity {
	private final Font mFont;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mFont = pFont;
		mText = pText;
		mCharactersMaximum = pText.length();
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public Font getFont() { return mFont; }

	public void setText(final CharSequence pText) {
		if (pText.length() > mCharactersMaximum)
			throw new IllegalStateException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
		mText = pText;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
}
