// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.audio.sound;

/** Opened from its asset by SoundFactory; nothing is decoded or played (sound output is a device). */
public class Sound {

	Sound(final SoundManager pSoundManager) {
	}

	public void play() {
	}
}
