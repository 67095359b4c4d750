/*
 * An Activity that also renders its GLSurfaceView. onCreate builds the view, graphics, audio and
 * input. The first onSurfaceCreated makes the start screen, and each onDrawFrame updates, then
 * presents, the current screen with the seconds since the last frame. setScreen also holds the
 * lock, and subclasses supply getStartScreen.
 */
package com.dorrora.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.dorrora.framework.Audio;
import com.dorrora.framework.Game;
import com.dorrora.framework.Input;
import com.dorrora.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A full-screen activity that draws its current screen on a GLSurfaceView. The GL thread calls
 * the Renderer methods; the activity's own pause and resume reach the screen under the same lock.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
    private GLSurfaceView glView;
    private GLGraphics glGraphics;
    private Audio audio;
    private Input input;
    private Screen screen;
    private long startTime;
    private final Object stateChanged = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);
        // GLGraphics gets its GL10 only in onSurfaceCreated, so getGL returns null until then.
        glGraphics = new GLGraphics(glView);
        audio = new AndroidAudio(this);
        input = new AndroidInput(glView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
        synchronized (stateChanged) {
            // Still null if no surface has yet made the start screen.
            if (screen != null)
                screen.resume();
        }
    }

    /**
     * The first surface makes the start screen; a later one comes after the GL context was lost.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Each new surface brings its GL10, set before screens or textures use it.
        glGraphics.setGL(gl);
        synchronized (stateChanged) {
            // A screen that outlived a lost context is kept rather than replaced.
            if (screen == null)
                screen = getStartScreen();
            // Resetting the clock keeps the next deltaTime from counting the time spent without a
            // surface.
            startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (stateChanged) {
            long now = SystemClock.uptimeMillis();
            // Milliseconds become seconds: frames 16 ms apart give 0.016.
            float deltaTime = (now - startTime) / 1000.0f;
            startTime = now;
            // GLSurfaceView calls onSurfaceCreated before any frame, so screen is set here.
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    @Override
    protected void onPause() {
        synchronized (stateChanged) {
            // The screen pauses before the GL thread does. It is disposed only when the activity
            // is finishing, not when it merely goes to the background.
            if (screen != null) {
                screen.pause();
                if (isFinishing())
                    screen.dispose();
            }
        }
        glView.onPause();
        super.onPause();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen newScreen) {
        synchronized (stateChanged) {
            // screen must already be set. Java locks are reentrant, so a screen may call this from
            // update inside onDrawFrame, and the next frame runs the new screen.
            screen.pause();
            screen.dispose();
            screen = newScreen;
        }
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }
}
