package com.dorrora.windowsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrora.framework.math.OverlapTester;
import com.dorrora.framework.math.Rectangle;
import com.dorrora.framework.math.Vector2;

import org.junit.Test;

public class RulesTest {
	@Test
	public void rectanglesThatOnlyTouchDoNotOverlapButAPointOnAnEdgeIsInside() {
		Rectangle window = new Rectangle(0, 0, 20, 20);
		// Sharing only the edge x = 20 or y = 0 is no overlap.
		assertFalse(OverlapTester.overlapRectangles(window, new Rectangle(20, 0, 20, 20)));
		assertFalse(OverlapTester.overlapRectangles(window, new Rectangle(0, -20, 20, 20)));
		assertTrue(OverlapTester.overlapRectangles(window, new Rectangle(19, 19, 20, 20)));
		// A corner point counts as inside; half a unit past the edge does not.
		assertTrue(OverlapTester.pointInRectangle(window, new Vector2(20, 0)));
		assertFalse(OverlapTester.pointInRectangle(window, new Vector2(20.5f, 10)));
	}

	@Test
	public void theClockMarksTheMorningFlagsTheAfternoonAndGoesBack() {
		Clock clock = new Clock(0, 0);
		// Eight updates, at 2 to 16 hours, leave six hour marks.
		for (int hour = 2; hour <= 16; hour += 2)
			clock.update(hour);
		assertEquals(6, clock.hours.size());
		assertTrue(clock.hours.get(0).PM);
		assertTrue(clock.hours.get(1).PM);
		assertFalse(clock.hours.get(2).PM);
		// Undo hands over the hour it goes back to.
		clock.updateBack(14);
		assertFalse(clock.hours.get(1).PM);
		clock.updateBack(12);
		assertFalse(clock.hours.get(0).PM);
		clock.updateBack(10);
		// Going back to 10 drops a mark, so six become five.
		assertEquals(5, clock.hours.size());
	}

	/**
	 * Four parts slide into one empty field from its four sides, the one from the left nearest.
	 * Whichever place it has in the call, it and the part opposite get narrow front walls (and the
	 * nearest a back wall too), and the two crossing parts three walls each: nine in all.
	 */
	@Test
	public void fourPartsInOneFieldGetOneSetOfWallsEach() {
		Window left = new Window(95, 200, 9, 0, 1), right = new Window(150, 200, 9, 180, 1);
		Window below = new Window(120, 165, 9, 90, 1), above = new Window(120, 240, 9, 270, 1);
		// Every argument order must give the same nine walls.
		Window[][] orders = {{left, right, below, above}, {right, left, below, above},
				{right, below, left, above}, {below, right, above, left}};
		for (Window[] order : orders) {
			// A new field for each order, so walls from earlier calls are not counted.
			Field field = new Field(120, 200, 9, 0, 0, true);
			field.move4(order[0], order[1], order[2], order[3]);
			assertEquals(9, field.walls.size());
		}
	}
}
