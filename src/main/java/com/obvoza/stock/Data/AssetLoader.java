/*
 * Loads every image, font, sound and the music into public static fields, so the rest of the game
 * can read them directly once load() has run. Nearly all images are cut from one atlas texture as
 * regions. Most regions are flipped vertically, and both fonts are generated with flip set, so
 * sprites and text share one orientation. Six 150-pixel atlas cells become the frames of a
 * one-shot explosion animation. dispose() releases the texture, fonts, sounds and music; the
 * regions and the animation become unusable with the texture.
 */
package com.obvoza.stock.Data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class AssetLoader {
    /**
     * The single atlas that every TextureRegion below is cut from. Regions share its pixels, so
     * disposing it invalidates all of them.
     */
    public static Texture texture;
    public static TextureRegion wall;
    public static TextureRegion floor;
    public static TextureRegion worker;
    public static TextureRegion box;
    public static TextureRegion pause;
    public static TextureRegion blood;
    public static TextureRegion blood_box;
    public static TextureRegion popup;
    public static TextureRegion scorebarBack;
    public static TextureRegion button;
    public static TextureRegion box_boom;
    public static TextureRegion left;
    public static TextureRegion right;
    public static TextureRegion checked;
    public static TextureRegion unchecked;

    public static BitmapFont font;
    public static BitmapFont menu_font;


    public static Sound boom_sound;
    public static Sound up_sound;
    public static Sound down_sound;
    public static Music song;
    public static Sound gameover;

    public static TextureRegion boom1;
    public static TextureRegion boom2;
    public static TextureRegion boom3;
    public static TextureRegion boom4;
    public static TextureRegion boom5;
    public static TextureRegion boom6;
    /**
     * Built in load() from boom1 to boom6 in that order.
     */
    public static Animation<TextureRegion> boom;

    /**
     * Must run before any field is read, because every field stays null until then.
     */
    public static void load() {
        boom_sound = Gdx.audio.newSound(Gdx.files.internal("data/boom.wav"));
        up_sound = Gdx.audio.newSound(Gdx.files.internal("data/up.wav"));
        down_sound = Gdx.audio.newSound(Gdx.files.internal("data/down.wav"));
        gameover = Gdx.audio.newSound(Gdx.files.internal("data/gameover.wav"));
        song = Gdx.audio.newMusic(Gdx.files.internal("data/ruby.mp3"));
        // Looping makes the track restart by itself when it ends.
        song.setLooping(true);

        texture = new Texture(Gdx.files.internal("data/texture.png"));
        // Nearest filtering keeps pixels sharp when scaled, with no blending between neighbouring
        // texels.
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // Arguments are x, y, width and height in atlas pixels, so the worker is the 45x75 block
        // at the atlas's top-left corner.
        worker = new TextureRegion(texture, 0, 0, 45, 75);
        // flip(false, true) mirrors the region vertically only.
        worker.flip(false, true);

        //Картинка пола
        floor = new TextureRegion(texture, 60, 0, 50, 50);
        // flip(false, false) changes nothing, so the floor keeps its atlas orientation; the same
        // holds for the wall.
        floor.flip(false, false);

        left = new TextureRegion(texture, 120, 0, 50, 50);
        left.flip(false, true);

        right = new TextureRegion(texture, 180, 0, 50, 50);
        right.flip(false, true);

        //Картинка заднего фона панельки со счетом
        scorebarBack = new TextureRegion(texture, 240, 0, 50, 50);
        // Mirrored on both axes, unlike the other regions.
        scorebarBack.flip(true, true);



        //Картинка стены
        wall = new TextureRegion(texture, 0, 81, 110, 110);
        wall.flip(false, false);

        popup = new TextureRegion(texture, 130, 80, 220, 30);
        popup.flip(false, true);

        //Пауза
        pause = new TextureRegion(texture, 300, 0, 50, 50);
        pause.flip(false, true);

        button = new TextureRegion(texture, 130, 120, 202, 31);
        button.flip(false, true);

        //текстура болелки
        blood = new TextureRegion(texture, 410, 0, 50, 20);
        blood.flip(false, true);

        blood_box = new TextureRegion(texture, 461, 0, 40, 40);
        blood_box.flip(false, true);

        box = new TextureRegion(texture, 361, 0, 40, 40);
        box.flip(false, true);

        box_boom = new TextureRegion(texture, 361, 40, 40, 40);
        box_boom.flip(false, true);

        checked = new TextureRegion(texture, 361, 80, 31, 31);
        checked.flip(false, true);

        unchecked = new TextureRegion(texture, 392, 80, 31, 31);
        unchecked.flip(false, true);

        //Генерация bitmap фонтов
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Only these characters get glyphs; text using any other character has nothing to draw for
        // it.
        parameter.characters = Constants.FONT_CHARS;
        parameter.size = 12;
        // Generates the glyphs flipped vertically, to match the flipped regions.
        parameter.flip = true;

        font = generator.generateFont(parameter);

        FreeTypeFontGenerator.FreeTypeFontParameter menuFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        menuFontParameter.characters = Constants.FONT_CHARS;
        menuFontParameter.size = 18;
        menuFontParameter.flip = true;

        menu_font = generator.generateFont(menuFontParameter);

        // Both fonts are already generated, so the generator can be freed; the fonts keep their
        // own glyph textures.
        generator.dispose();

        // The explosion frames form a 3x2 grid of 150x150 cells: the first row at y 200 and the
        // second row at y 350.
        boom1 = new TextureRegion(texture, 0, 200, 150, 150);
        boom1.flip(false, true);

        boom2 = new TextureRegion(texture, 150, 200, 150, 150);
        boom2.flip(false, true);

        boom3 = new TextureRegion(texture, 300, 200, 150, 150);
        boom3.flip(false, true);

        boom4 = new TextureRegion(texture, 0, 350, 150, 150);
        boom4.flip(false, true);

        boom5 = new TextureRegion(texture, 150, 350, 150, 150);
        boom5.flip(false, true);

        boom6 = new TextureRegion(texture, 300, 350, 150, 150);
        boom6.flip(false, true);

        TextureRegion[] booms = { boom1, boom2, boom3, boom4, boom5, boom6 };
        // Each frame is held for 1 unit of the state time passed to getKeyFrame, so the whole
        // explosion spans 6 units.
        boom = new Animation<>(1f, booms);

        // NORMAL plays the frames once and then stays on the last frame, boom6.
        boom.setPlayMode(Animation.PlayMode.NORMAL);
    }

    /**
     * Frees the atlas texture, the fonts, the sounds and the music. Every region cut from the atlas
     * becomes unusable afterwards.
     */
    public static void dispose() {
        // Throws NullPointerException if load() was never called, because the fields are still
        // null.
        texture.dispose();
        font.dispose();
        menu_font.dispose();
        boom_sound.dispose();
        up_sound.dispose();
        down_sound.dispose();
        gameover.dispose();
        song.dispose();
    }
}
