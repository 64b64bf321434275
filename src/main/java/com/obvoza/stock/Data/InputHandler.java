/*
 * Turns screen touches into game actions, and only touchDown does any work. A pressed flag, set on
 * the first touchDown and cleared on any touchUp, makes each press act once and ignores other
 * fingers while one is down. Each state in the world (menu, running, game over, death, pause,
 * settings) has its own hit areas. Each area is given in game units and converted with
 * Constants.GameToScreen before being compared with raw screen pixels. In the running state, a
 * touch either opens the pause screen or moves the worker left or right.
 */
package com.obvoza.stock.Data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.obvoza.stock.GameObjects.Movement;
import com.obvoza.stock.GameObjects.ObjectTypes.GameState;
import com.obvoza.stock.GameObjects.ObjectTypes.MoveType;
import com.obvoza.stock.GameObjects.Worker;
import com.obvoza.stock.GameWorld.GameWorld;
import com.obvoza.stock.Utils.ControlUtils;

public class InputHandler implements InputProcessor{
    /**
     * Taken from the world once, in the constructor.
     */
    private Worker myWorker;
    GameWorld world;
    /**
     * True from an accepted touchDown until the next touchUp.
     */
    boolean pressed = false;

    public InputHandler(GameWorld world) {
        this.myWorker = world.getWorker();
        this.world = world;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Blocks repeat handling until touchUp clears the flag, including a second pointer
        // touching while the first is still down.
        if (!pressed) {
            pressed = true;
            switch (world.getCurrentState()) {
                case MENU:
                    // Every button spans from 23 game units in from the left edge to 23 in from
                    // the right edge. Here the first band covers y 150 to 190 (start), and the
                    // second covers 150 + 120 - 20 = 250 to 290 (settings).
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.menuPaddingTop, false) &&
                            screenY < Constants.GameToScreen(Constants.menuPaddingTop + 40, false)) {
                        world.restart();
                    }
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.menuPaddingTop + Constants.menuButtonPadding*2 - 20, false) &&
                            screenY < Constants.GameToScreen(Constants.menuPaddingTop + Constants.menuButtonPadding*2 + 40 - 20, false)) {
                        world.setCurrentState(GameState.SETTINGS);
                    }
                    break;
                case RUNNING:

                    // Converting the full screen width gives about 220, so the pause zone is the
                    // top-right area from x of about 170 and y below 50 game units.
                    int pause_start = Constants.ScreenToGame(Constants.screenWidth, true) - 50;
                    int screenXG = Constants.ScreenToGame(screenX, true);
                    int screenYG = Constants.ScreenToGame(screenY, false);

                    if (pause_start < screenXG && screenYG < 50) {
                        world.setCurrentState(GameState.PAUSE);
                    } else {
                        MoveType move;
                        // Compared in screen pixels: touches on the left half, including the exact
                        // middle, step left.
                        if (screenX <= Constants.screenWidth / 2) {
                            move = MoveType.LEFT;
                        } else {
                            move = MoveType.RIGHT;
                        }
                        // ControlUtils works out the movement from the current boxes and the
                        // chosen direction, and the worker then carries it out.
                        Movement movement = ControlUtils.get_move(world.getBoxes(), move, myWorker);
                        myWorker.onClick(movement);
                    }
                    break;
                case GAMEOVER:
                    // 120 - 20 + 20 * 9 = 280, so the restart button covers y 280 to 320; the
                    // DEATH case uses the same band.
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.gameOverPadding - 20 + Constants.boxHeight * 9, false) &&
                            screenY < Constants.GameToScreen(Constants.gameOverPadding - 20 + Constants.boxHeight * 9 + 40, false)) {
                        world.restart();
                    }
                    break;
                case DEATH:
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.gameOverPadding - 20 + Constants.boxHeight * 9, false) &&
                            screenY < Constants.GameToScreen(Constants.gameOverPadding - 20 + Constants.boxHeight * 9 + 40, false)) {
                        world.restart();
                    }
                    break;
                case PAUSE:
                    // The three pause buttons cover y 150 to 190 (resume), 210 to 250 (menu) and
                    // 270 to 310 (restart).
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.menuPaddingTop, false) &&
                            screenY < Constants.GameToScreen(Constants.menuPaddingTop + 40, false)) {
                        world.setCurrentState(GameState.RUNNING);
                    }
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.menuPaddingTop + Constants.menuButtonPadding, false) &&
                            screenY < Constants.GameToScreen(Constants.menuPaddingTop + Constants.menuButtonPadding + 40, false)) {
                        world.setCurrentState(GameState.MENU);
                    }
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.menuPaddingTop + Constants.menuButtonPadding*2, false) &&
                            screenY < Constants.GameToScreen(Constants.menuPaddingTop + Constants.menuButtonPadding*2 + 40, false)) {
                        world.restart();
                    }
                    break;
                case SETTINGS:
                    // The music toggle covers y 120 + 20 * 4.5 = 210 to 230, the sound toggle
                    // covers 250 to 270, and the back button covers 120 + 180 = 300 to 340.
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen((int)(Constants.gameOverPadding + Constants.boxHeight * 4.5f), false) &&
                            screenY < Constants.GameToScreen((int)(Constants.gameOverPadding + Constants.boxHeight * 4.5f) + Constants.boxHeight, false)) {
                        Gdx.app.log("touchDown settings", "1");
                        // Flips the stored value, which is written to storage straight away.
                        PreferencesData.setMusicEnabled(!PreferencesData.isMusicEnabled());
                    }
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen((int)(Constants.gameOverPadding + Constants.boxHeight * 6.5f), false) &&
                            screenY < Constants.GameToScreen((int)(Constants.gameOverPadding + Constants.boxHeight * 6.5f) + Constants.boxHeight , false)) {
                        Gdx.app.log("touchDown settings", "2");
                        PreferencesData.setSoundEnabled(!PreferencesData.isSoundEnabled());
                    }
                    if (screenX > Constants.GameToScreen(23, true) &&
                            screenX < Constants.screenWidth - Constants.GameToScreen(23, true) &&
                            screenY > Constants.GameToScreen(Constants.gameOverPadding + Constants.boxHeight * 9, false) &&
                            screenY < Constants.GameToScreen(Constants.gameOverPadding + Constants.boxHeight * 9 + 40, false)) {
                        world.setCurrentState(GameState.MENU);
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, even when a button fired.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any pointer's release clears the flag.
        pressed = false;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
