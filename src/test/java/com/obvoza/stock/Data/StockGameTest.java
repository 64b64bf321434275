/*
 * Each test builds a fresh game and captures the InputHandler it installs. It drives play with
 * tap() and advances time with frames(), which calls render() once per frame. The helpers put
 * boxes straight into the world's list to set up landings, climbs and deaths. startHeadless sets
 * up the mocks and takes one preference snapshot, and restorePreferences writes it back after all
 * tests, because the tests change the best score and the sound settings.
 */
package com.obvoza.stock.Data;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.obvoza.stock.GameObjects.Box;
import com.obvoza.stock.GameObjects.ObjectTypes.BoxType;
import com.obvoza.stock.GameObjects.ObjectTypes.GameState;
import com.obvoza.stock.GameObjects.Worker;
import com.obvoza.stock.GameWorld.GameWorld;
import com.obvoza.stock.IActivityRequestHandler;
import com.obvoza.stock.StockGame;
import com.obvoza.stock.Utils.BoxUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

/**
 * Plays the game as StockGame joins it, on the headless backend with a GL20 mock, by touching the
 * very InputHandler that create() hands to Gdx.input. It sits in InputHandler's package to reach
 * the world through that handler. Touches are in pixels of a 360x720 screen, where one game unit
 * is 360 / 220 = 720 / 440 pixels.
 */
public class StockGameTest {
    /**
     * Touch positions are in screen pixels: MIDDLE, LEFT and RIGHT are x values, and FIELD is a y
     * value used for worker steps. LEFT (60 px, about 37 units) and RIGHT (300 px, about 183
     * units) lie on either side of the worker's starting x of 100.
     */
    static final int MIDDLE = 180, LEFT = 60, RIGHT = 300, FIELD = 500;
    static final int MENU_START = 280, MENU_SETTINGS = 440;
    static final int PAUSE_ICON_X = 340, PAUSE_ICON_Y = 30;
    static final int PAUSE_CONTINUE = 280, PAUSE_MENU = 375, PAUSE_RESTART = 475;
    static final int TRY_AGAIN = 490;
    static final int SETTINGS_MUSIC = 360, SETTINGS_SOUND = 425, SETTINGS_BACK = 520;

    /**
     * The preference map as it was before any test ran; restorePreferences writes it back.
     */
    static Map<String, ?> savedPreferences;

    IActivityRequestHandler ads;
    StockGame game;
    InputHandler input;
    GameWorld world;

    @BeforeClass
    public static void startHeadless() {
        // Starting the headless application makes Gdx.app and its preferences available; graphics
        // and GL are then replaced by mocks.
        new HeadlessApplication(new ApplicationAdapter() {
        });
        Graphics graphics = mock(Graphics.class);
        // The size matches the desktop window, so units map to pixels as in the real build.
        when(graphics.getWidth()).thenReturn(360);
        when(graphics.getHeight()).thenReturn(720);
        Gdx.graphics = graphics;
        GL20 gl = mock(GL20.class);
        // Nonzero handles, because libGDX reads a handle of 0 as a failed shader or program.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the result buffer only for compile and link status queries, so every
        // shader reports success; any other query, such as a log length, gets 0.
        Answer<Void> compiled = call -> {
            int name = call.getArgument(1);
            call.<IntBuffer>getArgument(2).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        };
        doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        // Copied into a new map, so later writes to the preferences leave the snapshot unchanged.
        savedPreferences = new HashMap<>(Gdx.app.getPreferences(PreferencesData.prefTag).get());
    }

    @AfterClass
    public static void restorePreferences() {
        Preferences prefs = Gdx.app.getPreferences(PreferencesData.prefTag);
        // Clearing first removes any keys the tests added; the snapshot is then written back and
        // flushed.
        prefs.clear();
        prefs.put(savedPreferences);
        prefs.flush();
    }

    @Before
    public void createGame() {
        // A fresh Input mock, so the verify below sees only this game's setInputProcessor call.
        Gdx.input = mock(Input.class);
        ads = mock(IActivityRequestHandler.class);
        game = new StockGame(ads);
        game.create();
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input).setInputProcessor(processor.capture());
        input = (InputHandler) processor.getValue();
        world = input.world;
    }

    @After
    public void disposeGame() {
        game.dispose();
    }

    /**
     * Sends a press and then a release at one point, both with pointer 0 and button 0.
     */
    void tap(int x, int y) {
        input.touchDown(x, y, 0, 0);
        input.touchUp(x, y, 0, 0);
    }

    void frames(int count) {
        // The mocked Graphics returns 0 from getDeltaTime, so runTime stays 0. Boxes still fall
        // one unit per call, as the tests show.
        for (int i = 0; i < count; i++) game.render();
    }

    Box falling(BoxType type, int x, int y) {
        // stop_y comes from the boxes already in the list. On an empty column it is 340; above one
        // landed box it is 320.
        Box box = new Box(type, x, BoxUtils.calc_stop(x, world.getBoxes()), AssetLoader.box);
        // y is set after construction, so a box can start partway down its fall.
        box.y = y;
        world.getBoxes().add(box);
        return box;
    }

    Box landed(int x) {
        Box box = falling(BoxType.BOX, x, 0);
        box.y = box.stop_y;
        box.is_landed = true;
        return box;
    }

    @Test
    public void createLoadsTheAssetsAndOpensOnTheMenu() {
        assertEquals(512, AssetLoader.texture.getWidth());
        assertEquals(40, AssetLoader.box.getRegionWidth());
        assertNotNull(AssetLoader.menu_font.getData().getGlyph('Ж'));
        assertEquals(6, AssetLoader.boom.getKeyFrames().length);
        assertNotNull(AssetLoader.song);
        // With no touches, the world stays on the menu.
        frames(2);
        assertEquals(GameState.MENU, world.getCurrentState());
    }

    @Test
    public void menuTouchesStartARunOrOpenSettings() {
        tap(MIDDLE, MENU_START);
        // From y 339 the box reaches its 340 stop and lands within two frames, which scores 1.
        falling(BoxType.BOX, 0, 339);
        frames(2);
        assertEquals(1, world.getScore());
        tap(PAUSE_ICON_X, PAUSE_ICON_Y);
        tap(MIDDLE, PAUSE_MENU);

        // y 100 and y 360 hit neither menu row (280 and 440), so the state stays MENU.
        tap(MIDDLE, 100);
        tap(MIDDLE, 360);
        assertEquals(GameState.MENU, world.getCurrentState());
        tap(MIDDLE, MENU_START);
        assertEquals(GameState.RUNNING, world.getCurrentState());
        assertEquals(0, world.getScore());
        assertTrue(world.getBoxes().isEmpty());

        tap(PAUSE_ICON_X, PAUSE_ICON_Y);
        tap(MIDDLE, PAUSE_MENU);
        tap(MIDDLE, MENU_SETTINGS);
        assertEquals(GameState.SETTINGS, world.getCurrentState());
    }

    @Test
    public void boxesSpawnFallAndLandOnTheFloorOrTheColumnTop() throws InterruptedException {
        tap(MIDDLE, MENU_START);
        frames(1);
        assertTrue(world.getBoxes().isEmpty());
        // The frame delta is 0, so only this real-time wait lets the first box spawn.
        Thread.sleep(1600);
        frames(1);
        assertEquals(1, world.getBoxes().size());
        Box first = world.getBoxes().get(0);
        assertEquals(0, first.x % Constants.boxWidth);
        assertEquals(Constants.scoresBarHeight, first.y);
        frames(1);
        // A falling box moves one unit per frame.
        assertEquals(Constants.scoresBarHeight + 1, first.y);

        // Moved off the worker's column and near the floor, so that it lands within a few frames.
        first.x = 0;
        first.y = 330;
        // The box takes 10 frames to go from 330 to 340 and is marked landed on the 11th.
        frames(11);
        assertTrue(first.is_landed);
        assertEquals(340, first.y);
        assertEquals(1, world.getScore());

        Box second = falling(BoxType.BOX, 0, 310);
        // From 310 the box reaches its 320 stop after ten frames and lands on the eleventh, one
        // frame after arriving.
        frames(10);
        assertFalse(second.is_landed);
        frames(1);
        assertTrue(second.is_landed);
        assertEquals(320, second.y);
        assertEquals(2, world.getScore());
    }

    @Test
    public void touchesMoveTheWorkerOverTheBoxesAndInsideTheField() {
        tap(MIDDLE, MENU_START);
        Worker worker = world.getWorker();
        tap(RIGHT, FIELD);
        frames(5);
        // One tap moves the worker one 20-unit column toward the touch, from 100 to 120, within
        // five frames.
        assertEquals(120, worker.getX());
        tap(LEFT, FIELD);
        frames(5);
        assertEquals(100, worker.getX());

        // Stepping onto a one-box column lifts the worker from y 320 on the floor to 300. Stepping
        // back off returns it to 320.
        landed(80);
        tap(LEFT, FIELD);
        frames(5);
        assertEquals(Arrays.asList(80, 300), Arrays.asList(worker.getX(), worker.getY()));
        tap(RIGHT, FIELD);
        frames(5);
        assertEquals(Arrays.asList(100, 320), Arrays.asList(worker.getX(), worker.getY()));
        // The second step is taken from the height the climb is still going to.
        landed(60);
        tap(LEFT, FIELD);
        frames(2);
        tap(LEFT, FIELD);
        frames(10);
        // Both the 60 and 80 columns hold one box, so the worker stands at 300.
        assertEquals(Arrays.asList(60, 300), Arrays.asList(worker.getX(), worker.getY()));

        // From 60 only three steps are possible (40, 20, 0); the rest stop at the left edge.
        for (int i = 0; i < 6; i++) {
            tap(LEFT, FIELD);
            frames(5);
        }
        assertEquals(Arrays.asList(0, 320), Arrays.asList(worker.getX(), worker.getY()));
        // Eleven steps right from 0 end at 200, the rightmost column, after climbing over the
        // boxes at 60 and 80 and back down.
        for (int i = 0; i < 11; i++) {
            tap(RIGHT, FIELD);
            frames(5);
        }
        assertEquals(Arrays.asList(200, 320), Arrays.asList(worker.getX(), worker.getY()));

        // The lower of two falling boxes blocks the step, whichever came first.
        falling(BoxType.BOX, 180, 100);
        falling(BoxType.BOX, 180, 305);
        tap(LEFT, FIELD);
        // The target x stays 200, so the step is refused at tap time, before any frame runs.
        assertEquals(200, worker.getgo2X());
    }

    @Test
    public void aLandingBangBoxClearsTheCellsAroundItAndKillsAWorkerThere() throws InterruptedException {
        // Zeroed so the best score saved later comes only from this run.
        PreferencesData.setBestScore(0);
        tap(MIDDLE, MENU_START);
        landed(0);
        landed(20);
        landed(40);
        Box outside = landed(60);
        // Lands on the box at 20 (stop 320) from 315. Its 3x3 blast removes the boxes at 0, 20 and
        // 40 but keeps the one at 60.
        Box bang = falling(BoxType.BANGBOX, 20, 315);
        frames(6);
        assertTrue(bang.boom);
        // The exploded box stays in the list, marked boom, until its animation is dropped.
        assertEquals(Arrays.asList(outside, bang), world.getBoxes());
        assertEquals(GameState.RUNNING, world.getCurrentState());

        // The worker stands in column 100, beside this one's 3x3 cells.
        Box near = falling(BoxType.BANGBOX, 80, 335);
        frames(6);
        // Landing at 80 (stop 340) removes the box at 60. The run goes straight to GAMEOVER with
        // no DEATH phase.
        assertEquals(Arrays.asList(bang, near), world.getBoxes());
        assertEquals(GameState.GAMEOVER, world.getCurrentState());
        // Each bang box scores on landing, 1 + 1, and that total is saved as the best.
        assertEquals(2, (int) PreferencesData.getBestScore());

        // The renderer drops each explosion once its six 100 ms frames are shown.
        Thread.sleep(700);
        // After the wait, one frame clears both explosions, and the game-over frame asks for ads.
        frames(1);
        assertTrue(world.getBoxes().isEmpty());
        verify(ads).showAds(true);
    }

    @Test
    public void aBoxOnTheWorkerEndsTheRunAndSavesOnlyABetterScore() {
        PreferencesData.setBestScore(0);
        tap(MIDDLE, MENU_START);
        falling(BoxType.BOX, 0, 339);
        frames(2);
        // This column is the worker's, at 100. From 295 the box reaches 300, the worker's top of
        // 320 minus 20, on the fifth frame.
        Box hit = falling(BoxType.BOX, 100, 295);
        frames(4);
        assertEquals(GameState.RUNNING, world.getCurrentState());
        frames(1);
        assertEquals(GameState.DEATH, world.getCurrentState());
        assertTrue(hit.isDeadly);
        // The score of 1 is saved the moment the worker dies.
        assertEquals(1, (int) PreferencesData.getBestScore());

        // DEATH still holds after 39 more frames and has become GAMEOVER two frames later. Ads are
        // asked for only then.
        frames(39);
        assertEquals(GameState.DEATH, world.getCurrentState());
        verify(ads, never()).showAds(true);
        frames(2);
        assertEquals(GameState.GAMEOVER, world.getCurrentState());
        verify(ads, atLeastOnce()).showAds(true);

        tap(MIDDLE, TRY_AGAIN);
        assertEquals(GameState.RUNNING, world.getCurrentState());
        assertEquals(0, world.getScore());
        assertTrue(world.getBoxes().isEmpty());
        // Dies at once from 300. A score of 0 is not above the saved 1, so the best stays 1.
        falling(BoxType.BOX, 100, 300);
        frames(1);
        assertEquals(GameState.DEATH, world.getCurrentState());
        assertEquals(1, (int) PreferencesData.getBestScore());
    }

    @Test
    public void pauseHoldsTheRunUntilContinueMenuOrRestart() {
        tap(MIDDLE, MENU_START);
        Box box = falling(BoxType.BOX, 0, 100);
        tap(PAUSE_ICON_X, PAUSE_ICON_Y);
        assertEquals(GameState.PAUSE, world.getCurrentState());
        frames(3);
        // Frames during the pause leave the box where it was.
        assertEquals(100, box.y);
        tap(MIDDLE, PAUSE_CONTINUE);
        assertEquals(GameState.RUNNING, world.getCurrentState());
        frames(1);
        assertEquals(101, box.y);

        // Pressing Continue with a second pointer while the first still holds the pause icon
        // leaves the game paused.
        input.touchDown(PAUSE_ICON_X, PAUSE_ICON_Y, 0, 0);
        input.touchDown(MIDDLE, PAUSE_CONTINUE, 1, 0);
        assertEquals(GameState.PAUSE, world.getCurrentState());
        input.touchUp(PAUSE_ICON_X, PAUSE_ICON_Y, 0, 0);

        tap(MIDDLE, PAUSE_RESTART);
        assertEquals(GameState.RUNNING, world.getCurrentState());
        assertTrue(world.getBoxes().isEmpty());
        tap(PAUSE_ICON_X, PAUSE_ICON_Y);
        tap(MIDDLE, PAUSE_MENU);
        assertEquals(GameState.MENU, world.getCurrentState());
    }

    @Test
    public void settingsRowsToggleTheKeptPreferences() {
        // The stored values are read first, because the test only checks that each tap flips them.
        boolean music = PreferencesData.isMusicEnabled(), sound = PreferencesData.isSoundEnabled();
        tap(MIDDLE, MENU_SETTINGS);
        tap(MIDDLE, SETTINGS_MUSIC);
        assertEquals(!music, PreferencesData.isMusicEnabled());
        assertEquals(sound, PreferencesData.isSoundEnabled());
        tap(MIDDLE, SETTINGS_SOUND);
        assertEquals(!sound, PreferencesData.isSoundEnabled());
        frames(1);

        // A new preferences object reads the file again, showing that both toggles reached disk
        // and not just memory. The default of true applies only when a key is missing.
        Preferences kept = new HeadlessPreferences(PreferencesData.prefTag, ".prefs/");
        assertEquals(!music, kept.getBoolean(PreferencesData.musicEnabledTag, true));
        assertEquals(!sound, kept.getBoolean(PreferencesData.soundEnabledTag, true));
        assertEquals(GameState.SETTINGS, world.getCurrentState());
        tap(MIDDLE, SETTINGS_BACK);
        assertEquals(GameState.MENU, world.getCurrentState());
    }
}
