/*
 * Runs one play session as a state machine (MENU, RUNNING, DEATH, GAMEOVER) that update advances
 * each frame. While running, it moves the worker, drops and lands boxes, lets bang boxes explode
 * through BoxUtils, and spawns a new box whenever the spawn interval has passed. The box list is
 * static, so every GameWorld shares it, and BoxUtils both reads it and removes from it. The
 * constructor leaves the world in MENU, and restart must run to set the timers and enter RUNNING.
 */
package com.obvoza.stock.GameWorld;

import com.obvoza.stock.Data.AssetLoader;
import com.obvoza.stock.Data.Constants;
import com.obvoza.stock.Data.PreferencesData;
import com.obvoza.stock.GameObjects.Box;
import com.obvoza.stock.GameObjects.ObjectTypes.BoxType;
import com.obvoza.stock.GameObjects.ObjectTypes.GameState;
import com.obvoza.stock.GameObjects.Worker;
import com.obvoza.stock.StockGame;
import com.obvoza.stock.Utils.BoxUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class GameWorld {
	/**
	 * Static, so the list outlives this instance and is shared with any other GameWorld.
	 */
	static ArrayList<Box> boxes = new ArrayList<>();	
	StockGame game;
	GameState currentState;
	/**
	 * Milliseconds between spawns, compared against wall-clock millis.
	 */
	int speed;

	int score = 0;
	long last_box;
	int fall_speed;
	
	private Worker worker;

	public GameWorld(StockGame game) {
		this.game = game;
		currentState = GameState.MENU;
	
		worker = new Worker(Constants.workerStartPositionX,
				Constants.workerStartPositionY, Constants.workerWidth,
				Constants.workerHeight);
	}

	public void update(float delta) {
		switch (currentState) {
		case RUNNING:
			worker.update(delta);
			box_falling(false);
			break;
		case GAMEOVER:
			// Called on every frame while in GAMEOVER, not once.
			game.getHandler().showAds(true);
			break;
		case DEATH:
			box_falling(true);
			break;
		default:
			break;
		}		
	}

	public void restart() {
		worker.restart();
		boxes.clear();
		
		setCurrentState(GameState.RUNNING);		
		speed = Constants.default_fall_speed;
		BoxUtils.restart();

		fall_speed = 1;
		score = 0;
		// Starting the timer now means the first box appears speed ms after restart.
		last_box = Calendar.getInstance().getTime().getTime();
	}
	
	void box_falling(boolean isDeath){
		if(!isDeath){
			for(int i=0;i<boxes.size();i++)
			{
				if(!boxes.get(i).is_landed){
					// Landing needs y to equal stop_y exactly, and each landing adds a point,
					// including a box that lands again after the box under it was removed.
					if(boxes.get(i).y == boxes.get(i).stop_y) 
					{
						boxes.get(i).is_landed = true;
						score++;
						if(boxes.get(i).type == BoxType.BANGBOX){
							boxes.get(i).boom = true;
							boxes.get(i).boomTime = Calendar.getInstance().getTimeInMillis();
							BoxUtils.explodeBox(boxes.get(i), this);
						}
					}
					else
					{
						boxes.get(i).y = boxes.get(i).y + fall_speed;						
						// Recomputed on each step because boxes below may land or be blown away
						// while this one falls.
						boxes.get(i).stop_y = BoxUtils.calc_stop(boxes.get(i).x, boxes);

						if(worker.getX() == boxes.get(i).x)
						{
							// y grows downward, so this is true once the box's bottom edge reaches
							// the worker's top in the same column.
							if(worker.getY() <= boxes.get(i).y + Constants.boxHeight)
							{
								death();
								// Marks the box so the DEATH branch keeps moving it after the run
								// stops.
								boxes.get(i).isDeadly = true;
							}
						}
					}
				}
				else
				{
					// A landed box with nothing directly under it, above the floor and not
					// exploding, drops one row and falls again.
					if(!BoxUtils.existBoxAtBottom(boxes.get(i), boxes)&&((boxes.get(i).stop_y + Constants.boxHeight) < Constants.workerStartPositionY+Constants.workerHeight)&&!boxes.get(i).boom)
					{
						boxes.get(i).stop_y = boxes.get(i).stop_y + Constants.boxHeight;
						boxes.get(i).is_landed = false;
					}				
				}
			}
			

			if(speed>300){
			// Integer division makes the interval shrink in steps, once per cellcount landed
			// boxes. It is recomputed only while above 300, so once it reaches 300 or below it
			// stays there.
			speed = Constants.default_fall_speed - (BoxUtils.getLandedCount(boxes)/Constants.cellcount)*Constants.fall_acceleration;
			}
	
	
			if(Calendar.getInstance().getTime().getTime() > (last_box+speed))
			{
				BoxUtils.get_new_box(boxes, this);
				last_box = Calendar.getInstance().getTime().getTime();			
			}
		}else{
			for(int i=0;i<boxes.size();i++){ 
		     		   			
					// Only the box that hit the worker moves; reaching its stop ends the run.
					if(boxes.get(i).isDeadly){
						boxes.get(i).y = boxes.get(i).y + fall_speed; 
						if(boxes.get(i).y == boxes.get(i).stop_y)
						setCurrentState(GameState.GAMEOVER);	    			 		
					}
				}				 			    		
	      	}		
	}
	public Worker getWorker() {
		return worker;
	}
	public int getScore() {
		return score;
	}
	/**
	 * Records the best score at the moment of death.
	 */
	public void death(){
		setCurrentState(GameState.DEATH);		
		if(PreferencesData.isSoundEnabled()){
			AssetLoader.gameover.play();
		}
		if(PreferencesData.getBestScore() < score)
			PreferencesData.setBestScore(score);
	}

	public ArrayList<Box> getBoxes() {
		return boxes;
	}
	public GameState getCurrentState() {
		return currentState;
	}
	public void setCurrentState(GameState newState) {
		currentState = newState;
	}
	

}
