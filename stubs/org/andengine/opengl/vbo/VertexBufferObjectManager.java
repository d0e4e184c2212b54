// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): the renderer's
// buffer manager, which nothing draws with here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
