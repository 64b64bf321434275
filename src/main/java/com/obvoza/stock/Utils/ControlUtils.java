/*
 * Turns a left or right input into the worker's next target position by examining the adjacent
 * column. Each direction allows one of three moves. The worker steps flat when the column's top
 * equals its feet, steps up one box onto a stack that reaches higher, or drops down onto a lower
 * stack. Each predicate also blocks the move at the wall and when a falling box in that column is
 * too low. The three predicates for a direction read the same stack height and need it equal to,
 * above or below the worker's feet, so at most one of them changes the Movement. The up and down
 * moves play a sound when sound is on.
 */
package com.obvoza.stock.Utils;

import com.obvoza.stock.Data.AssetLoader;
import com.obvoza.stock.Data.Constants;
import com.obvoza.stock.Data.PreferencesData;
import com.obvoza.stock.GameObjects.Box;
import com.obvoza.stock.GameObjects.Movement;
import com.obvoza.stock.GameObjects.ObjectTypes.MoveType;
import com.obvoza.stock.GameObjects.Worker;

import java.util.ArrayList;

public class ControlUtils {
	public static Movement get_move(ArrayList<Box> boxes,MoveType move,Worker worker){
		// Starting from the current target means a blocked move returns the position unchanged.
		Movement movement = new Movement(worker.getgo2X(), worker.getgo2Y());
		if(move == MoveType.LEFT){
			if(can_left(boxes, worker, move))
				movement.to_x = movement.to_x - Constants.workerStep;	
		}
		if(move == MoveType.LEFT){
			if(can_left_up(boxes, worker, move)){
				movement.to_x = movement.to_x - Constants.workerStep;
				movement.to_y = movement.to_y - Constants.boxHeight;
				if(PreferencesData.isSoundEnabled()){
					AssetLoader.up_sound.play();
				}
			}			
		}
		if(move == MoveType.LEFT){
			if(can_left_down(boxes, worker, move)){
				movement.to_x = movement.to_x - Constants.workerStep;
				// The new y stands the worker on the highest landed box in that column, or on the
				// floor when there is none.
				int y = get_max_stay_box_y(boxes, worker, move);
				movement.to_y = y - Constants.workerHeight;
				if(PreferencesData.isSoundEnabled()){
					AssetLoader.down_sound.play();
				}
			}			
		}
		if(move == MoveType.RIGHT){
			if(can_right(boxes, worker, move))
				movement.to_x = movement.to_x + Constants.workerStep;		
		}
		if(move == MoveType.RIGHT){
			if(can_right_up(boxes, worker, move)){
				movement.to_x = movement.to_x + Constants.workerStep;
				movement.to_y = movement.to_y - Constants.boxHeight;
				if(PreferencesData.isSoundEnabled()){
					AssetLoader.up_sound.play();
				}
			}
		}
		if(move == MoveType.RIGHT){
				if(can_right_down(boxes, worker, move)){
					movement.to_x = movement.to_x + Constants.workerStep;
					int y = get_max_stay_box_y(boxes, worker, move);
					movement.to_y = y - Constants.workerHeight;
					if(PreferencesData.isSoundEnabled()){
						AssetLoader.down_sound.play();
					}
			}			
		}
		
		return movement;
	}
	/**
	 * Returns the lowest falling box in the adjacent column, the one nearest the worker, or 0 when
	 * none.
	 */
	static int get_min_fall_box_y(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		int y = 0;
		// The adjacent column is one box width left or right of the worker's target x.
		int target = moveType == MoveType.LEFT ? worker.getgo2X() - Constants.boxWidth : worker.getgo2X() + Constants.boxWidth;
		for(Box b : boxes){
			if(b.x == target&&!b.is_landed&&b.y > y){
				y = b.y;
			}
		}
		return y;
	}
	/**
	 * Returns the topmost landed box's y in the adjacent column. It defaults to the worker's
	 * starting feet level, which is the floor.
	 */
	static int get_max_stay_box_y(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		int y = Constants.workerStartPositionY + Constants.workerHeight;
		int target = moveType == MoveType.LEFT ? worker.getgo2X() - Constants.boxWidth : worker.getgo2X() + Constants.boxWidth;
		for(Box b : boxes){
			if(b.x == target && b.is_landed){				
				if(y > b.y)
				{
					y = b.y;
				}
			}	
		}
		return y;
	}

	/**
	 * A flat step needs the column's top to equal the worker's feet, no falling box whose bottom
	 * is below the worker's top, and a target not already at x 0.
	 */
	static boolean can_left(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		boolean ret = true;
		int y_f = get_min_fall_box_y(boxes, worker, moveType);
		if((y_f  + Constants.boxHeight) > worker.getgo2Y() )
			ret = false;
		if(worker.getgo2X() == 0)
			ret = false;
		int y_s = get_max_stay_box_y(boxes, worker, moveType);
		if(y_s != (worker.getgo2Y()+Constants.workerHeight))
			ret = false;
		return ret;
	}
	/**
	 * A step up needs the column's top to be at least one box height below the worker's top and
	 * above its feet, which is exactly one box for a worker two boxes tall. The falling-box check
	 * here is looser than for a flat step.
	 */
	static boolean can_left_up(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		boolean ret = true;
		int y_f = get_min_fall_box_y(boxes, worker, moveType);
		if(y_f > worker.getgo2Y() )
			ret = false;
		if(worker.getgo2X() == 0)
			ret = false;
		int y_s = get_max_stay_box_y(boxes, worker, moveType);
		if(y_s < (worker.getgo2Y()+Constants.boxHeight))
			ret = false;
		if(y_s >= (worker.getgo2Y()+Constants.workerHeight))
			ret = false;
		return ret;
	}
	/**
	 * Dropping down needs the column's top to be below the worker's feet.
	 */
	static boolean can_left_down(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		boolean ret = true;
		int y_f = get_min_fall_box_y(boxes, worker, moveType);
		if(y_f > worker.getgo2Y() )
			ret = false;
		if(worker.getgo2X() == 0)
			ret = false;
		int y_s = get_max_stay_box_y(boxes, worker, moveType);
		if(y_s <= (worker.getgo2Y()+Constants.workerHeight))
			ret = false;
		return ret;
	}
	/**
	 * Same as can_left, with the right wall at gameWidth − workerWidth.
	 */
	static boolean can_right(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		boolean ret = true;
		int y_f = get_min_fall_box_y(boxes, worker, moveType);
		if((y_f  + Constants.boxHeight) > worker.getgo2Y() )
			ret = false;
		if(worker.getgo2X() == (Constants.gameWidth - Constants.workerWidth))
			ret = false;
		int y_s = get_max_stay_box_y(boxes, worker, moveType);
		if(y_s != (worker.getgo2Y()+Constants.workerHeight))
			ret = false;
		return ret;
	}
	/**
	 * Mirror of can_left_up for the right side.
	 */
	static boolean can_right_up(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		boolean ret = true;
		int y_f = get_min_fall_box_y(boxes, worker, moveType);
		if(y_f > worker.getgo2Y() )
			ret = false;
		if(worker.getgo2X() == (Constants.gameWidth - Constants.workerWidth))
			ret = false;
		int y_s = get_max_stay_box_y(boxes, worker, moveType);
		if(y_s < (worker.getgo2Y()+Constants.boxHeight))
			ret = false;
		if(y_s >= (worker.getgo2Y()+Constants.workerHeight))
			ret = false;
		return ret;
	}
	/**
	 * Mirror of can_left_down for the right side.
	 */
	static boolean can_right_down(ArrayList<Box> boxes,Worker worker,MoveType moveType){
		boolean ret = true;
		int y_f = get_min_fall_box_y(boxes, worker, moveType);
		if(y_f > worker.getgo2Y() )
			ret = false;
		if(worker.getgo2X() == (Constants.gameWidth - Constants.workerWidth))
			ret = false;
		int y_s = get_max_stay_box_y(boxes, worker, moveType);
		if(y_s <= (worker.getgo2Y()+Constants.workerHeight))
			ret = false;
		return ret;
	}
}
