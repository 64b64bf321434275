package com.obvoza.stock.desktop;

import com.badlogic.gdx.Gdx;
import com.obvoza.stock.IActivityRequestHandler;

/**
 * Stands in for the ad service, which the desktop build does not have: it shows no ads and only
 * logs when the asked visibility changes, since the game asks on every frame of its game-over
 * screen.
 */
public class AdsHandlerStub implements IActivityRequestHandler {
    private boolean shown = false;

    @Override
    public void showAds(boolean show) {
        if (shown != show) {
            shown = show;
            Gdx.app.log("Ads", show ? "show" : "hide");
        }
    }
}
