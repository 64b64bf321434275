package com.obvoza.stock.GameObjects;

import com.badlogic.gdx.math.Vector2;
import com.obvoza.stock.Data.Constants;

public class Worker {
	private int go2X= Constants.workerStartPositionX, go2Y = Constants.workerStartPositionY;
	private Vector2 position;
	private int width, height;
	private int acceleration = Constants.defaultAcceleration;
	
	
	public Worker(float x, float y, int width,int height){
		this.width = width;
		this.height  = height;
		position = new Vector2(x, y);
	}
	/**
	 * The goal is reset together with the position, so update does not carry the worker on toward
	 * an old target.
	 */
	public void restart(){
		 position.x = Constants.workerStartPositionX;
		 position.y = Constants.workerStartPositionY;
		 go2X= (int)  position.x;
		 go2Y = (int)  position.y;
	}
	/**
	 * Moves a fixed acceleration per call on each axis and ignores delta. The goal is hit exactly
	 * only when the gap is a multiple of that step, e.g. a step of 5 from 0 reaches 10.
	 */
	public void update(float delta){
		if(this.position.x > go2X) this.position.x -= this.acceleration;
		else if(this.position.x < go2X) this.position.x += this.acceleration;
		if(this.position.y > go2Y) this.position.y -= this.acceleration;
		else if(this.position.y < go2Y) this.position.y += this.acceleration;
	}
	
	public void onClick(Movement movement){  //метод на совершение нажатий
		// go2X is kept only when x is at or below 0 and x plus workerStep reaches gameWidth; go2Y
		// always changes.
		if(this.position.x > 0 ) this.go2X = movement.to_x;
		else if(this.position.x + Constants.workerStep < Constants.gameWidth) this.go2X = movement.to_x;
		this.go2Y = movement.to_y;
	}
	
	public int getgo2X(){return this.go2X;}
	public int getgo2Y(){return this.go2Y;}
	public int getX(){return (int)this.position.x;}
	public int getY(){return (int)this.position.y;}
	public float getWidth(){return this.width;}
	public float getHeight(){return this.height;}
	
}
