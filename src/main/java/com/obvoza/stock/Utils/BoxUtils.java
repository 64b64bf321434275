/*
 * Static helpers and shared state that spawn, stack and explode boxes on a grid of cellcount
 * columns. Ordinary boxes go to random columns and don't repeat until every column has had one.
 * After every nextBoomCount ordinary boxes, a bang box drops near the worker's target column.
 * After the first such box, an extra bang box drops halfway through each later count beside the
 * fullest column. An explosion clears a three-by-three cell area around the bang box and ends the
 * run if the worker is inside it. The static fields persist between games, and only the ones
 * restart resets go back to their start values.
 */
package com.obvoza.stock.Utils;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.obvoza.stock.Data.AssetLoader;
import com.obvoza.stock.Data.Constants;
import com.obvoza.stock.Data.PreferencesData;
import com.obvoza.stock.GameObjects.Box;
import com.obvoza.stock.GameObjects.ObjectTypes.BoxType;
import com.obvoza.stock.GameObjects.ObjectTypes.GameState;
import com.obvoza.stock.GameWorld.GameWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class BoxUtils {
	/**
	 * Columns that have had an ordinary box in the current round.
	 */
	static ArrayList<Integer> used_x = new ArrayList<Integer>();
	static Random r = new Random();

	/**
	 * Ordinary boxes spawned since the last bang box.
	 */
	static int boomCount = 0;
	static int next_boom_x = 7;
	static int nextBoomCount = 15;
	/**
	 * Set by the first bang box and not cleared by restart.
	 */
	static boolean correction_enabled = false;

	public static void restart() {
		boomCount = 0;
		next_boom_x = 7;
		nextBoomCount = 15;
		used_x.clear();
	}

	public static void get_new_box(ArrayList<Box> boxes, GameWorld world) {

		// Once every column is used the round starts over; without this the search loop below
		// could not find a free column.
		if (used_x.size() == Constants.cellcount) {
			used_x.clear();
		}
		// A column index times the column width gives the pixel x.
		int x = r.nextInt(Constants.cellcount)
				* (Constants.gameWidth / Constants.cellcount);

		while (used_x.contains(x)) {
			x = r.nextInt(Constants.cellcount)
					* (Constants.gameWidth / Constants.cellcount);
		}

		if (boomCount == nextBoomCount) {
			correction_enabled = true;
			// getRandom excludes its upper bound, so with the worker's target in column 5 the bang
			// box goes to column 3, 4, 5 or 6.
			next_boom_x = getRandom(
					(world.getWorker().getgo2X() / Constants.boxWidth) - 2,
					(world.getWorker().getgo2X() / Constants.boxWidth) + 2)
					* Constants.boxWidth;
			nextBoomCount = getRandom(7, 11);
			if (next_boom_x < 0)
				next_boom_x = 0;
			if (next_boom_x > Constants.boxWidth * 10)
				next_boom_x = Constants.boxWidth * 10;
			add_box(BoxType.BANGBOX, next_boom_x, boxes);
			boomCount = 0;
		} else {
			add_box(BoxType.BOX, x, boxes);
			boomCount++;
		}
		// With nextBoomCount 9, 9 / 2 = 4, so the extra bang box falls after the fourth ordinary
		// box.
		if (boomCount == nextBoomCount / 2 && correction_enabled) {
			add_box(BoxType.BANGBOX, getHighest(boxes), boxes);

		}
	}

	/**
	 * Returns a value from from, inclusive, up to to, exclusive. to must be greater than from.
	 */
	static int getRandom(int from, int to) {
		return r.nextInt(to - from) + from;
	}

	/**
	 * Starts at the floor stop and moves up one box height for each landed box in the column at or
	 * above the current stop. For example, landed boxes at F and F−h, listed bottom first, give
	 * F−2h. Falling boxes are ignored.
	 */
	public static int calc_stop(int x, ArrayList<Box> boxes) {
		int stop_y = Constants.workerStartPositionY + Constants.boxHeight;

		for (Box b : boxes) {
			if (b.is_landed && b.x == x) {
				if (b.stop_y >= stop_y)
					stop_y = b.stop_y - Constants.boxHeight;
			}
		}

		return stop_y;
	}

	/**
	 * Matches any box, landed or not, whose y is exactly one box height below b in the same
	 * column.
	 */
	public static boolean existBoxAtBottom(Box b, ArrayList<Box> boxes) {
		boolean ret = false;
		for (Box box : boxes) {
			if (b.x == box.x && b.y == box.y - Constants.boxHeight) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	static void add_box(BoxType type, int x, ArrayList<Box> boxes) {
		switch (type) {
		case BANGBOX:
			boxes.add(new Box(type, x, calc_stop(x, boxes),
					AssetLoader.box_boom));
			break;
		case BOX:
			boxes.add(new Box(type, x, calc_stop(x, boxes), AssetLoader.box));
			// Only ordinary boxes use up a column for the round.
			used_x.add(x);
		}
	}

	/**
	 * Picks the first column with the most boxes, then shifts to the neighbour holding fewer. Ties
	 * go right, and column 1 does not shift because index − 1 must exceed 0. For counts 2, 5 and 3
	 * in columns 3, 4 and 5, column 3 is chosen. The result then stays off the two edge columns.
	 */
	static Integer getHighest(ArrayList<Box> boxes) {
		ArrayList<Integer> xCounts = new ArrayList<Integer>();

		for (int i = 0; i < Constants.cellcount; i++) {
			int count = 0;
			for (Box b : boxes) {
				if (b.x == Constants.boxWidth * i)
					count++;
			}
			xCounts.add(count);
		}
		int index = xCounts.indexOf(Collections.max(xCounts));
		if (index - 1 > 0 && index + 1 < Constants.cellcount) {
			if (xCounts.get(index - 1) < xCounts.get(index + 1))
				index--;
			else
				index++;
		}
		if (index == 0)
			index++;
		if (index == Constants.cellcount - 1)
			index--;

		if (index < 0)
			index = 0;
		if (index > 10)
			index = 10;

		return Constants.boxWidth * index;
	}

	public static Integer getLandedCount(ArrayList<Box> boxes) {
		int landed_count = 0;
		for (Box b : boxes) {
			if (b.is_landed) {
				landed_count++;
			}
		}
		return landed_count;
	}

	public static void explodeBox(Box box, GameWorld world) {
		if (PreferencesData.isSoundEnabled()) {
			AssetLoader.boom_sound.play();
		}
		// Iterating backwards keeps indices still to be visited from shifting as boxes are
		// removed.
		for (int i = world.getBoxes().size() - 1; i >= 0; i--) {
			if (check_boom(box, world.getBoxes().get(i).x,
					world.getBoxes().get(i).y)) {
				world.getBoxes().remove(i);
			}
		}

		// Nothing is left to fall on the worker, so the run is over at once.
		if (check_worker(world, box)) {
			// death plays the sound and saves the score. The state then jumps straight to
			// GAMEOVER, which skips the DEATH phase.
			world.death();
			world.setCurrentState(GameState.GAMEOVER);
		}
	}

	static boolean check_worker(GameWorld world, Box box) {

		Rectangle worker_rect = new Rectangle(world.getWorker().getX(), world
				.getWorker().getY(), Constants.workerWidth,
				Constants.workerHeight);

		// The blast covers the box's own cell plus one cell on each side, three by three.
		Rectangle boom_rect = new Rectangle(box.x - Constants.boxWidth, box.y
				- Constants.boxHeight, Constants.boxWidth * 3,
				Constants.boxHeight * 3);

		// The overlap is written into boom_rect itself; only the returned flag is used.
		return Intersector.intersectRectangles(worker_rect, boom_rect,
				boom_rect);
	}

	static boolean check_boom(Box box_boom, int x, int y) {
		boolean in_blast = false;
		// The bang box itself is excluded by its exact position, so it stays in the list.
		if (!(box_boom.x == x && box_boom.y == y)) {
			int x1 = box_boom.x - Constants.boxWidth;
			int x2 = box_boom.x + Constants.boxWidth * 2;
			int y1 = box_boom.y - Constants.boxHeight;
			int y2 = box_boom.y + Constants.boxHeight * 2;
			// Half-open ranges: a bang box in column 2 hits boxes whose x falls in columns 1 to 3.
			if (x1 <= x && x2 > x && y1 <= y && y2 > y)
				in_blast = true;
		}
		return in_blast;
	}
}
