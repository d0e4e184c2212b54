// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.audio.sound;

/** Keeps the player's state; nothing is decoded or played (sound output is a device). */
public class Sound {
	private boolean mPlaying;
	private boolean mLooping;

	Sound(final SoundManager pSoundManager) {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public boolean isLooping() {
		return mLooping;
	}
}
