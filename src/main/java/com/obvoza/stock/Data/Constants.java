/*
 * Holds the game's fixed sizes and tuning numbers, plus the glyph set for the fonts. The screen
 * size is read from Gdx.graphics once, when the class is first initialised, and never updated.
 * Every derived size is computed from the fields declared above it, in declaration order. Layout
 * works in a 220x440 game space, and ScreenToGame and GameToScreen convert between that space and
 * screen pixels.
 */
package com.obvoza.stock.Data;

import com.badlogic.gdx.Gdx;

public class Constants {

    public static final String FONT_CHARS = "абвгдежзийклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyz" +
            "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"\u00B4`'<>";

    //windows
    public static int screenWidth = Gdx.graphics.getWidth();
    /**
     * Captured only once, so Gdx.graphics must exist before this class is first touched.
     */
    public static int screenHeight = Gdx.graphics.getHeight();

    //Игра
    public static int gameWidth = 220;
    public static int gameHeight = 440;


    //Интерфейс
    public static int gameOverPadding = 120;

    //Поле
    public static int cellcount = 11;
    public static int defaultAcceleration = 4;
    public static int default_fall_speed = 1500;
    public static int fall_acceleration = 100;
    public static int boomFrameDuration = 100;

    //Меню
    public static int menuPaddingTop = 150;
    public static int menuPaddingText = 20;

    //Парамератры рабочего
    public static int workerWidth = gameWidth / cellcount;
    public static int workerHeight = workerWidth * 2;
    static int workerPaddingBack = 20;

    //Коробка
    public static int boxWidth = gameWidth / cellcount;
    public static int boxHeight = boxWidth;

    //Объекты интерфейса
    public static int scoresBarWidth = screenWidth;
    public static int scoresBarHeight = 60;
    public static int floorWidth = screenWidth;
    public static int floorHeight = 100;

    public static int bloodWidth = 50;
    public static int bloodHeight = 20;

    //Меню
    public static int menuButtonPadding = 60;

    //Позиция стены
    public static int wallWidth = screenWidth;
    /**
     * 440 - 60 - 100 = 280.
     */
    public static int wallHeight = gameHeight - scoresBarHeight - floorHeight;
    public static int workerStep = gameWidth / cellcount;
    /**
     * 220 / 2 - 20 / 2 = 100, which centres one 20-unit column.
     */
    public static int workerStartPositionX = gameWidth / 2 - workerStep / 2;
    //Стоковое значение для рабочего
    public static int workerStartPositionY = gameHeight - floorHeight + workerPaddingBack - workerHeight;

    /**
     * Multiplies before dividing to keep precision, then truncates. For example, on a 1080-wide
     * screen, x = 540 gives 220 * 540 / 1080 = 110.
     */
    public static int ScreenToGame(int px, boolean is_x) {
        if (is_x) {
            return gameWidth * px / screenWidth;
        } else {
            return gameHeight * px / screenHeight;
        }
    }

    /**
     * The reverse of ScreenToGame. For example, on a 1080-wide screen, x = 23 gives 1080 * 23 /
     * 220 = 112 after truncation.
     */
    public static int GameToScreen(int px, boolean is_x) {
        if (is_x) {
            return screenWidth * px / gameWidth;
        } else {
            return screenHeight * px / gameHeight;
        }
    }
}
