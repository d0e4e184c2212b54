/*
 * Taps the exit button at (1230,270) and then sends a back key event. A temporary security manager
 * records each System.exit status, so the test JVM keeps running.
 */
package com.ralvinor.duplicity.menu;

import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import com.ralvinor.duplicity.Play;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sees System.exit without ending the test JVM: a security manager refuses it (Java 17). */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	@SuppressWarnings("removal")
	public void theExitButtonAndTheBackKeyEndTheApp() {
		Activity game = Play.start().get();
		tapAfter(game, 300, 1230, 670);
		Play.idle(400);
		final List<Integer> exits = new ArrayList<Integer>();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				// Throwing stops the exit; the calls below catch it and then check the recorded
				// statuses.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			try {
				Play.tap(game, 1230, 270);
			} catch (SecurityException expected) {
			}
			assertEquals(Arrays.asList(0), exits);
			try {
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} catch (SecurityException expected) {
			}
			assertEquals(Arrays.asList(0, 0), exits);
		} finally {
			// Removing the manager in finally keeps it out of later tests even when an assertion
			// fails.
			System.setSecurityManager(null);
		}
	}
}
