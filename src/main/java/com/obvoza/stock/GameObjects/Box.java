/*
 * Holds one box's state: its kind, column, current and stopping height, landing and explosion
 * flags, and its own sprite batch with blending turned off.
 */
package com.obvoza.stock.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvoza.stock.Data.Constants;
import com.obvoza.stock.GameObjects.ObjectTypes.BoxType;

public class Box {
	public BoxType type = BoxType.BOX;
	/**
	 * Only y gets an initial value; x and stop_y are set by the constructor.
	 */
	public int x , y = Constants.scoresBarHeight, stop_y;
	public Boolean is_landed = false, boom = false;
	public long boomTime;
	public SpriteBatch boxSprite = new SpriteBatch();
	public TextureRegion boxTexture;
	public Boolean isDeadly = false;
	
	public Box(BoxType type, int x, int stop_y, TextureRegion box_texture){
		this.x = x;
		this.type = type;
		this.stop_y = stop_y;
		this.boxTexture = box_texture;
		boxSprite.disableBlending();
	}
	
	

}
