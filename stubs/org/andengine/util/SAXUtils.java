// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue("", pAttributeName);
		final String found = value != null ? value : pAttributes.getValue(pAttributeName);
		if (found == null)
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		return found;
	}

	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Integer.parseInt(getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Float.parseFloat(getAttributeOrThrow(pAttributes, pAttributeName));
	}
}
