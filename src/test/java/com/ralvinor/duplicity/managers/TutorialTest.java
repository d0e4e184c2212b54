/*
 * Builds a Tutorial from three texture regions. getFirstScreen and getNextScreen must return them
 * in list order, isLastScene must turn true only on the third, and asking past the end must give
 * null.
 */
package com.ralvinor.duplicity.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class TutorialTest {

	@Test
	public void screensComeInOrderAndTheLastIsKnown() {
		// Regions with no texture are enough, since only their identity is compared.
		ITextureRegion one = new TextureRegion(null, 0, 0, 1, 1);
		ITextureRegion two = new TextureRegion(null, 0, 0, 1, 1);
		ITextureRegion three = new TextureRegion(null, 0, 0, 1, 1);
		Tutorial tutorial = new Tutorial(new ArrayList<ITextureRegion>(Arrays.asList(one, two, three)));

		assertSame(one, tutorial.getFirstScreen());
		assertFalse(tutorial.isLastScene());
		assertSame(two, tutorial.getNextScreen());
		assertFalse(tutorial.isLastScene());
		assertSame(three, tutorial.getNextScreen());
		assertTrue(tutorial.isLastScene());
		assertNull(tutorial.getNextScreen());
	}
}
