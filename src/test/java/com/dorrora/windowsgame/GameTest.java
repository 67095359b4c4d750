/*
 * Plays levels end to end through taps on the 480x320 display, then checks the board, hour, clock,
 * game state, saved progress and current screen. world is read from the current GameScreen by
 * reflection, and board prints each field's fixType in groups of four. A tap runs one frame, field
 * waits for moving windows to stop, and win and lose run extra frames after the end state before a
 * test taps the end buttons.
 */
package com.dorrora.windowsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class GameTest extends AppTest {
	/**
	 * Compared with getState's result, so they must match GameScreen's numbering.
	 */
	private static final int RUNNING = 1, PAUSED = 2, LEVEL_END = 3, OVER = 4;

	private World world() throws Exception {
		java.lang.reflect.Field world = GameScreen.class.getDeclaredField("world");
		world.setAccessible(true);
		return (World) world.get(app.getCurrentScreen());
	}

	private int state() {
		return ((GameScreen) app.getCurrentScreen()).getState();
	}

	private String board() throws Exception {
		StringBuilder board = new StringBuilder();
		// A space goes before fields 4, 8 and 12, so sixteen fields print as "0000 0040 0000
		// 0000".
		for (Field field : world().objects.fields)
			board.append(field.posIndex % 4 == 0 && field.posIndex > 0 ? " " : "").append(field.fixType);
		return board.toString();
	}

	private void mode() {
		// The mode button: 15 units in from the left edge and 180 up, in y-up world units.
		tap(15, 180);
	}

	/**
	 * Taps a field and lets its windows come to rest.
	 */
	private void field(int index) throws Exception {
		// Fields are 80-unit cells, four to a row, starting at (100, 280); index 6 is column 2,
		// row 1, tapped at (260, 200).
		tap(100 + 80 * (index % 4), 280 - 80 * (index / 4));
		// At most 200 frames of 50 ms, 10 seconds, so an animation that never stops cannot hang
		// the test.
		for (int i = 0; i < 200 && world().moving; i++)
			frames(1);
	}

	@Test
	public void aTapTurnsAWindow() throws Exception {
		openLevel(1);
		field(6);
		assertEquals("0000 0040 0000 0000", board());
		field(6);
		assertEquals("0000 0020 0000 0000", board());
	}

	@Test
	public void theModeButtonSwitchesToSplittingAndBackFlippingTheLights() throws Exception {
		openLevel(1);
		mode();
		frames(10);
		assertTrue(world().breaking);
		assertSame(Assets.rotationButton, world().modeTex);
		for (Field field : world().objects.fields)
			assertFalse(field.light);
		field(6);
		assertEquals(LEVEL_END, state());

		// openLevel restarts the activity, so this run starts fresh.
		openLevel(1);
		mode();
		mode();
		assertFalse(world().breaking);
		for (Field field : world().objects.fields)
			assertTrue(field.light);
	}

	@Test
	public void aSplitSendsItsPartsToSettleBounceAndFuseWhileTheClockMovesOn() throws Exception {
		openLevel(8);
		mode();
		// Field 4's lower half bounces off the standing window below and settles back home.
		field(4);
		assertEquals("1000 1000 5000 0000", board());
		assertEquals(2, world().hour);
		assertEquals(1, world().objects.clock.hours.size());
		// The upper half of field 8 fuses with field 4's window into a standing one.
		field(8);
		assertEquals("1000 4000 1000 1000", board());
		assertEquals(2, world().objects.clock.hours.size());
	}

	@Test
	public void undoPutsBackTheBoardTheHourAndTheClock() throws Exception {
		openLevel(8);
		mode();
		field(4);
		field(8);
		// The undo button, top left.
		tap(15, 290);
		assertEquals("1000 1000 5000 0000", board());
		assertEquals(2, world().hour);
		assertEquals(1, world().objects.clock.hours.size());
		// One tap undoes one split.
		tap(15, 290);
		assertEquals("1000 1000 5000 0000", board());
		for (Field field : world().objects.fields)
			assertFalse(field.light);
	}

	private void win() throws Exception {
		mode();
		field(6);
		assertEquals(LEVEL_END, state());
		// Fifty frames, 2.5 seconds, before the end buttons are tapped.
		frames(50);
	}

	@Test
	public void meetingEveryTaskOpensTheNextLevelWithMenuReplayAndNext() throws Exception {
		openLevel(1);
		win();
		assertEquals(2, Settings.openLevels);
		// The progress is also written to the "windowsgame" preferences under "oLs", not only to
		// the static field.
		assertEquals(2, app.getSharedPreferences("windowsgame", Activity.MODE_PRIVATE).getInt("oLs", 0));
		// x 240 is replay, x 380 next and x 100 menu, as the test name's order and the final
		// MainMenuScreen check show.
		tap(240, 160);
		assertEquals(RUNNING, state());
		assertEquals("0000 0020 0000 0000", board());
		win();
		tap(380, 160);
		assertEquals("0000 0040 0000 0000", board());
		win();
		tap(100, 160);
		assertTrue(app.getCurrentScreen() instanceof MainMenuScreen);
	}

	private void lose() throws Exception {
		mode();
		while (state() == RUNNING) {
			int index = 0;
			// Each pass taps the first field whose fixType is at least 2, spending hours until the
			// state leaves RUNNING.
			while (world().objects.fields.get(index).fixType < 2)
				index++;
			field(index);
		}
		assertEquals(OVER, state());
		// Losing leaves the clock at hour 24.
		assertEquals(24, world().hour);
		frames(80);
	}

	/**
	 * Game over shows a hole on each field whose task holds a window, and none elsewhere.
	 */
	private void assertHolesWhereTasksAre() throws Exception {
		for (Field field : world().objects.fields)
			assertEquals(world().objects.task[field.posIndex] > 0, field.hole != null);
	}

	@Test
	public void runningOutOfClockShowsTheHolesWithMenuAndReplay() throws Exception {
		openLevel(8);
		lose();
		assertHolesWhereTasksAre();
		tap(240, 160);
		assertEquals(RUNNING, state());
		// Level 8's starting board, the same one restored by replay from pause.
		assertEquals("0000 4000 5000 0000", board());
		lose();
		tap(100, 160);
		assertTrue(app.getCurrentScreen() instanceof MainMenuScreen);
	}

	@Test
	public void pausingTheActivityPausesTheGameWithPlayReplayAndMenu() throws Exception {
		openLevel(8);
		mode();
		field(4);
		// These reach GLGame's onPause and onResume, which pause the screen under the lock; the
		// game stays PAUSED after resuming.
		controller.pause().resume();
		assertEquals(PAUSED, state());
		// The play button sits below replay, at (240, 80).
		tap(240, 80);
		assertEquals(RUNNING, state());
		assertEquals("1000 1000 5000 0000", board());

		controller.pause().resume();
		tap(240, 160);
		assertEquals(RUNNING, state());
		assertEquals("0000 4000 5000 0000", board());

		controller.pause().resume();
		tap(100, 160);
		assertTrue(app.getCurrentScreen() instanceof MainMenuScreen);
		// Leaving for the menu saves the level played as lastLevel.
		assertEquals(8, app.getSharedPreferences("windowsgame", Activity.MODE_PRIVATE).getInt("lastLevel", 0));
	}

	@Test
	public void theLastLevelShowsTheClosingBoard() throws Exception {
		// Level 64 reaches OVER within 80 frames with no tap.
		openLevel(64);
		frames(80);
		assertEquals(OVER, state());
		assertHolesWhereTasksAre();
		assertTrue(world().objects.windows.isEmpty());
	}
}
