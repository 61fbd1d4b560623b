/*
 * An 860x150 toggle button that draws a rotating load image over its normal look. act accumulates
 * elapsed time, and draw turns that time into a rotation of 150 degrees per second. The 90-unit
 * image is centered vertically and placed 100 units left of the horizontal center.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LoadingCategoryButton extends Button {
    public static class LoadingCategoryButtonStyle extends ButtonStyle {
        public TextureRegion loadImage;
    }

    private float xOffset;
    private float time;
    private float loadImageSize;
    private LoadingCategoryButtonStyle style;

    public LoadingCategoryButton(LoadingCategoryButtonStyle style) {
        super();
        time = 0;
        xOffset = 100;
        super.setStyle(style);
        // super.setStyle gives Button its drawables, while this overload keeps a typed reference
        // so draw can reach loadImage.
        setStyle(style);
        setSize(860,150);
        loadImageSize=90;

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!isDisabled()) LoadingCategoryButton.super.toggle();
            }
        });
    }

    public LoadingCategoryButton(Skin skin, String styleName) {
        this(skin.get(styleName, LoadingCategoryButtonStyle.class));
    }

    public void setStyle(LoadingCategoryButtonStyle style) {
        this.style = style;
    }

    public void act(float delta){
        super.act(delta);
        time+=delta;
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        float deg=time*150;
        // Example: relative to the button, the image's corner sits at x = 430-45-100 = 285 and y =
        // 75-45 = 30. It rotates around its own center at (45, 45).
        batch.draw(style.loadImage, getX()+ getWidth()/2-loadImageSize/2-xOffset,
                getY()+ getHeight()/2-loadImageSize/2,
                loadImageSize/2, loadImageSize/2, loadImageSize, loadImageSize, 1, 1, deg);
    }
}
