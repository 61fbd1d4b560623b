package com.cynedex.game.managers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Static access to the running game, so screens can switch to the next one. setScreen hands the
 * screen to the game, which hides the old one and shows and resizes the new one. The old screen is
 * not disposed here: every caller disposes it itself.
 */
public class GameManager {

    private static Game game;

    public static void setGame(Game _game) {
        game = _game;
    }

    public static void setScreen(Screen _screen) {
        game.setScreen(_screen);
    }
}
