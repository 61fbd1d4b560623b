/*
 * Covers the screen while OPEN with a half-transparent background, a title label and a cancel text
 * button, and takes input so touches do not reach actors beneath it. Its look comes from a
 * LoadActorStyle looked up in a Skin by name, "default" when no name is given. Clicking cancel
 * hides the button, sets the label to the localized "Cancel" text and calls the optional
 * CancelListener. The actor stays OPEN until hide() is called. In HIDE it draws nothing and hit
 * returns null. The label and button are not children, so this actor drives their act, draw and
 * hit calls itself.
 */
package com.cynedex.game.elements.loadactors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.LanguageManager;

public class LoadActor extends Actor{

    public static class LoadActorStyle{
        public Drawable background;
        public BitmapFont titleFont;
        public Color titleFontColor;
    }

    public interface CancelListener{
        public void canceled();
    }

    private CancelListener cancelListener;

    public CancelListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public LoadActorStyle getStyle() {
        return style;
    }

    public void setStyle(LoadActorStyle style) {
        this.style = style;
    }

    private LoadActorStyle style;
    private Label label;
    private TextButton cancelButton;

    public LoadActor(Skin skin){
        this( skin, "default");
    }

    public enum State{
        HIDE,
        OPEN
    }

    /**
     * Starts hidden, so a new actor neither draws nor takes touches until open() is called.
     */
    private State state=State.HIDE;

    public LoadActor(Skin skin, String name){
        this( skin.get(name, LoadActorStyle.class));
    }



    public LoadActor(LoadActorStyle style){
        this.style = style;

        // The label and button get fixed coordinates that do not follow this actor's own x and y.
        label = new Label("", new Label.LabelStyle( style.titleFont, style.titleFontColor));
        label.setAlignment(Align.center);
        label.setX( 0);
        label.setY( 900);
        label.setWidth( 1080);
        label.setHeight( 200);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = style.titleFont;
        // The normal text colour is the title colour with red, green and blue scaled by 0.7 and
        // alpha kept, so white becomes 0.7 grey. The checked colour is the unscaled title colour.
        textButtonStyle.fontColor = new Color(Color.rgba8888( style.titleFontColor.r*0.7f, style.titleFontColor.g*0.7f, style.titleFontColor.b*0.7f, style.titleFontColor.a));
        textButtonStyle.checkedFontColor = new Color(Color.rgba8888( style.titleFontColor.r, style.titleFontColor.g, style.titleFontColor.b, style.titleFontColor.a));
        cancelButton = new TextButton(LanguageManager.getSen("Cancel"), textButtonStyle);
        cancelButton.getLabel().setAlignment( Align.center);
        cancelButton.setX( 0);
        cancelButton.setY( 400);
        cancelButton.setWidth( 1080);
        cancelButton.setHeight( 200);
        cancelButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hiding the button makes draw skip it. The actor stays OPEN, so it keeps covering
                // the screen and swallowing touches.
                cancelButton.setVisible( false);
                label.setText( LanguageManager.getSen("Cancel"));
                if( cancelListener!=null){
                    cancelListener.canceled();
                }
            }
        });

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if( state==State.OPEN){
            // The button has no parent to convert coordinates, so its position is subtracted here
            // to get its local space. When the button misses, this actor is returned for any
            // point, which blocks input to everything below it.
            Actor actor = cancelButton.hit( x-cancelButton.getX(), y-cancelButton.getY(), touchable);
            if( actor!=null){
                return cancelButton;
            }else{
                return this;
            }
        }else{
            return null;
        }

    }

    public void setText( String text){
        label.setText( text);
    }

    @Override
    public void act(float delta) {
        label.act( delta);
        // The label always acts, but the button acts only while open.
        if( state== State.OPEN){
            cancelButton.act( delta);
        }

    }

    public void open(){
        state = State.OPEN;
        // Makes visible again a button that an earlier cancel hid.
        cancelButton.setVisible( true);
    }

    public void hide(){
        state = State.HIDE;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if( state == State.OPEN){
            // The background is tinted to half alpha, and the colour is reset to opaque before the
            // label and button draw, so only the background is see-through.
            batch.setColor( 1,1,1,0.5f);
            style.background.draw( batch, getX(), getY(), getWidth(), getHeight());
            batch.setColor( 1,1,1,1);
            label.draw( batch, parentAlpha);
            if( cancelButton.isVisible()){
                cancelButton.draw( batch, parentAlpha);
            }
        }
    }
}
