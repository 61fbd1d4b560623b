/*
 * Turns touches on a scene2d Stage into piece-breaking actions, using static state that every call
 * shares. touchDown arms a gesture when the hit actor is a PieceFigure. touchMoved and touchUp
 * then break the hit piece by playing a sound, calling performClick on the screen and clearing
 * recursPieces. actHolding, called each frame with the frame delta, turns a long press into
 * repeated breaks. setMovingMode switches breaking over to dragging and turns off the long press,
 * and setUnmovingMode switches it back.
 */
package com.cynedex.game;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.cynedex.game.elements.Piece;
import com.cynedex.game.elements.PieceFigure;
import com.cynedex.game.elements.PieceInfo;
import com.cynedex.game.screens.MainScreen;

public class PieceManager
{
    /**
     * Pieces that the next hold tick acts on; every break path clears it, and a hold tick ends the
     * whole gesture once it holds 64 or more.
     */
    private static Array<Piece> recursPieces = new Array<>();

    /**
     * isClicked is set only by touchDown and lasts until touchUp; isHolding turns on once a press
     * has lasted past maxClickTime.
     */
    private static boolean isHolding = false;
    private static boolean isClicked = false;
    private static boolean isMovingMode = false;

    /**
     * Seconds since the hold began or since its last tick; with maxHoldTime at 1, one tick fires
     * per second of holding.
     */
    private static float holdTime = 0f;
    private static float maxHoldTime = 1f;

    /**
     * Seconds a press must last before it counts as a hold; 0.5 s at 60 fps is about 30 frames.
     */
    private static float clickTime = 0f;
    private static float maxClickTime = 0.5f;

    private static Piece selectedPiece = null;

    /**
     * Scratch vector that every handler reuses to convert screen coordinates to stage coordinates
     * without allocating; its value holds only within one call.
     */
    private static final Vector2 tempCoords = new Vector2();

    private PieceFigure pieceFigure;
    private PieceInfo pieceInfo = new PieceInfo();

    public static void setMovingMode()
    {
        isMovingMode = true;
    }

    public static void setUnmovingMode()
    {
        isMovingMode = false;
    }

    public static void touchMoved(MainScreen screen, Stage stage, int screenX, int screenY)
    {
        // Drag-breaking needs both an armed press and moving mode; otherwise drags do nothing.
        if (!isClicked) return;
        if(!isMovingMode) return;

        stage.screenToStageCoordinates(tempCoords.set(screenX, screenY));
        Actor actor = stage.hit(tempCoords.x, tempCoords.y, true);

        // Small pieces are skipped, so sweeping a finger breaks only pieces that are not small, on
        // each touchMoved event that hits one.
        if (actor instanceof Piece)
            if (!((Piece) actor).isSmall())
            {
                SoundManager.playBroke();
                screen.performClick();
                recursPieces.clear();
            }
    }

    public static boolean touchDown(Stage stage, int screenX, int screenY, int pointer, int button) {
        // While a press is armed, another pointer's touchDown is ignored, and returning false
        // leaves that event to other listeners.
        if (isClicked) {
            return false;
        }

        stage.screenToStageCoordinates(tempCoords.set(screenX, screenY));
        Actor actor = stage.hit(tempCoords.x, tempCoords.y, true);
        // Only a PieceFigure hit arms the gesture; returning true claims the event, and both
        // timers restart from zero.
        if (actor instanceof PieceFigure) {
            isClicked = true;
            clickTime = 0f;
            holdTime = 0f;
            return true;
        }
        return false;

    }

    public static boolean touchUp(MainScreen screen, Stage stage, int screenX, int screenY, int pointer, int button) {
        if (!isClicked)
            return false;

        stage.screenToStageCoordinates(tempCoords.set(screenX, screenY));
        Actor actor = stage.hit(tempCoords.x, tempCoords.y, true);


        // A tap breaks the piece it is released on only if the hold had not started and the piece
        // is not small, so a release after a long press breaks nothing more.
        if(!isMovingMode) {
            if (actor != null && actor == selectedPiece) {
                clickTime = 0;
                holdTime = 0;
                if (isHolding || selectedPiece.isSmall()) {

                } else {
                    SoundManager.playBroke();
                    screen.performClick();
                    recursPieces.clear();
                }
            }
        }else
        if (actor != null && actor == selectedPiece)
            if (!selectedPiece.isSmall())
            {
                SoundManager.playBroke();
                screen.performClick();
                recursPieces.clear();
            }

        // Every armed release reaches this reset, so the next touchDown starts a fresh gesture.
        isClicked = false;
        isHolding = false;
        clickTime = 0f;
        holdTime = 0f;
        return false;
    }

    /**
     * Progress of the current hold tick. actHolding resets holdTime when it reaches 1, so after
     * each call the result lies in [0, 1), for example 0.25 after a quarter second.
     */
    public static float getHoldPercent() {
        return holdTime / maxHoldTime;
    }

    public static boolean isHolding() {
        return isHolding;
    }

    public static void actHolding(float delta, MainScreen screen) {
        if (!isClicked) return;
        if(isMovingMode) return;

        // First phase: clickTime counts up, and the frame where it reaches 0.5 switches to holding
        // without adding that delta to holdTime.
        if (!isHolding) {
            if (clickTime < maxClickTime) {
                clickTime += delta;
                return;
            } else {
                holdTime = 0f;
                isHolding = true;
                return;
            }
        } else {
            holdTime += delta;
            // Second phase: each full second fires one tick, in which every piece in recursPieces
            // that is not small triggers performClick, and a small one ends the hold.
            if (holdTime >= maxHoldTime) {
                holdTime = 0f;
                if (!isHolding)
                    return;

                if (recursPieces.size >= 64) {
                    isHolding = false;
                    isClicked = false;
                }

                Array<Piece> newPieces = new Array<>();

                for(Piece pc : recursPieces){
                    if (pc.isSmall()) {
                        isHolding = false;
                    } else {
                        screen.performClick();}
                }
                SoundManager.playBroke();
                recursPieces.clear();
                recursPieces.addAll(newPieces);
            }
        }
    }

    /**
     * Builds a piece covering the whole w by h area from the pixmap's origin and attaches its
     * listener before returning it.
     */
    public static Piece createFirstPiece(Pixmap pixmap, int w, int h, MainScreen screen, Texture texture) {
        Piece firstPiece = new Piece(pixmap, 0, 0, w, h, texture);
        setListener(firstPiece, screen);
        return firstPiece;
    }

    public static void setListener(Piece piece, MainScreen screen) {

    }


    /**
     * Copies a region out of its texture into a new Pixmap of the region's size and format, which
     * the caller owns and must dispose. For a 64x32 region at (128, 0), the result holds source
     * pixels x 128 to 191 and y 0 to 31. The texture data is prepared first because consumePixmap
     * needs prepared data.
     */
    public static Pixmap extractPixmapFromTextureRegion(TextureRegion textureRegion) {
        TextureData textureData = textureRegion.getTexture().getTextureData();
        if (!textureData.isPrepared()) {
            textureData.prepare();
        }
        Pixmap pixmap = new Pixmap(
                textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                textureData.getFormat()
        );
        Pixmap texturePixmap = textureData.consumePixmap();
        pixmap.drawPixmap(texturePixmap,
                0, // The target x-coordinate (top left corner)
                0, // The target y-coordinate (top left corner)
                textureRegion.getRegionX(), // The source x-coordinate (top left corner)
                textureRegion.getRegionY(), // The source y-coordinate (top left corner)
                textureRegion.getRegionWidth(), // The width of the area from the other Pixmap in pixels
                textureRegion.getRegionHeight() // The height of the area from the other Pixmap in pixels
        );
        // The full-texture pixmap serves only as the copy source and is released once the region
        // is drawn.
        texturePixmap.dispose();
        return pixmap;
    }

}
