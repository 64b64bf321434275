/*
 * The states the game can be in, from menus through play to death.
 */
package com.obvoza.stock.GameObjects.ObjectTypes;

public enum GameState {
	MENU, SETTINGS, BESTSCORE, RUNNING, GAMEOVER, PAUSE, DEATH
}
