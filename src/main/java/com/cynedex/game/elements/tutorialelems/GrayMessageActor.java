/*
 * Draws an overlay that, while open, puts a translucent background over its bounds with a centred
 * text label on top and claims every hit test. While hidden it draws nothing and lets input pass
 * through. The style supplies the background, font and font colour. The three constructors resolve
 * it from a style object, from a named skin entry, or from the skin's "default" entry.
 */
package com.cynedex.game.elements.tutorialelems;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class GrayMessageActor extends Actor {
    public enum State {HIDE, OPEN}

    ;

    private State state = State.HIDE;

    private GrayMessageActorStyle style;

    public GrayMessageActorStyle getStyle() {
        return style;
    }

    public void setStyle(GrayMessageActorStyle style) {
        this.style = style;
    }

    private Label label;

    public GrayMessageActor(GrayMessageActorStyle style) {
        this.style = style;
        label = new Label("", new Label.LabelStyle(style.titleFont, style.titleFontColor));
        label.setAlignment(Align.center);
        label.setX(0);
        // The label is drawn directly rather than added as a child, so these coordinates are in
        // the batch's space, not relative to this actor; setMessageY moves it.
        label.setY(900);
        label.setWidth(1080);
        label.setHeight(200);
        TextButton.TextButtonStyle cancelButtonStyle = new TextButton.TextButtonStyle();
        cancelButtonStyle.font = style.titleFont;
        cancelButtonStyle.fontColor = new Color(
                Color.rgba8888(
                        style.titleFontColor.r * 0.7f,
                        style.titleFontColor.g * 0.7f,
                        style.titleFontColor.b * 0.7f,
                        style.titleFontColor.a
                )
        );
        cancelButtonStyle.checkedFontColor = new Color(Color.rgba8888(
                style.titleFontColor.r,
                style.titleFontColor.g,
                style.titleFontColor.b,
                style.titleFontColor.a
        )
        );
    }

    public GrayMessageActor(Skin skin, String styleName) {
        this(skin.get(styleName, GrayMessageActorStyle.class));
    }

    public GrayMessageActor(Skin skin) {
        this(skin, "default");
    }

    public void setMessageY(float y) {
        label.setY(y);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (state == State.OPEN) {
            return this;
        }
        return null;
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    public void act(float delta) {
        label.act(delta);
    }

    public void open() {
        state = State.OPEN;
    }

    public void hide() {
        state = State.HIDE;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (state == State.OPEN) {
            // The background uses a fixed 0.8 alpha regardless of parentAlpha or the actor colour,
            // and the batch is reset to white before the label draws.
            batch.setColor(1, 1, 1, 0.8f);
            style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1, 1, 1, 1);
            label.draw(batch, parentAlpha);
        }
    }

    public static class GrayMessageActorStyle {
        public Drawable background;
        public BitmapFont titleFont;
        public Color titleFontColor;
    }

    public interface CancelListener {
        void canceled();
    }
}
