/*
 * A toggle button laid out as one table row: a wrapped, centered title label and a right-aligned
 * count label. Both labels take their fonts and colors from ModeButtonStyle. The title and count
 * texts can be replaced later. A star count limited to 0..3 and a star size are stored alongside.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class ModeButton extends Button {
    public static class ModeButtonStyle extends ButtonStyle {
        public BitmapFont font;
        public Color fontColor;
        public BitmapFont figCountFont;
        public Color figLabelColor;
    }

    private Label label;
    private Label figCountLabel;
    private float starSize;
    private int starCount;
    private ModeButtonStyle style;

    public ModeButton(String text, ModeButtonStyle style){
        super();
        starCount=0;
        super.setStyle(style);
        setStyle(style);
        // The title gets its own LabelStyle, built from the button style's font and color.
        label = new Label(text, new Label.LabelStyle(style.font, style.fontColor));
        label.setAlignment(Align.center);
        label.setWrap(true);
        add(label).width(640).height(130).padLeft(15).padRight(25);

        // The count label shows "0" until setFigText replaces it.
        figCountLabel = new Label("0", new Label.LabelStyle(style.figCountFont, style.figLabelColor));
        figCountLabel.setAlignment(Align.right);
        add(figCountLabel).width(150).height(150).padRight(60);

        setSize(860,150);
        setStarSize(50);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!isDisabled()) ModeButton.super.toggle();
            }
        });
    }

    public ModeButton(String text, Skin skin, String styleName) {
        this(text, skin.get(styleName, ModeButtonStyle.class));
    }

    public void setText(String text){
        label.setText(text);
    }

    public CharSequence getText(){
        return label.getText();
    }

    /**
     * Only swaps the reference that draw reads. The labels keep the fonts they were built with.
     */
    public void setStyle(ModeButtonStyle style) {
        this.style = style;
    }

    public void setFigText(String text){
        figCountLabel.setText(text);
    }

    public void draw(Batch batch, float parentAlpha) {
        // Copies the current style's title color into the label every frame. A style set later
        // through setStyle therefore changes the title color, but not its font.
        label.getStyle().fontColor = style.fontColor;
        super.draw(batch, parentAlpha);
    }

    public float getStarSize() {
        return starSize;
    }

    public void setStarSize(float starSize) {
        this.starSize = starSize;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int count){
        // Values outside 0..3 are ignored, and the previous count stays.
        if(0<=count&&count<=3) {
            starCount = count;
        }
    }
}
