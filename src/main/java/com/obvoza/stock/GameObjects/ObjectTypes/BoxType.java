/*
 * The kinds a Box can be; a new Box defaults to BOX.
 */
package com.obvoza.stock.GameObjects.ObjectTypes;

public enum BoxType {
	BOX, BANGBOX, FREEZEBOX, FASTBOX
}
