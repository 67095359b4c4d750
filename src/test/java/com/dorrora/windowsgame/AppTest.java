package com.dorrora.windowsgame;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.NoGL;

/**
 * Starts AppHandler on a 480x320 landscape display as a device would: the activity first, then
 * the GL host's surface and frames, with touches on the GL view. The frame matches the display,
 * so world units are pixels with y turned over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public abstract class AppTest {
	ActivityController<AppHandler> controller;
	AppHandler app;
	GL10 gl = NoGL.create();

	void start() {
		controller = Robolectric.buildActivity(AppHandler.class).setup();
		app = controller.get();
		// Robolectric drives no GL thread, so the test calls the renderer itself, surface first,
		// as the GL thread would.
		app.onSurfaceCreated(gl, null);
		app.onSurfaceChanged(gl, 480, 320);
		frames(2);
	}

	/**
	 * Saves the progress, then starts the app anew on it.
	 */
	void startWith(int openLevels, int lastLevel) {
		start();
		Settings.openLevels = openLevels;
		Settings.lastLevel = lastLevel;
		Settings.save();
		// A full stop and destroy, so the next start reads the saved progress afresh.
		controller.pause().stop().destroy();
		start();
	}

	/**
	 * Opens a level from the menu, where its row is the first one shown.
	 */
	void openLevel(int level) {
		startWith(level, level);
		// Example: level 6 taps x = 117 + 80 * 1 = 197 at y 157.
		chooseLevel(117 + 80 * ((level - 1) % 4), 157);
	}

	/**
	 * Taps a level's box on the menu, and lets the buttons fade out until its game starts.
	 */
	void chooseLevel(float x, float y) {
		tap(x, y);
		frames(6);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Sleeping 50 ms gives each frame a deltaTime of about 0.05 s.
			SystemClock.sleep(50);
			app.onDrawFrame(gl);
		}
	}

	void touch(int action, float x, float y) {
		// World y is turned into view y: world 280 becomes view 40.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 320 - y, 0);
		((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/**
	 * Drags in small steps, so the grid follows the finger without coasting on.
	 */
	void drag(float x, float fromY, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, fromY);
		frames(1);
		float step = Math.signum(toY - fromY) * 2;
		// Example: from 100 to 110 the moves go 102, 104, 106, 108, and the up lands on 110.
		for (float y = fromY + step; Math.abs(toY - y) > 1; y += step) {
			touch(MotionEvent.ACTION_MOVE, x, y);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x, toY);
		// Gives two seconds of frames after the finger lifts.
		frames(40);
	}

	/**
	 * What the SoundPool played, each a clip's id and volumes; the test host gives every clip id 0.
	 */
	@SuppressWarnings("unchecked")
	List<ShadowSoundPool.Playback> playbacks() throws Exception {
		// Reads the private SoundPool behind Assets.city by reflection.
		java.lang.reflect.Field pool = Assets.city.getClass().getDeclaredField("soundPool");
		pool.setAccessible(true);
		Object shadow = Shadows.shadowOf((SoundPool) pool.get(Assets.city));
		// playedSounds is a private field of Robolectric's SoundPool shadow.
		java.lang.reflect.Field played = shadow.getClass().getDeclaredField("playedSounds");
		played.setAccessible(true);
		return (List<ShadowSoundPool.Playback>) played.get(shadow);
	}
}
