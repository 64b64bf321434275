package com.obvoza.stock.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obvoza.stock.StockGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Stock");
        // Fixed in size, since Constants reads the screen size once.
        config.setWindowedMode(360, 720);
        config.setResizable(false);
        // The world moves a fixed step per frame, so the frame rate sets the game's speed.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new StockGame(new AdsHandlerStub()), config);
    }
}
