/*
 * Callbacks for a game ending by win, loss or timeout.
 */
package com.ralvinor.duplicity.scenes;

public interface GameEndingInterface {
	
	public void endGameWin();
	public void endGameLost(boolean byRepeats);
	public void endGameTimeOut();

}
