package com.dorrora.framework.gl;

import com.dorrora.framework.impl.GLGraphics;
import com.dorrora.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a frustum of the given size, its lower left corner at the origin, over the whole view.
 */
public class Camera2D {
    private final GLGraphics glGraphics;
    private final float frustumWidth;
    private final float frustumHeight;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        // The view size is read on every call, so a resized view is picked up here.
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Near is 1 and far is -1, with y up. The frustum stretches over the whole viewport
        // whatever its aspect ratio.
        gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Turns a point in view pixels, y down, into frustum units, y up.
     */
    public void touchToWorld(Vector2 touch) {
        touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
        // Example: with a 480x320 view and frustum, view y 20 gives (1 - 0.0625) * 320 = 300.
        touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
    }
}
