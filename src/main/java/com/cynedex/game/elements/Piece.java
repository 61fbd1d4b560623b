/*
 * Shows a rectangular region of a shared source pixmap as a flat coloured square. The piece takes
 * the colour of the pixel at its region's centre and draws a white texture tinted with that
 * colour. splitToPieces makes four quarter-size pieces that cover its quadrants, and pieces less
 * than two pixels wide or high ignore touches.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class Piece extends Actor implements Disposable {
    private Texture pixmaptex;
    private Pixmap currentImage;
    private int offsetX;
    private int offsetY;
    private int pxmW;
    private int pxmH;
    
    /**
     * Builds a 64 by 64 opaque white texture for tinting; the pixmap is disposed once uploaded,
     * and the caller owns the returned texture.
     */
    public static Texture prepareTexture(){
        Pixmap texturePixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        texturePixmap.setColor(Color.WHITE);
        texturePixmap.fill();
        Texture result = new Texture(texturePixmap);
        texturePixmap.dispose();
        return result;
    }
    
    /**
     * pieceX and pieceY count from the bottom-left of the image; in a 100 pixel high image, pieceY
     * 0 with h 50 samples pixmap row 100 - 1 - 25 = 74.
     */
    public Piece(Pixmap image, int pieceX, int pieceY, int w, int h, Texture texture) {
        currentImage = image;
        pixmaptex = texture;
        offsetX = pieceX;
        offsetY = pieceY;
        pxmW = w;
        pxmH = h;
        
        // the piece takes the colour of the image pixel at its centre (pixmap Y axis points down)
        final int centerX = pieceX + w / 2;
        final int centerY = pieceY + h / 2;
        final int curPixel = image.getPixel(centerX, image.getHeight() - 1 - centerY);
        setColor(new Color(curPixel));
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        // Inset by one unit on each side, so neighbouring pieces show a gap between them.
        batch.draw(pixmaptex, getX() + 1f, getY() + 1f, getWidth() - 2f, getHeight() - 2f);
        batch.setColor(1f, 1f, 1f, 1f);
    }
    
    @Override
    public void dispose() {
    }
    
    /**
     * Used by hit, so such pieces can no longer be touched.
     */
    public boolean isSmall(){
        return pxmW < 2 || pxmH < 2;
    }
    
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (isSmall()) return null;
        return super.hit(x, y, touchable);
    }
    
    /**
     * Child regions use integer halves while actor sizes halve exactly: width 5 gives children 2
     * wide, with the right pair starting at offsetX + 2. All four share this piece's image and
     * texture; p1 and p3 form the bottom row, p2 and p4 the top.
     */
    public Piece[] splitToPieces(){
        Piece p1 = new Piece(currentImage, offsetX, offsetY, pxmW / 2, pxmH / 2, pixmaptex);
        p1.setX(getX());
        p1.setY(getY());
        p1.setWidth(getWidth() / 2f);
        p1.setHeight(getHeight() / 2f);
    
        Piece p2 = new Piece(currentImage, offsetX, offsetY + pxmH / 2, pxmW / 2, pxmH / 2, pixmaptex);
        p2.setX(getX());
        p2.setY(getY() + getHeight() / 2f);
        p2.setWidth(getWidth() / 2f);
        p2.setHeight(getHeight() / 2f);
    
        Piece p3 = new Piece(currentImage, offsetX + pxmW / 2, offsetY, pxmW / 2, pxmH / 2, pixmaptex);
        p3.setX(getX() + getWidth() / 2f);
        p3.setY(getY());
        p3.setWidth(getWidth() / 2f);
        p3.setHeight(getHeight() / 2f);
    
        Piece p4 = new Piece(currentImage, offsetX + pxmW / 2, offsetY + pxmH / 2, pxmW / 2, pxmH / 2, pixmaptex);
        p4.setX(getX() + getWidth() / 2f);
        p4.setY(getY() + getHeight() / 2f);
        p4.setWidth(getWidth() / 2f);
        p4.setHeight(getHeight() / 2f);
        
        return new Piece[]{p1, p2, p3, p4};
    }
}
