// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.audio.music;

/** Keeps the player's state; nothing is decoded or played (sound output is a device). */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private int mPosition;

	Music(final MusicManager pMusicManager) {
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

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void seekTo(final int pMilliseconds) {
		mPosition = pMilliseconds;
	}
}
