/*
 * Draws a dog picture and an arm picture around a normal window. The dog is drawn first, above the
 * window's top edge, then the window, then the arm over the frame. Sizes and offsets are fixed in
 * fields and measured from the window's position.
 */
package com.cynedex.game.elements.windows.addwin;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class DogMyWindow extends MyWindow {
    /**
     * The arm's x offset is measured from the dog's left edge, not from the window's.
     */
    private float dogW = 400;
    private float dogH = 400;
    private TextureRegion dog;

    private float armW = 140;
    private float armH = 150;
    private float armOffsetX = 260;
    private float armDownY = 40;
    private TextureRegion arm;

    public DogMyWindow(Skin skin, String styleName) {
        // Skin.get throws if the skin has no WindowStyle with this name.
        super(skin.get(styleName, MyWindow.WindowStyle.class));
        dog = new TextureRegion(LoadingManager.getDogTexture());
        arm = new TextureRegion(LoadingManager.getArmTexture());
    }

    public DogMyWindow(Skin skin) {
        this(skin, "default");
    }

    // The dog sits above the window behind it, its arm is drawn over the window frame.
    @Override
    protected void innerDraw(Batch batch, float parentAlpha, Color wc) {
        batch.setColor(wc);
        // This centres the dog horizontally, for example a window width of 960 gives dogOffsetX = (960 -
        // 400) / 2 = 280.
        float dogOffsetX = (getWidth() - dogW)/2;

            batch.draw(dog, getX() + dogOffsetX, getY() + getHeight(),
                    dogW,
                    dogH);

        super.innerDraw(batch, parentAlpha, wc);

        // The colour is set again before the arm, so the arm uses wc whatever colour the inherited
        // drawing left on the batch.
        batch.setColor(wc);
            // The arm's bottom sits 40 below the window top, so its height of 150 reaches 110
            // above the frame and 40 into it.
            batch.draw(arm,
                    getX() + dogOffsetX + armOffsetX,
                    getY() + getHeight() - armDownY,

                    armW,
                    armH
            );
        // The batch is reset to opaque white so that later draws are not tinted by wc.
        batch.setColor(1, 1, 1, 1);
    }
}
