/*
 * Reads and writes persisted settings in the preferences store named by prefTag, opening it
 * through Gdx.app.getPreferences on every call. Each setter writes its single key and flushes at
 * once, so a change survives an immediate exit. When a key is unset, music and sound default to
 * enabled and the best score defaults to 0.
 */
package com.obvoza.stock.Data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesData {
    static String prefTag = "Preferences";
    static String musicEnabledTag = "MusicEnabled";
    static String soundEnabledTag = "SoundEnabled";
    static String bestScoreTag = "BestScore";

    public static boolean isMusicEnabled(){
        Preferences prefs = Gdx.app.getPreferences(prefTag);
        return prefs.getBoolean(musicEnabledTag, true);
    }

    /**
     * Passing null throws NullPointerException when the Boolean is unboxed for putBoolean.
     */
    public static void setMusicEnabled(Boolean enabled){
        Preferences prefs = Gdx.app.getPreferences(prefTag);
        prefs.putBoolean(musicEnabledTag, enabled);
        prefs.flush();
    }

    public static boolean isSoundEnabled(){
        Preferences prefs = Gdx.app.getPreferences(prefTag);
        return prefs.getBoolean(soundEnabledTag, true);
    }

    public static void setSoundEnabled(Boolean enabled){
        Preferences prefs = Gdx.app.getPreferences(prefTag);
        prefs.putBoolean(soundEnabledTag, enabled);
        prefs.flush();
    }

    /**
     * Overwrites the stored value unconditionally, so the caller must compare with getBestScore
     * first.
     */
    public static void setBestScore(Integer score) {
        Preferences prefs = Gdx.app.getPreferences(prefTag);
        prefs.putInteger(bestScoreTag, score);
        prefs.flush();
    }

    public static Integer getBestScore() {
        Preferences prefs = Gdx.app.getPreferences(prefTag);
        return prefs.getInteger(bestScoreTag, 0);
    }

}
