/*
 * Drives the running app as a player would, with taps and drags at screen points, and checks what
 * follows. The tests cover which level a menu cell opens, how progress read from the windowsgame
 * preferences is checked, where the grid scrolls, and that locked levels stay shut. They also
 * check that game sounds load once, that the sound button is saved, when the store page opens, how
 * often ambient sounds play, and that textures are rebuilt on a new surface.
 */
package com.dorrora.windowsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Shadows;
import com.dorrora.framework.Sound;

import org.robolectric.shadows.ShadowSoundPool;

import javax.microedition.khronos.opengles.GL10;

public class MenuTest extends AppTest {

	/**
	 * Reads GameScreen's private chosenLevel by reflection; call it only once a GameScreen is
	 * current, since getInt on another object throws IllegalArgumentException.
	 */
	private int chosenLevel() throws Exception {
		java.lang.reflect.Field level = GameScreen.class.getDeclaredField("chosenLevel");
		level.setAccessible(true);
		return level.getInt(app.getCurrentScreen());
	}

	@Test
	public void startsOnTheMenuScrolledToTheLastLevelPlayed() throws Exception {
		startWith(12, 10);
		assertTrue(app.getCurrentScreen() instanceof MainMenuScreen);
		// Level 10 is second in the first row shown.
		chooseLevel(197, 157);
		assertEquals(10, chosenLevel());
	}

	@Test
	public void tamperedProgressFallsBackToLevelOne() {
		startWith(10, 7);
		// Edited while the app is closed, so that no save writes the progress back over it.
		controller.pause().stop().destroy();
		// The open-level count is raised to 20 and the scrt entry removed; the next start must
		// reject this and reset both counts to 1.
		app.getSharedPreferences("windowsgame", Activity.MODE_PRIVATE).edit().putInt("oLs", 20)
				.remove("scrt").commit();
		start();
		assertEquals(1, Settings.openLevels);
		assertEquals(1, Settings.lastLevel);
	}

	@Test
	public void theGridFollowsADragSettlesOnARowAndBouncesAtBothEnds() throws Exception {
		startWith(64, 1);
		// Pulled down past the first row, it bounces back.
		drag(300, 150, 50);
		// Cells sit 80 px apart across a row, at x 117, 197 and 277 for the first three, and rows
		// hold four levels, so a row's first cell shows 1, 5, 9 and so on up to 57.
		chooseLevel(117, 157);
		assertEquals(1, chosenLevel());

		startWith(64, 1);
		drag(300, 100, 186);
		chooseLevel(117, 157);
		assertEquals(5, chosenLevel());

		startWith(64, 1);
		// Pushed on past the end, the grid stops with the last two rows on screen.
		for (int i = 0; i < 8; i++)
			drag(300, 20, 300);
		// Eight long drags go further than the grid can; 57 is the first cell of the second-last
		// row of 64 levels.
		chooseLevel(117, 157);
		assertEquals(57, chosenLevel());
	}

	@Test
	public void anOpenLevelPlaysALockedOneStaysShutAndTheGameSoundsLoadOnce() {
		startWith(2, 1);
		// The third cell here is level 3, locked with two levels open, so the menu stays.
		tap(277, 157);
		assertTrue(app.getCurrentScreen() instanceof MainMenuScreen);
		chooseLevel(197, 157);
		assertTrue(app.getCurrentScreen() instanceof GameScreen);
		assertTrue(AppHandler.soundsLoad);
		Sound bounce = Assets.bounce;

		controller.pause();
		tap(100, 160);
		assertTrue(app.getCurrentScreen() instanceof MainMenuScreen);
		frames(2);
		chooseLevel(117, 157);
		assertTrue(app.getCurrentScreen() instanceof GameScreen);
		// The same Sound object after a second entry shows the game sounds were not loaded again.
		assertSame(bounce, Assets.bounce);
	}

	@Test
	public void theSoundButtonTurnsSoundOffAndOnAndItIsSaved() throws Exception {
		start();
		frames(2);
		tap(30, 30);
		assertFalse(Settings.soundEnabled);
		// The preference is read only after the pause.
		controller.pause();
		SharedPreferences prefs = app.getSharedPreferences("windowsgame", Activity.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("soundEnabled", true));
		controller.resume();
		int played = playbacks().size();
		frames(100);
		// With sound off, 100 frames add no playback.
		assertEquals(played, playbacks().size());

		tap(30, 30);
		assertTrue(Settings.soundEnabled);
		frames(1);
		// Turning sound on again plays a sound at full left volume within one frame.
		assertEquals(1, playbacks().get(playbacks().size() - 1).leftVolume, 0);
	}

	@Test
	public void theStarOpensTheStorePageOnceMoreThanThreeLevelsAreOpen() {
		startWith(3, 1);
		tap(450, 30);
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());

		startWith(4, 1);
		// With four levels open, the star starts a view intent for the store page of this app's
		// package.
		tap(450, 30);
		Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("id=com.dorrora.windowsgame"));
	}

	@Test
	public void theCityLoopsWithCarsAndSirensWhileSoundIsOn() throws Exception {
		start();
		// Cleared so only the sounds of the next 600 frames are counted.
		playbacks().clear();
		frames(600);
		int city = 0, others = 0;
		for (ShadowSoundPool.Playback playback : playbacks()) {
			// Full volume marks the city loop; every other volume is counted as a car or siren.
			if (playback.leftVolume == 1)
				city++;
			else
				others++;
		}
		// 30 seconds: the city every 3.5 s, a car every 6 to 16 s and a siren every 10 to 30 s.
		assertTrue(city >= 8);
		// 30 s / 3.5 s gives at least 8 city loops; the longest gaps, 16 s and 30 s, still leave
		// one car and one siren.
		assertTrue(others >= 2);
	}

	@Test
	public void texturesLoadAgainOnANewSurface() {
		start();
		// A one-element array, since the lambda may only change the contents of a captured array,
		// not a local.
		int[] generated = {0};
		GL10 host = gl;
		gl = (GL10) java.lang.reflect.Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[]{GL10.class}, (proxy, method, args) -> {
					if (method.getName().equals("glGenTextures"))
						generated[0]++;
					// Every call still reaches the real GL, so only glGenTextures calls are
					// counted.
					return method.invoke(host, args);
				});
		// Calling onSurfaceCreated again must generate textures anew: three glGenTextures calls
		// are expected.
		app.onSurfaceCreated(gl, null);
		assertEquals(3, generated[0]);
		frames(2);
	}
}
