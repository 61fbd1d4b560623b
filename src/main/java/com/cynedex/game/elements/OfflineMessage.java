/*
 * Shows a fixed localised offline warning as a panel with a title, a close button and a wrapped
 * description, fading the whole actor in and out with standard alpha actions. open() and close()
 * set the starting alpha, then queue a 0.4 second fade and set an animating state. act() turns
 * that into OPEN or HIDE once the fade has finished, and reaching HIDE also hides the actor. The
 * panel positions and draws its children itself and blocks every touch while it is not hidden.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;

public class OfflineMessage extends Actor {
    private enum State{
        HIDE,
        OPEN,
        ANIM_TO_OPEN,
        ANIM_TO_HIDE
    }
    
    private final static float ANIM_TIME = 0.4f;
    /**
     * Title strip height; the close button is 90 - 2 * 15 = 60 on each side.
     */
    private final static float CLOSE_BUTTON_SIZE = 90f;
    private final static float CLOSE_BUTTON_PAD = 15f;
    private final static float ANIM_PAD = 10f;
    
    private Drawable background;
    private Label curNameLabel;
    private Button closeButton;
    private Table centralTable;
    
    private float time = 0f;
    private State state = State.HIDE;
    
    public OfflineMessage() {
        prepareTable();
        setVisible(false);
        getColor().a = 0;
    }
    
    /**
     * Alpha is reset to 0 so the fade starts from fully transparent.
     */
    public void open(){
        setVisible(true);
        getColor().a = 0;
        addAction(Actions.fadeIn(ANIM_TIME, Interpolation.linear));
        state = OfflineMessage.State.ANIM_TO_OPEN;
    }
    
    /**
     * Alpha is set to 1 so the fade starts from opaque; the actor stays visible until act() sees
     * the fade end.
     */
    public void close(){
        getColor().a = 1f;
        addAction(Actions.fadeOut(ANIM_TIME, Interpolation.linear));
        state = OfflineMessage.State.ANIM_TO_HIDE;
    }
    
    /**
     * Text comes from LanguageManager under the keys Warning and OfflineDesc and is set only here,
     * at construction.
     */
    private void prepareTable(){
        curNameLabel = InterfaceManager.createSimpleLabel();
        curNameLabel.setText(LanguageManager.getSen("Warning"));
        curNameLabel.setAlignment(Align.center);
        curNameLabel.setHeight(CLOSE_BUTTON_SIZE);

        closeButton = InterfaceManager.createCloseButton();
        closeButton.setWidth(CLOSE_BUTTON_SIZE - CLOSE_BUTTON_PAD * 2f);
        closeButton.setHeight(CLOSE_BUTTON_SIZE - CLOSE_BUTTON_PAD * 2f);
        
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });

        background = InterfaceManager.createCentralPanelDrawable();
        centralTable = new Table();
    
        final String mesTxt = LanguageManager.getSen("OfflineDesc");
        
        final Label label = InterfaceManager.createSimpleLabel();
        label.setWrap(true);
        label.setText(mesTxt);
        // The description wraps inside a 500 wide cell with 20 of padding below it.
        centralTable.add(label).padBottom(20f).width(500f).row();
    }
    
    /**
     * Picks one of three localised keys by the last decimal digit: -1 and digits 0 and 5 to 9 give
     * Click1, 1 gives Click2, and 2 to 4 give Click3, so 21 gives Click2 and 13 gives Click3.
     * Other negative numbers leave a negative remainder, match no case and return an empty string.
     */
    private static String getClickPad(int n){
        if (n == -1) return LanguageManager.getSen("Click1");
        switch (n % 10){
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return LanguageManager.getSen("Click1");
            case 1:
                return LanguageManager.getSen("Click2");
            case 2:
            case 3:
            case 4:
                return LanguageManager.getSen("Click3");
        }
        return "";
    }
    
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        curNameLabel.setWidth(width);
        closeButton.setX(getX() + getWidth() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD);
        centralTable.setWidth(width - ANIM_PAD * 2f);
    }
    
    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        final float offset = getHeight() - CLOSE_BUTTON_SIZE;
        curNameLabel.setY(getY() + offset);
        closeButton.setY(getY() + offset + CLOSE_BUTTON_PAD);
        centralTable.setHeight(height - CLOSE_BUTTON_SIZE - ANIM_PAD * 2f);
    }
    
    @Override
    public void setX(float x) {
        super.setX(x);
        curNameLabel.setX(x);
        final float offset = getWidth() - CLOSE_BUTTON_SIZE;
        closeButton.setX(getX() + offset + CLOSE_BUTTON_PAD);
        centralTable.setX(x + ANIM_PAD);
    }
    
    @Override
    public void setY(float y) {
        super.setY(y);
        final float offset = getHeight() - CLOSE_BUTTON_SIZE;
        curNameLabel.setY(offset + y);
        closeButton.setY(offset + y + CLOSE_BUTTON_PAD);
        centralTable.setY(y + ANIM_PAD);
    }
    
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (state == OfflineMessage.State.HIDE) return null;
    
        final float offsetX = getWidth() - CLOSE_BUTTON_SIZE;
        final float offsetY = getHeight() - CLOSE_BUTTON_SIZE;
    
        final Actor closeHit = closeButton.hit(x - offsetX - CLOSE_BUTTON_PAD, y - offsetY - CLOSE_BUTTON_PAD, touchable);
        return closeHit != null ? closeHit : this;
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        curNameLabel.act(delta);
        closeButton.act(delta);
        if(state == OfflineMessage.State.ANIM_TO_OPEN && !hasActions()) {
            state = OfflineMessage.State.OPEN;
        }
        if(state == OfflineMessage.State.ANIM_TO_HIDE && !hasActions()) {
            state = OfflineMessage.State.HIDE;
            setVisible(false);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final Color col = getColor();
        batch.setColor(col);
    
        super.draw(batch, parentAlpha);
        background.draw(batch, getX(), getY(), getWidth(), getHeight());
        curNameLabel.setColor(col);
        curNameLabel.draw(batch, parentAlpha);
        closeButton.setColor(col);
        closeButton.draw(batch, parentAlpha);
        centralTable.setColor(col);
        centralTable.draw(batch, parentAlpha);
        batch.setColor(1f,1f,1f,1f);
    }
    
    public void dispose(){
    }
}
