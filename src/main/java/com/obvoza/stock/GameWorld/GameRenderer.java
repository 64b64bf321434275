/*
 * Draws one frame of the game for whichever state the world reports: menu, settings, running,
 * paused, game over or death. The constructor builds a single y-down orthographic camera over the
 * fixed game size and gives every SpriteBatch its combined matrix, so every coordinate below is in
 * game units, with the origin at the top-left and y growing downward. render keeps the music in
 * step with the preference, then dispatches on the state. For pause, game over and death it draws
 * the running scene first and the overlay second, because only the full-screen methods clear the
 * screen. Drawing the running scene also removes boxes whose explosion has finished from the
 * world's own list.
 */
package com.obvoza.stock.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.obvoza.stock.Data.AssetLoader;
import com.obvoza.stock.Data.Constants;
import com.obvoza.stock.Data.PreferencesData;
import com.obvoza.stock.Data.Resources.ResourcesString;
import com.obvoza.stock.GameObjects.ObjectTypes.GameState;
import com.obvoza.stock.Utils.BoxUtils;

import java.util.Calendar;

/**
 * Keeps one SpriteBatch per drawn element, each wrapped in its own begin/end pair; the worker
 * batch is also reused for both blood sprites when the worker is dead.
 */
public class GameRenderer {
    /**
     * Source of the current state, score, worker and boxes. draw_running removes finished boxes
     * from the list this returns, so rendering changes world data.
     */
    private GameWorld myWorld;
    /**
     * Configured once in the constructor and not moved by any method here, so the matrices copied
     * into the batches stay valid for the renderer's lifetime.
     */
    private OrthographicCamera cam;
    private SpriteBatch worker;
    private SpriteBatch floor;
    private SpriteBatch left;
    private SpriteBatch right;
    private SpriteBatch up;
    private SpriteBatch score;
    private SpriteBatch scoreBar;
    private SpriteBatch separator;
    private SpriteBatch wall;
    private SpriteBatch popup;
    private SpriteBatch pause;

    private SpriteBatch button_start;
    private SpriteBatch button_highscore;
    private SpriteBatch button_settings;
    private SpriteBatch button_resume;
    private SpriteBatch button_menu;
    private SpriteBatch button_restart;
    private SpriteBatch button_try_again;

    private SpriteBatch box1;
    private SpriteBatch box2;
    private SpriteBatch blood;
    private SpriteBatch final_score;
    private SpriteBatch best_score;

    private SpriteBatch titleImage;
    private SpriteBatch titleText;

    private SpriteBatch checkbox_music;
    private SpriteBatch checkbox_music_text;
    private SpriteBatch checkbox_sound;
    private SpriteBatch checkbox_sound_text;
    private SpriteBatch save;

    /**
     * Each batch gets cam.combined once. Any new batch field needs the same setProjectionMatrix
     * call, or it will draw in pixel coordinates instead of game units.
     */
    public GameRenderer(GameWorld gameWorld){

        myWorld = gameWorld;
        cam = new OrthographicCamera();
        // The true argument makes y point down, which is why the floor is placed at gameHeight -
        // floorHeight and the pause icon at y = 5 near the top.
        cam.setToOrtho(true, Constants.gameWidth,Constants.gameHeight);
        worker = new SpriteBatch();
        worker.setProjectionMatrix(cam.combined);
        floor = new SpriteBatch();
        floor.setProjectionMatrix(cam.combined);
        left = new SpriteBatch();
        left.setProjectionMatrix(cam.combined);
        right = new SpriteBatch();
        right.setProjectionMatrix(cam.combined);
        up = new SpriteBatch();
        up.setProjectionMatrix(cam.combined);
        score = new SpriteBatch();
        score.setProjectionMatrix(cam.combined);
        scoreBar = new SpriteBatch();
        scoreBar.setProjectionMatrix(cam.combined);
        separator = new SpriteBatch();
        separator.setProjectionMatrix(cam.combined);
        wall = new SpriteBatch();
        wall.setProjectionMatrix(cam.combined);
        popup = new SpriteBatch();
        popup.setProjectionMatrix(cam.combined);

        pause = new SpriteBatch();
        pause.setProjectionMatrix(cam.combined);

        button_start = new SpriteBatch();
        button_start.setProjectionMatrix(cam.combined);
        button_highscore = new SpriteBatch();
        button_highscore.setProjectionMatrix(cam.combined);
        button_settings = new SpriteBatch();
        button_settings.setProjectionMatrix(cam.combined);

        button_resume = new SpriteBatch();
        button_resume.setProjectionMatrix(cam.combined);
        button_menu = new SpriteBatch();
        button_menu.setProjectionMatrix(cam.combined);
        button_restart = new SpriteBatch();
        button_restart.setProjectionMatrix(cam.combined);
        button_try_again = new SpriteBatch();
        button_try_again.setProjectionMatrix(cam.combined);

        box1 = new SpriteBatch();
        box1.setProjectionMatrix(cam.combined);
        box2 = new SpriteBatch();
        box2.setProjectionMatrix(cam.combined);
        blood = new SpriteBatch();
        blood.setProjectionMatrix(cam.combined);
        final_score = new SpriteBatch();
        final_score.setProjectionMatrix(cam.combined);
        best_score = new SpriteBatch();
        best_score.setProjectionMatrix(cam.combined);

        titleImage = new SpriteBatch();
        titleImage.setProjectionMatrix(cam.combined);
        titleText = new SpriteBatch();
        titleText.setProjectionMatrix(cam.combined);

        checkbox_music = new SpriteBatch();
        checkbox_music.setProjectionMatrix(cam.combined);
        checkbox_music_text = new SpriteBatch();
        checkbox_music_text.setProjectionMatrix(cam.combined);
        checkbox_sound = new SpriteBatch();
        checkbox_sound.setProjectionMatrix(cam.combined);
        checkbox_sound_text = new SpriteBatch();
        checkbox_sound_text.setProjectionMatrix(cam.combined);

        save = new SpriteBatch();
        save.setProjectionMatrix(cam.combined);
    }


    /**
     * Called once per frame. The music check runs every frame, so a toggle made on the settings
     * screen takes effect on the next frame.
     */
    public void render(float runTime){


        // play and stop are only called when the playing state differs from the preference, so the
        // track is not restarted every frame.
        if (PreferencesData.isMusicEnabled()){
            if (!AssetLoader.song.isPlaying())
                AssetLoader.song.play();
        } else {
            if (AssetLoader.song.isPlaying())
                AssetLoader.song.stop();
        }

        // The order of calls inside each case matters: draw_running clears the screen and the
        // overlay is drawn on top of it. GAMEOVER and DEATH both pass isDead = true, which hides
        // the pause icon and the worker sprite. Any other state draws nothing and does not clear.
        switch (myWorld.getCurrentState()){
            case MENU:
                draw_menu();
                break;
            case RUNNING:
                draw_running(false, runTime);
                break;
            case GAMEOVER:
                draw_running(true, runTime);
                draw_gameover();
                break;
            case PAUSE:
                draw_running(false, runTime);
                draw_pause();
                break;
            case DEATH:
                draw_running(true, runTime);
                draw_gameover();
                break;
            case SETTINGS:
                draw_settings();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the screen and draws a full page: a centred title with a box icon, music and sound
     * checkboxes showing the current preferences, and a back button. Rows sit at multiples of
     * boxHeight below gameOverPadding.
     */
    void draw_settings(){


        // This is the same background colour that draw_menu clears to.
        Gdx.gl.glClearColor(0.75686274509804f, 0.64313725490196f, 0.41960784313725f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        titleText.begin();
        GlyphLayout glyphLayout_title = new GlyphLayout();
        BitmapFont font_title = AssetLoader.menu_font;
        font_title.setColor(1, 1, 1, 1);
        glyphLayout_title.setText(font_title, ResourcesString.getString("settings"));
        // Text x is (gameWidth - textWidth)/2 + 10, which centres the text and then shifts it 10
        // units right. For example, a 100-wide title in a 240-wide game lands at x = 80.
        font_title.draw(titleText, glyphLayout_title,(Constants.gameWidth - glyphLayout_title.width)/2f + 10, Constants.gameOverPadding + Constants.boxHeight * 1.3f / 2f);
        titleText.end();

        titleImage.begin();
        titleImage.disableBlending();
        // The icon's x depends on glyphLayout_title.width, so the title must be laid out before
        // this draw. The icon is drawn opaque at 1.3 times the box size.
        titleImage.draw(AssetLoader.box, Constants.gameWidth / 2 - Constants.boxWidth * 2 - glyphLayout_title.width / 2f + 10, Constants.gameOverPadding, Constants.boxWidth * 1.3f, Constants.boxHeight * 1.3f);
        titleImage.end();

        checkbox_music_text.begin();
        GlyphLayout enable_music_title = new GlyphLayout();
        BitmapFont font_music = AssetLoader.menu_font;
        font_music.setColor(1, 1, 1, 1);
        enable_music_title.setText(font_music, ResourcesString.getString("music_enabled"));
        // The label baseline sits half a row below the checkbox drawn at boxHeight * 4.5, plus 2
        // units.
        font_music.draw(checkbox_music_text, enable_music_title,(Constants.gameWidth - enable_music_title.width)/2f + 10, Constants.gameOverPadding + Constants.boxHeight * 5 + 2);
        checkbox_music_text.end();

        checkbox_music.begin();
        checkbox_music.enableBlending();

        TextureRegion textureMusic;

        // The texture is chosen from the stored preference on every frame, so the box reflects a
        // change immediately without any cached state.
        if (PreferencesData.isMusicEnabled())
            textureMusic = AssetLoader.checked;
        else
            textureMusic = AssetLoader.unchecked;

        // x = 23 is the same left edge used by every 180-wide button in this class.
        checkbox_music.draw(textureMusic,23, Constants.gameOverPadding + Constants.boxHeight*4.5f, Constants.boxWidth, Constants.boxHeight);
        checkbox_music.end();


        checkbox_sound_text.begin();
        GlyphLayout sound_title = new GlyphLayout();
        BitmapFont font_sound = AssetLoader.menu_font;
        font_sound.setColor(1, 1, 1, 1);
        sound_title.setText(font_sound, ResourcesString.getString("sound_enabled"));
        font_sound.draw(checkbox_sound_text, sound_title,(Constants.gameWidth - sound_title.width)/2f + 10, Constants.gameOverPadding + Constants.boxHeight * 7 + 2);
        checkbox_sound_text.end();

        checkbox_sound.begin();
        checkbox_sound.enableBlending();

        TextureRegion textureSound;

        if (PreferencesData.isSoundEnabled())
            textureSound = AssetLoader.checked;
        else
            textureSound = AssetLoader.unchecked;

        // The sound row repeats the music row exactly two rows lower: boxHeight * 6.5 for the box
        // and * 7 for the label.
        checkbox_sound.draw(textureSound,23, Constants.gameOverPadding + Constants.boxHeight * 6.5f, Constants.boxWidth, Constants.boxHeight);
        checkbox_sound.end();

        save.begin();
        save.enableBlending();

        // The button is 180 by 40 at row 9. Its label baseline is placed two text heights below
        // the button's top edge.
        save.draw(AssetLoader.button, 23,Constants.gameOverPadding + Constants.boxHeight*9,180, 40);
        GlyphLayout glyphLayout_save = new GlyphLayout();
        BitmapFont font_save = AssetLoader.menu_font;
        font_save.setColor(1, 1, 1, 1);
        glyphLayout_save.setText(font_save, ResourcesString.getString("back_menu"));
        font_save.draw(save, glyphLayout_save,(Constants.gameWidth - glyphLayout_save.width)/2f, Constants.gameOverPadding + Constants.boxHeight *9 + glyphLayout_save.height*2);
        save.end();


    }

    /**
     * An overlay only: it does not clear, so it relies on draw_running having drawn the dead scene
     * first in the same frame.
     */
    void draw_gameover(){
        box1.begin();
        box1.disableBlending();


        // box1's bottom edge meets box2's top. box2 starts at gameOverPadding + 2 * boxHeight,
        // which is box1's top plus its 2 * boxHeight height.
        box1.draw(AssetLoader.box, Constants.gameWidth/2 - Constants.boxWidth, Constants.gameOverPadding, Constants.boxHeight * 2, Constants.boxHeight*2);
        box1.end();
        box2.begin();
        box2.disableBlending();
        box2.draw(AssetLoader.box, Constants.gameWidth/2 - Constants.boxWidth,Constants.gameOverPadding+Constants.boxHeight*2, Constants.boxWidth * 2, Constants.boxHeight * 2);
        box2.end();
        blood.begin();
        blood.enableBlending();
        // The blood image is drawn with blending over exactly box2's rectangle, so the box
        // underneath shows through.
        blood.draw(AssetLoader.blood_box, Constants.gameWidth/2 - Constants.boxWidth,Constants.gameOverPadding+Constants.boxHeight*2, Constants.boxWidth * 2, Constants.boxHeight * 2);
        blood.end();
        final_score.begin();
        GlyphLayout glyphLayout_end = new GlyphLayout();
        BitmapFont font_end = AssetLoader.menu_font;
        font_end.setColor(1, 1, 1, 1);
        // The score number is appended directly after the localised label, with no separator added
        // here.
        glyphLayout_end.setText(font_end, ResourcesString.getString("your_score:") + myWorld.getScore());
        font_end.draw(final_score, glyphLayout_end,(Constants.gameWidth - glyphLayout_end.width)/2f, Constants.gameOverPadding + Constants.boxHeight * 5);
        final_score.end();
        best_score.begin();

        GlyphLayout glyphLayout_s = new GlyphLayout();
        BitmapFont font_score = AssetLoader.menu_font;
        font_score.setColor(1, 1, 1, 1);
        // The best score is read from preferences at draw time; this method only displays it and
        // does not update it.
        glyphLayout_s.setText(font_score, ResourcesString.getString("best_score:") + PreferencesData.getBestScore());
        font_score.draw(best_score, glyphLayout_s,(Constants.gameWidth - glyphLayout_s.width)/2f, Constants.gameOverPadding + Constants.boxHeight * 6);
        best_score.end();

        button_try_again.begin();
        button_try_again.enableBlending();
        // The button top is at gameOverPadding - 20 + 9 * boxHeight and it is 40 tall. The label
        // at gameOverPadding + 9 * boxHeight is therefore 20 below the top, at the button's
        // vertical middle.
        button_try_again.draw(AssetLoader.button, 23,Constants.gameOverPadding-20 + Constants.boxHeight*9,180, 40);
        GlyphLayout glyphLayout_try = new GlyphLayout();
        BitmapFont font_try = AssetLoader.menu_font;
        font_try.setColor(1, 1, 1, 1);
        glyphLayout_try.setText(font_try, ResourcesString.getString("try_again"));
        font_try.draw(button_try_again, glyphLayout_try,(Constants.gameWidth - glyphLayout_try.width)/2f, Constants.gameOverPadding +Constants.boxHeight*9);
        button_try_again.end();

    }

    /**
     * Clears and draws the two menu buttons. The settings button sits a fixed 100 units below the
     * start button rather than using menuButtonPadding.
     */
    void draw_menu(){
        Gdx.gl.glClearColor(0.75686274509804f, 0.64313725490196f, 0.41960784313725f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        button_start.begin();
        button_start.enableBlending();
        button_start.draw(AssetLoader.button, 23,Constants.menuPaddingTop,180, 40);
        GlyphLayout glyphLayout_start = new GlyphLayout();
        BitmapFont font_start = AssetLoader.menu_font;
        font_start.setColor(1, 1, 1, 1);
        glyphLayout_start.setText(font_start, ResourcesString.getString("start"));
        // The label baseline is the button's top plus menuPaddingText, so moving menuPaddingTop
        // moves the button and its text together.
        font_start.draw(button_start, glyphLayout_start,(Constants.gameWidth - glyphLayout_start.width)/2f, Constants.menuPaddingTop + Constants.menuPaddingText);
        button_start.end();

        button_settings.begin();
        button_settings.enableBlending();
        button_settings.draw(AssetLoader.button, 23,Constants.menuPaddingTop+100,180, 40);
        GlyphLayout glyphLayout_settings = new GlyphLayout();
        BitmapFont font_settings = AssetLoader.menu_font;
        font_settings.setColor(1, 1, 1, 1);
        glyphLayout_settings.setText(font_settings, ResourcesString.getString("settings"));
        font_settings.draw(button_settings, glyphLayout_settings,(Constants.gameWidth - glyphLayout_settings.width)/2f, Constants.menuPaddingTop + 100 + Constants.menuPaddingText);
        button_settings.end();
    }

    /**
     * An overlay drawn over the running scene without clearing. It shows three buttons, each
     * menuButtonPadding apart: resume, back to menu, then restart.
     */
    void draw_pause(){
        button_resume.begin();
        button_resume.enableBlending();
        button_resume.draw(AssetLoader.button, 23,Constants.menuPaddingTop,180, 40);
        GlyphLayout glyphLayout_resume = new GlyphLayout();
        BitmapFont font_resume = AssetLoader.menu_font;
        font_resume.setColor(1, 1, 1, 1);
        glyphLayout_resume.setText(font_resume, ResourcesString.getString("continue"));
        font_resume.draw(button_resume, glyphLayout_resume,(Constants.gameWidth - glyphLayout_resume.width)/2f, Constants.menuPaddingTop + Constants.menuPaddingText);
        button_resume.end();


        button_menu.begin();
        button_menu.enableBlending();
        button_menu.draw(AssetLoader.button, 23,Constants.menuPaddingTop+Constants.menuButtonPadding,180, 40);
        GlyphLayout glyphLayout_menu = new GlyphLayout();
        BitmapFont font_menu = AssetLoader.menu_font;
        font_menu.setColor(1, 1, 1, 1);
        glyphLayout_menu.setText(font_menu, ResourcesString.getString("back_menu"));
        font_menu.draw(button_menu, glyphLayout_menu,(Constants.gameWidth - glyphLayout_menu.width)/2f, Constants.menuPaddingTop + Constants.menuButtonPadding + Constants.menuPaddingText);
        button_menu.end();

        button_restart.begin();
        button_restart.enableBlending();
        button_restart.draw(AssetLoader.button, 23,Constants.menuPaddingTop+(Constants.menuButtonPadding*2),180, 40);
        GlyphLayout glyphLayout_restart = new GlyphLayout();
        BitmapFont font_restart = AssetLoader.menu_font;
        font_restart.setColor(1, 1, 1, 1);
        glyphLayout_restart.setText(font_restart, ResourcesString.getString("restart"));
        font_restart.draw(button_restart, glyphLayout_restart,(Constants.gameWidth - glyphLayout_restart.width)/2f, Constants.menuPaddingTop + Constants.menuButtonPadding*2 + Constants.menuPaddingText);
        button_restart.end();
    }

    /**
     * Clears to black and paints back to front: score bar, score text, pause icon, floor, wall,
     * worker or blood, the boxes, and finally the blood box. Later draws cover earlier ones, so
     * this order sets the layering.
     */
    void draw_running(boolean isDead, float runtime){
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        scoreBar.begin();
        scoreBar.disableBlending();
        // A TiledDrawable repeats the region across the whole bar instead of stretching it. A new
        // one is built every frame.
        TiledDrawable scoreBartile = new TiledDrawable(AssetLoader.scorebarBack);
        scoreBartile.draw(scoreBar, 0, 0,Constants.scoresBarWidth, Constants.scoresBarHeight);
        scoreBar.end();

        // The score text is shown only while playing or paused. In GAMEOVER and DEATH the overlay
        // shows the score instead.
        if (myWorld.getCurrentState() == GameState.RUNNING || myWorld.getCurrentState() == GameState.PAUSE){
            score.begin();
            GlyphLayout glyphLayout_s = new GlyphLayout();
            BitmapFont font_score = AssetLoader.font;
            font_score.setColor(1, 1, 1, 1);
            glyphLayout_s.setText(font_score, ResourcesString.getString("score:") + myWorld.getScore());
            font_score.draw(score, glyphLayout_s,(Constants.gameWidth-glyphLayout_s.width)/2f,20);
            score.end();
        }


        if (!isDead){
            pause.begin();
            pause.enableBlending();
            // The icon is 30 by 30 and inset 5 units from the top-right corner: x = gameWidth - 35
            // puts its right edge at gameWidth - 5.
            pause.draw(AssetLoader.pause,Constants.gameWidth - 35, 5, 30,30);
            pause.end();
        }

        floor.begin();
        floor.disableBlending();
        TiledDrawable tile = new TiledDrawable(AssetLoader.floor);
        tile.draw(floor, 0, Constants.gameHeight - Constants.floorHeight,Constants.floorWidth, Constants.gameHeight);
        floor.end();

        wall.begin();
        wall.disableBlending();
        TiledDrawable tilewall = new TiledDrawable(AssetLoader.wall);
        tilewall.draw(wall, 0, Constants.scoresBarHeight,Constants.wallWidth, Constants.wallHeight);
        wall.end();

        if (!isDead){
            worker.begin();
            worker.enableBlending();
            worker.draw(AssetLoader.worker, myWorld.getWorker().getX(), myWorld.getWorker().getY(), myWorld.getWorker().getWidth(), myWorld.getWorker().getHeight());
            worker.end();
        } else {
            // Exactly one of two blood drawings happens on a dead frame. If calc_stop's result
            // minus boxHeight is at least workerStartPositionY, the blood splat is drawn here,
            // under the boxes, 15 units left of the worker and vertically centred on calc_stop +
            // boxHeight. Otherwise the blood box is drawn after the boxes at the end of the
            // method.
            if (BoxUtils.calc_stop(myWorld.getWorker().getX(), myWorld.getBoxes()) - Constants.boxHeight >= Constants.workerStartPositionY){
                worker.begin();
                worker.enableBlending();
                worker.draw(AssetLoader.blood, myWorld.getWorker().getX() - 15, BoxUtils.calc_stop(myWorld.getWorker().getX(), myWorld.getBoxes()) + Constants.boxHeight - Constants.bloodHeight / 2, Constants.bloodWidth,Constants.bloodHeight);
                worker.end();
            }
        }

        // size() is re-read on every pass because boxes can be removed inside the loop.
        for (int i = 0;i < myWorld.getBoxes().size();i++){
            myWorld.getBoxes().get(i).boxSprite.begin();
            // Each box owns its batch, and the camera matrix is set on it every frame after begin.
            myWorld.getBoxes().get(i).boxSprite.setProjectionMatrix(cam.combined);
            if (!myWorld.getBoxes().get(i).boom) {
                myWorld.getBoxes().get(i).boxSprite.draw(myWorld.getBoxes().get(i).boxTexture, myWorld.getBoxes().get(i).x, myWorld.getBoxes().get(i).y, Constants.boxWidth, Constants.boxHeight);
                myWorld.getBoxes().get(i).boxSprite.end();
            } else {
                myWorld.getBoxes().get(i).boxSprite.enableBlending();

                // explosion frame chosen by time elapsed since the box blew up
                int index = (int) ((Calendar.getInstance().getTimeInMillis() - myWorld.getBoxes().get(i).boomTime)/ Constants.boomFrameDuration);

                // The frame index is the milliseconds since boomTime divided by boomFrameDuration,
                // so boomTime must come from the same millisecond clock. For example, 170 ms
                // elapsed with a 50 ms frame duration gives frame 3. The explosion is drawn three
                // boxes wide, offset one box left and up, so it is centred on the box.
                if (index < AssetLoader.boom.getKeyFrames().length){
                    myWorld.getBoxes().get(i).boxSprite.draw(AssetLoader.boom.getKeyFrames()[index], myWorld.getBoxes().get(i).x - Constants.boxWidth, myWorld.getBoxes().get(i).y - Constants.boxHeight, Constants.boxWidth * 3f, Constants.boxHeight * 3f);
                    myWorld.getBoxes().get(i).boxSprite.end();
                } else {
                    // end is called before removal so the batch is not left open. The i-- step
                    // keeps the box that shifts into slot i from being skipped: removing index 2
                    // of 5 moves the old index 3 box into slot 2, and i returns to 2.
                    myWorld.getBoxes().get(i).boxSprite.end();
                    myWorld.getBoxes().remove(i);
                    i--;
                }
            }
        }

        // This is the complement of the earlier check. The blood box is drawn after the boxes, one
        // box height below calc_stop's result, so it appears on top of them.
        if (isDead){
            if (BoxUtils.calc_stop(myWorld.getWorker().getX(), myWorld.getBoxes()) - Constants.boxHeight < Constants.workerStartPositionY){
                worker.begin();
                worker.enableBlending();
                worker.draw(AssetLoader.blood_box, myWorld.getWorker().getX(), BoxUtils.calc_stop(myWorld.getWorker().getX(), myWorld.getBoxes()) + Constants.boxHeight, Constants.boxWidth, Constants.boxHeight);
                worker.end();
            }
        }
    }
}
