/*
 * The two horizontal directions a move can take: left or right.
 */
package com.obvoza.stock.GameObjects.ObjectTypes;

public enum MoveType {
	LEFT, RIGHT
}
