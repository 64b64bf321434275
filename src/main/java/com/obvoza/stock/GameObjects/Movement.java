/*
 * Carries the target x and y that a Worker's click handler moves toward.
 */
package com.obvoza.stock.GameObjects;

public class Movement {
	public int to_x, to_y;
	public Movement(int to_x, int to_y){
		this.to_x = to_x;
		this.to_y = to_y;
	}
}
