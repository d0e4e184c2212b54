// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A Scene fixed to the camera; it gets touches before the camera's scene. */
public class HUD extends Scene {
}
