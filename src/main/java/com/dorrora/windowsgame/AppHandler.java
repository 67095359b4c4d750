package com.dorrora.windowsgame;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.dorrora.framework.Screen;
import com.dorrora.framework.impl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher activity: it starts on the main menu.
 */
public class AppHandler extends GLGame {
	/**
	 * The display's size in pixels; the screens take their frame width from width / height.
	 */
	static float width, height;
	static boolean soundsLoad;
	private boolean firstTimeCreate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The sizes are set before super.onCreate builds the view and before any screen exists.
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		super.onCreate(savedInstanceState);
		Settings.load(this);
	}

	@Override
	public Screen getStartScreen() {
		return new MainMenuScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// super runs first so that the GL is set, which the textures need in order to load.
		super.onSurfaceCreated(gl, config);
		// The first surface loads the assets. A later one comes after a lost context and uploads
		// them again.
		if (firstTimeCreate) {
			Assets.load(this);
			firstTimeCreate = false;
		} else {
			Assets.reload();
		}
	}
}
