/*
 * An actor that shows an image as flat-coloured square pieces, and a touched piece splits into
 * four quarters. Pieces live in parallel arrays (position, width, colour, exists, visible) indexed
 * by slot. Freed slots are reused, and the arrays grow only when none are free. init() or reset()
 * start from a single piece covering the whole image, coloured from the pixmap's centre pixel. A
 * touch finds the piece under the point, and split() replaces it with four hidden quarters and
 * starts a CubesDestroyEffect. act() reveals the quarters once the effect reports isRemove(), and
 * only then is the next split accepted.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.cynedex.game.SoundManager;
import com.cynedex.game.effects.CubesDestroyEffect;
import com.cynedex.game.listeners.BlockedPieceListener;
import com.cynedex.game.listeners.PieceSplitListener;

public class SimplePieceFigure extends Actor implements Disposable {
    private Pixmap currentImage;
    private Texture pixmaptex;

    /**
     * Positions and widths are fractions 0..1 of the actor's width and height, with y measured
     * upward from the bottom. Pieces are square in this space, so one width serves both axes.
     */
    private float[] pieceXs;
    private float[] pieceYs;
    private float[] pieceWidths;
    private Color[] colors;
    /**
     * Marks a slot as holding a live piece; false slots are free for addElement to reuse.
     */
    private boolean[] isExists;
    /**
     * False while a piece's split effect is running; draw() skips such pieces.
     */
    private boolean[] isVisible;

    private PieceSplitListener pieceSplitListener;

    private boolean isClicking = false;

    private CubesDestroyEffect currentEffect = null;

    private boolean isBlocked = false;

    private BlockedPieceListener blockedPieceListener;

    private int pieceCount = 0;

    /**
     * Initial slot count. Each growth sets capacity to startCount + deltaBlockCount * deltaCount,
     * so the first growth gives 160 slots and the second 192.
     */
    private int startCount = 128;
    private int deltaBlockCount = 32;

    /**
     * Current array length, as set by mallocArray.
     */
    private int factCount = 0;
    private int deltaCount = 0;

    /**
     * Highest slot filled since the last reset; findByXY and draw() stop scanning here rather than
     * at full capacity.
     */
    private int maxIndex = -1;

    /**
     * Reused output buffer for the four slot indexes filled by splitPieces.
     */
    private int[] splittedPiecesIndexes = new int[4];

    public SimplePieceFigure() {
        super();

        pixmaptex = Piece.prepareTexture();
        initialize();
    }

    public void block() {
        isBlocked = true;
    }

    public void unblock() {
        isBlocked = false;
    }

    public void setPieceSplitListener(PieceSplitListener pieceSplitListener) {
        this.pieceSplitListener = pieceSplitListener;
    }

    public void setBlockedPieceListener(BlockedPieceListener blockedPieceListener) {
        this.blockedPieceListener = blockedPieceListener;
    }

    private CubesDestroyEffect createCubesEffect(float x, float y, float width, float height,
                                                 Color baseColor,
                                                 Color topLeftColor, Color topRightColor,
                                                 Color bottomLeftColor, Color bottomRightColor,
                                                 int index11,
                                                 int index12,
                                                 int index21,
                                                 int index22) {
        CubesDestroyEffect cde = new CubesDestroyEffect(x + getX(), y + getY(), width, height,
                baseColor, topLeftColor, topRightColor,
                bottomLeftColor, bottomRightColor);
        cde.setIndexes(index11, index12, index21, index22);
        return cde;
    }

    /**
     * Copies the first oldSize slots into new arrays of length newSize; resetArray passes 0 to
     * discard everything.
     */
    private void mallocArray(int newSize, int oldSize) {
        float[] newPieceXs;
        float[] newPieceYs;
        float[] newPieceWidths;
        Color[] newColors;
        boolean[] newIsExists;
        boolean[] newIsVisible;

        newPieceXs = new float[newSize];
        newPieceYs = new float[newSize];
        newPieceWidths = new float[newSize];
        newColors = new Color[newSize];
        newIsExists = new boolean[newSize];
        newIsVisible = new boolean[newSize];

        for (int i = 0; i < oldSize; i++) {
            newPieceXs[i] = pieceXs[i];
            newPieceYs[i] = pieceYs[i];
            newPieceWidths[i] = pieceWidths[i];
            newColors[i] = colors[i];
            newIsExists[i] = isExists[i];
            newIsVisible[i] = isVisible[i];
        }

        pieceXs = newPieceXs;
        pieceYs = newPieceYs;
        pieceWidths = newPieceWidths;
        colors = newColors;
        isExists = newIsExists;
        isVisible = newIsVisible;

        factCount = newSize;
    }

    private void resetArray() {
        mallocArray(startCount, 0);

        pieceCount = 0;
        deltaCount = 0;

        maxIndex = -1;
    }

    private int findFree() {
        for (int i = 0; i < isExists.length; i++) {
            if (!isExists[i]) return i;
        }

        return -1;
    }

    private void removeElement(int index) {
        isExists[index] = false;
        pieceCount--;
    }

    private int addElement(float pieceX, float pieceY, float pieceWidth,
                           Color color) {
        int index = findFree();

        if (index == -1) {
            deltaCount++;

            // Growth happens only when every slot is occupied, so pieceCount equals the old
            // capacity and is the first new slot.
            mallocArray(startCount + deltaBlockCount * deltaCount, pieceCount);

            index = pieceCount;
        }

        pieceXs[index] = pieceX;
        pieceYs[index] = pieceY;
        pieceWidths[index] = pieceWidth;
        colors[index] = color;
        isExists[index] = true;
        isVisible[index] = true;
        pieceCount++;

        if (index > maxIndex) {
            maxIndex = index;
        }

        return index;
    }

    /**
     * Samples the pixel at a piece's centre. Fractions are scaled by (size - 1), and y is flipped
     * because pixmap rows run top-down while piece y runs upward. Example: on a 256x256 pixmap the
     * whole-image piece (0, 0, 1) gives px = round(255 * 0.5) = 128 and py = round(255 * (1 -
     * 0.5)) = 128.
     */
    private Color getCenterColor(float pieceX, float pieceY, float pieceWidth, Pixmap pixmap) {
        int pixmapWidth = pixmap.getWidth();
        int pixmapHeight = pixmap.getHeight();

        float halfW = pieceWidth * 0.5F;
        float halfH = pieceWidth * 0.5F;

        int px = Math.round((pixmapWidth - 1) * (pieceX + halfW));
        int py = Math.round((pixmapHeight - 1) * (1 - (pieceY + halfH)));

        int argb = pixmap.getPixel(px, py);
        Color color = new Color(argb);

        /**
         * for clear alpha
         */
        color.a = 1f;

        return color;
    }

    /**
     * Stores the pixmap, since split() and reset() read currentImage later, and restarts with one
     * piece. Dropping the effect also lifts the click lock.
     */
    public void init(Pixmap pixmap) {
        currentImage = pixmap;

        resetArray();

        float pieceWidth = 1f;

        float firstPieceX = 0f;
        float firstPieceY = 0f;

        Color color = getCenterColor(firstPieceX, firstPieceY, pieceWidth, pixmap);

        addElement(firstPieceX, firstPieceY, pieceWidth, color);

        currentEffect = null;
        isClicking = false;
    }

    /**
     * Same as init() but with the stored pixmap, so init() must have run first.
     */
    public void reset() {
        resetArray();
        float pieceWidth = 1f;

        float firstPieceX = 0f;
        float firstPieceY = 0f;

        Color color = getCenterColor(firstPieceX, firstPieceY, pieceWidth, currentImage);

        addElement(firstPieceX, firstPieceY, pieceWidth, color);

        currentEffect = null;
        isClicking = false;
    }

    /**
     * The parent slot is freed before the quarters are added, so the first quarter takes the
     * lowest free slot, which may be the parent's. idx holds bottom-left, top-left, bottom-right
     * and top-right in that order. Example: piece (0, 0, 1) yields (0, 0), (0, 0.5), (0.5, 0) and
     * (0.5, 0.5), each 0.5 wide.
     */
    private void splitPieces(int index, Pixmap pixmap, int[] idx) {
        float pieceX = pieceXs[index];
        float pieceY = pieceYs[index];
        float pieceWidth = pieceWidths[index];

        removeElement(index);

        float halfWidth = pieceWidth / 2f;
        float newPieceX1 = pieceX;
        float newPieceY1 = pieceY;
        float newPieceX2 = pieceX + halfWidth;
        float newPieceY2 = pieceY + halfWidth;

        Color color11 = getCenterColor(newPieceX1, newPieceY1, halfWidth, pixmap);
        Color color12 = getCenterColor(newPieceX1, newPieceY2, halfWidth, pixmap);
        Color color21 = getCenterColor(newPieceX2, newPieceY1, halfWidth, pixmap);
        Color color22 = getCenterColor(newPieceX2, newPieceY2, halfWidth, pixmap);

        idx[0] = addElement(newPieceX1, newPieceY1, halfWidth, color11);
        idx[1] = addElement(newPieceX1, newPieceY2, halfWidth, color12);
        idx[2] = addElement(newPieceX2, newPieceY1, halfWidth, color21);
        idx[3] = addElement(newPieceX2, newPieceY2, halfWidth, color22);
    }

    /**
     * Edges are inclusive, so a point on a shared edge goes to the lower slot; returns -1 when no
     * piece contains the point.
     */
    private int findByXY(float px, float py) {
        for (int i = 0; i <= maxIndex; i++) {
            if (!isExists[i]) continue;

            float curPieceX = pieceXs[i];
            float curPieceY = pieceYs[i];
            float curPieceWidth = pieceWidths[i];

            if (curPieceX <= px && curPieceY <= py &&
                    px <= curPieceX + curPieceWidth && py <= curPieceY + curPieceWidth) {
                return i;
            }
        }
        return -1;
    }

    public boolean touchDown(float x, float y) {
        // Only one split runs at a time. isClicking stays set until act() sees the effect finish,
        // or init() or reset() drops the effect.
        // The event is consumed even when nothing splits.
        if (isClicking) return false;
        
        isClicking = true;

        boolean isSplitted = split(findXY(x, y));
        if (isSplitted) {
            SoundManager.playBroke();
        } else {
            // A refused split ends the click at once, so the next touch is accepted immediately.
            isClicking = false;
            SoundManager.playClickSound();
        }
        return true;
    }

    private void initialize() {
        setTouchable(Touchable.enabled);
        // Captured so the anonymous listener can reach the figure's touchDown, which the
        // listener's own touchDown method would otherwise shadow.
        final SimplePieceFigure pieceFigure = this;

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (isBlocked) {
                    if (blockedPieceListener != null)
                        blockedPieceListener.blocked();
                    // Returning false tells scene2d the listener wants no further events for this
                    // touch.
                    return false;
                }
                return pieceFigure.touchDown(x, y);
            }
        });
    }

    private int findXY(float x, float y) {
        // Example: a touch at (150, 300) on a 600x600 figure looks up (0.25, 0.5).
        float relativeX = x / getWidth();
        float relativeY = y / getHeight();

        return findByXY(relativeX, relativeY);
    }

    public boolean split(int index) {
        float pieceX = pieceXs[index];
        float pieceY = pieceYs[index];
        float pieceWidth = pieceWidths[index];

        /**
         * если пиксель пикчи больше чем кубик
         */
        int widthPx = currentImage.getWidth();
        int heightPx = currentImage.getHeight();
        // Example: on a 64-pixel-wide image a piece 1/64 wide gives 64 * (1/64) = 1, so it is
        // refused and touchDown plays the click sound.
        if (widthPx * pieceWidth <= 1 || heightPx * pieceWidth <= 1) return false;

        // Read before splitPieces because the first quarter may reuse this slot and overwrite its
        // colour.
        Color color = colors[index];

        splitPieces(index, currentImage, splittedPiecesIndexes);

        int index11 = splittedPiecesIndexes[0];
        int index12 = splittedPiecesIndexes[1];
        int index21 = splittedPiecesIndexes[2];
        int index22 = splittedPiecesIndexes[3];

        // The quarters stay hidden until act() sees the effect finish, so meanwhile only the
        // effect shows this area.
        isVisible[index11] = false;
        isVisible[index12] = false;
        isVisible[index21] = false;
        isVisible[index22] = false;

        // The effect works in actor pixels, while the listener below gets the parent's normalized
        // position and size.
        float cubeX = pieceX * getWidth();
        float cubeY = pieceY * getHeight();
        float cubeWidth = pieceWidth * getWidth();
        float cubeHeight = pieceWidth * getHeight();

        currentEffect = createCubesEffect(cubeX,
                cubeY,
                cubeWidth,
                cubeHeight,
                color,
                colors[index11],
                colors[index12],
                colors[index21],
                colors[index22],
                index11, index12, index21, index22);

        if (pieceSplitListener != null) {
            pieceSplitListener.splitted(pieceX, pieceY, pieceWidth);
        }
        return true;
    }

    public void draw(Batch batch, float parentAlpha) {
        Color actorColor = getColor();
        for (int i = 0; i <= maxIndex; i++) {
            if (!isExists[i]) continue;
            if (!isVisible[i]) continue;

            float pieceX = pieceXs[i];
            float pieceY = pieceYs[i];
            float pieceWidth = pieceWidths[i];

            float drawX = pieceX * getWidth();
            float drawY = pieceY * getHeight();
            float drawWidth = pieceWidth * getWidth();
            float drawHeight = pieceWidth * getHeight();

            Color color = colors[i];

            // Each piece colour is multiplied by the actor colour, so the actor's tint and alpha
            // apply to every piece drawn with the shared texture.
            batch.setColor(color.r * actorColor.r,
                    color.g * actorColor.g,
                    color.b * actorColor.b,
                    color.a * actorColor.a);
            /**
             * draw pieces
             */
            batch.draw(pixmaptex,
                    drawX + getX() + 1, // 1f - fix gap bug
                    drawY + getY() + 1,
                    drawWidth - 2f, // 2f - fix gap bug
                    drawHeight - 2f);
        }

        // Drawn after the pieces so the breaking animation overlays them.
        if (currentEffect != null) {
            currentEffect.draw(batch);
        }

        batch.setColor(1, 1, 1, 1);
    }

    public void act(float dt) {
        // The effect's end is the only place where quarters become visible and the click lock
        // lifts.
        if (currentEffect != null) {
            currentEffect.act(dt);
            if (currentEffect.isRemove()) {
                isVisible[currentEffect.getIndex11()] = true;
                isVisible[currentEffect.getIndex12()] = true;
                isVisible[currentEffect.getIndex21()] = true;
                isVisible[currentEffect.getIndex22()] = true;

                currentEffect = null;
                isClicking = false;
            }
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }



    public void dispose() {
        // Only the piece texture is released; the pixmap given to init() is left to its owner.
        pixmaptex.dispose();
    }
}
