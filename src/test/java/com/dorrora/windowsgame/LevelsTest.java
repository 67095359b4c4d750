/*
 * Replays each level's stored winning sequence against a World built for that level and checks
 * that the state stays 0 until the last move, then becomes the next-level state. The level
 * numbered Settings.maxLevel must instead start in game-over. screen() sets the shared screen size
 * and mutes sound once, before any World is built. play() turns one move into what GameScreen
 * would do: a mode switch when needed, a touch at the field's position, then updates at 1/30 s
 * until the windows stop moving.
 */
package com.dorrora.windowsgame;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every level through World alone, as GameScreen drives it: a mode switch flips the lights, a tap
 * sets World.touchDown, and frames run until the windows rest.
 */
public class LevelsTest {
	/**
	 * Each level's winning sequence: r taps a field in rotation mode, s in split mode.
	 */
	private static final String[] SOLUTIONS = {
		"s6",
		"s6",
		"r6 s9 r6",
		"r6 s6",
		"r3 s3",
		"s10",
		"s10",
		"r8 s4 s8",
		"r3 s4 r1 s3 r1",
		"s13 s12 r9 r15",
		"r2 s12 s15 r1 r12 r15",
		"s5 s12",
		"s1 s14",
		"r9 s8 r9 s9",
		"r15 s1 s4 s5 r8",
		"s0 s9 r4 s4 r0 r8",
		"r13 s13 s11 s5 r4",
		"s7 r12 s12 r0 s8 r12",
		"s10 r8 s11 r8 s8 r3 r5",
		"r12 s12 s15 s2 r6",
		"s5 s3 r14 s3 r7 r9 r14",
		"r7 s1 s10 s7 r4 s14 r0 r1 r10 r14",
		"s4 r7 s9 s14 s7 r5",
		"s3 s13 s14 r9 s9 r13",
		"r9 s5 r15 s13 r6 s15 r6 s2",
		"s2 s2 s0 s12 r0",
		"s1 s9 s15 r0 s0 r5",
		"r12 s8 r4 s4 s5 s12 r8 r12",
		"s8 r9 s1 r9 s9 r10 s10 r7 s14 r6 r14",
		"r5 s5 s4 s11 s3 s5 r1 r12 r14",
		"s6 s7 r11 s6 s7 s15 r0 r4",
		"r12 s4 s3 r2 s7 s13 s12 r2 r8",
		"s11 r3 s14 r11 s8 s15 s10 r1 r7 r15",
		"s2 s0 s11 s7 r3 s9 r5",
		"r12 s12 s11 s0 s0 r8 s5 r12 r13",
		"s1 r11 s0 s4 s11 s3 r11 s2 r0 r5 r8 r11",
		"s1 s3 s2 s8 r12 s14 s3",
		"r5 s7 r10 s11 s7 s13 s10 r6 s6 r3 r5 r10 r13",
		"r0 s0 s8 r0 s1 r13 s4 s0 s8 r4 r12",
		"r12 s1 s2 s11 s7 s10 s14 r3 r4 r7 r12 r14",
		"s9 r5 s6 s5 s11 s14 s6 r2 r10",
		"s3 s8 r2 s3 s5 s1 s3 r0 r9 r10 r14",
		"r12 s1 s15 r14 s15 s14 s1 s10 r15 s7 r3 r5 r9 r12 r15",
		"r11 s13 r6 s4 s4 s6 s3 s12 s10 r6 r11 r12 r14 r15",
		"r9 s13 s2 s14 s12 s1 s11 s12 r8 r9",
		"s12 r3 s9 r10 s11 s7 r10 s13 s3 r14 s5",
		"r2 s7 r2 s11 r8 s7 s2 s8 r5 s1 r10 s10 r4 r6 r14",
		"s0 r8 s15 s1 r8 s12 r8 s2 s2 s9 r0 r1 r3 r6 r12",
		"r3 s0 s15 s13 r15 s3 s15 r6 s0 s14 r6",
		"s3 r5 s0 s3 r5 s2 s11 s3 s7 s0 r3 r6 r11 r15",
		"s9 s7 r7 s2 r5 s10 r1 s5 s0 r8 s3 s2 r4 r5 r7 r8 r13",
		"r0 s6 s9 r9 s7 s14 s9 s12 s2 s4 r0 r5 r6 r8",
		"s7 r7 s0 s1 s15 s4 s7 s0 s3 r3 r5 r7 r8 r11 r15",
		"r4 s6 r2 s13 r2 s3 s8 r2 s14 r5 s1 r12 s13 s5 r4 r6 r9",
		"s0 r7 s0 s4 s1 s7 s5 s11 s14 r0 r1 r5 r8 r9 r10 r14",
		"r8 s8 s13 s2 s11 s4 r0 s3 r8 s15 s10 r5 r6 r7 r13 r15",
		"s5 s10 s13 r14 s8 r11 s14 r9 s1 s14 s10 s2 r5 r6 r7 r15",
		"s11 s5 s15 r2 s10 s0 s9 s1 s3 r13 s2 r0 r7 r8 r14 r15",
		"s11 r5 s13 s9 s2 s2 s6 s8 r9 s10 s3 r4 r5 r6 r12 r14",
		"s8 r0 s9 s11 s0 s12 r10 s5 s8 s12 r8 s6 r2 r3 r4 r10 r11 r12 r15",
		"s5 s14 r4 s0 s4 r12 s10 s5 s2 r3 s12 s4 r3 r9 r10 r14 r15",
		"s15 s2 r3 s9 s3 s14 s12 s0 r9 s11 r5 s5 r1 r4 r7 r9 r15",
		"r13 s3 s1 r6 s6 s4 r2 s13 s5 s3 s1 s4 r0 r7 r9 r13",
	};

	/**
	 * Runs once before either test, so every World built afterwards sees a 480 by 320 screen.
	 */
	@BeforeClass
	public static void screen() {
		AppHandler.width = 480;
		AppHandler.height = 320;
		// No sound is loaded without the activity.
		Settings.soundEnabled = false;
	}

	static void play(World world, String move) {
		boolean split = move.charAt(0) == 's';
		// Only a change of mode flips the lights: for "r6 s6" with breaking false, "r6" changes
		// nothing, and "s6" sets breaking and inverts every light; a further "s" move would leave
		// both alone.
		if (world.breaking != split) {
			world.breaking = split;
			for (Field field : world.objects.fields)
				field.light = !field.light;
		}
		// The number after the letter indexes objects.fields, so "r15" touches field 15 at its
		// position.
		world.touchDown.set(world.objects.fields.get(Integer.parseInt(move.substring(1))).position);
		int frames = 0;
		// The do-while runs at least one update, so the touch is taken even if nothing moves; the
		// cap of 1000 frames, about 33 s at 1/30 s each, keeps a world that never settles from
		// hanging the test.
		do {
			world.update(1 / 30f);
		} while (world.moving && ++frames < 1000);
	}

	@Test
	public void everyLevelIsWonByItsSequenceAndNotBefore() {
		// Stops before maxLevel, whose world is over at once; SOLUTIONS[level - 1] holds the moves
		// for level.
		for (int level = 1; level < Settings.maxLevel; level++) {
			World world = new World(level);
			String[] moves = SOLUTIONS[level - 1].split(" ");
			for (int i = 0; i < moves.length; i++) {
				// Checked before every move, so a level won too early fails here.
				assertEquals("level " + level + " before move " + i, 0, world.state);
				play(world, moves[i]);
			}
			assertEquals("level " + level, World.WORLD_STATE_NEXT_LEVEL, world.state);
		}
	}

	@Test
	public void theLastLevelIsOverAtOnce() {
		assertEquals(World.WORLD_STATE_GAME_OVER, new World(Settings.maxLevel).state);
	}
}
