/*
 * Builds the world, renderer and touch handler once in create(), then each frame advances the
 * world by that frame's delta before drawing. The renderer gets the running total of all deltas,
 * not the single delta. dispose() releases only the loaded assets.
 */
package com.obvoza.stock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.obvoza.stock.Data.AssetLoader;
import com.obvoza.stock.Data.InputHandler;
import com.obvoza.stock.GameWorld.GameRenderer;
import com.obvoza.stock.GameWorld.GameWorld;

/**
 * Joins the parts: loads the assets, then builds the world, its renderer and the touch handler,
 * and drives them once per frame.
 */
public class StockGame extends ApplicationAdapter {
    private final IActivityRequestHandler handler;
    private GameWorld world;
    private GameRenderer renderer;
    /**
     * Grows by every frame's delta and is handed to the renderer as a running clock.
     */
    private float runTime = 0;

    public StockGame(IActivityRequestHandler handler) {
        this.handler = handler;
    }

    public IActivityRequestHandler getHandler() {
        return handler;
    }

    @Override
    public void create() {
        // Assets must be loaded before the world and renderer built next use them.
        AssetLoader.load();
        world = new GameWorld(this);
        renderer = new GameRenderer(world);
        Gdx.input.setInputProcessor(new InputHandler(world));
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        runTime += delta;
        // The update comes before drawing, so each frame shows the state it has just computed.
        world.update(delta);
        renderer.render(runTime);
    }

    @Override
    public void dispose() {
        AssetLoader.dispose();
    }
}
