// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.engine.options.resolutionpolicy;

/** How the renderer fits the camera onto the screen (nothing renders here). */
public interface IResolutionPolicy {
}
