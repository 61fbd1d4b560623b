/*
 * Draws a window as one actor: a background, a title panel with a centred label, an optional close
 * button and a content table, all placed by this actor's own setters rather than added as
 * children. open() and close() queue a PercentAction and set an animating state, and act() moves
 * that state to OPEN or HIDE once no actions remain; reaching HIDE also makes the actor invisible.
 * The three anim percent setters drive drawing: panel alpha, how far the background is revealed,
 * and table alpha. The children can be touched only when OPEN, and a modal window takes every
 * other touch whenever it is not hidden.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.actions.PercentAction;

public class MyWindow extends Actor {
    
    /**
     * Loaded from a skin by name; background and panel are drawn unconditionally, while
     * fullDrawable is optional and null by default.
     */
    public static class WindowStyle{
        public Drawable background;
        public Drawable panel;
        public BitmapFont titleFont;
        public Color titleFontColor;
        public Boolean isClosable = false;
        public Drawable fullDrawable = null;
    }
    
    /**
     * Called by close() as soon as the hide animation starts, not when it ends.
     */
    public interface ClosingListener{
        void closing();
    }
    
    private MyWindow.ClosingListener closingListener = null;
    
    public MyWindow.ClosingListener getClosingListener() {
        return closingListener;
    }
    
    public void setClosingListener(MyWindow.ClosingListener closingListener) {
        this.closingListener = closingListener;
    }
    
    private WindowStyle style;
    private Label curNameLabel;
    private Button closeButton;
    private Table mainTable;
    
    private boolean isModal = true;
    /**
     * Duration in seconds of the percent actions queued by open() and close().
     */
    private float animTime = 0.7f;
    /**
     * Height of the title strip; the close button is this minus closeButtonPad on each side, 180 -
     * 2 * 35 = 110 by default.
     */
    private float closeButtonSize = 180f;
    private float closeButtonPad = 35f;
    /**
     * Inset of the content table from the window edges.
     */
    private float animPad = 30f;
    
    /**
     * Progress values, expected from 0 to 1, for panel alpha, background reveal and table alpha;
     * all start at 0 so nothing shows until they are set.
     */
    private float panelAnimPercent = 0f;
    private float backAnimPercent = 0f;
    private float tableAnimPercent = 0f;
    
    private enum State{
        HIDE,
        OPEN,
        ANIM_TO_OPEN,
        ANIM_TO_HIDE
    }
    
    private State state = State.HIDE;
    
    public void setPanelAnimPercent(float panelAnimPercent){
        this.panelAnimPercent = panelAnimPercent;
    }
    
    public void setBackAnimPercent(float backAnimPercent){
        this.backAnimPercent = backAnimPercent;
    }
    
    public void setTableAnimPercent(float tableAnimPercent){
        this.tableAnimPercent = tableAnimPercent;
    }
    
    public boolean isModal() {
        return isModal;
    }
    
    public void setModal(boolean modal) {
        isModal = modal;
    }
    
    public float getAnimTime() {
        return animTime;
    }
    
    public void setAnimTime(float animTime) {
        this.animTime = animTime;
    }
    
    public float getCloseButtonSize() {
        return closeButtonSize;
    }
    
    public void setCloseButtonSize(float closeButtonSize) {
        this.closeButtonSize = closeButtonSize;
    }
    
    public float getCloseButtonPad() {
        return closeButtonPad;
    }
    
    public void setCloseButtonPad(float closeButtonPad) {
        this.closeButtonPad = closeButtonPad;
    }
    
    public float getAnimPad() {
        return animPad;
    }
    
    public void setAnimPad(float animPad) {
        this.animPad = animPad;
    }
    
    public boolean isHided(){
        return state == State.HIDE;
    }
    
    public boolean isOpened(){
        return state == State.OPEN;
    }
    
    /**
     * Looks up the WindowStyle registered in the skin under the given name.
     */
    public MyWindow(Skin skin, String name) {
        this(skin.get(name, WindowStyle.class));
    }
    
    public MyWindow(Skin skin) {
        this(skin, "default");
    }
    
    /**
     * The actor becomes visible at once, and act() switches the state to OPEN once the queued
     * action has finished.
     */
    public void open(){
        setVisible(true);
        addAction(PercentAction.createPositivePercentAction(animTime, Interpolation.linear));
        state = State.ANIM_TO_OPEN;
    }
    
    /**
     * The actor stays visible until act() sees the action finish, while the listener is told
     * straight away.
     */
    public void close(){
        addAction(PercentAction.createNegativePercentAction(animTime, Interpolation.linear));
        state = State.ANIM_TO_HIDE;
        if (closingListener != null) closingListener.closing();
    }
    
    public void setStyle(WindowStyle style) {
        this.style = style;
    }
    
    public MyWindow() {
        prepareWindow();
        setVisible(false);
        getColor().a = 0;
    }
    
    /**
     * The style must be set before prepareWindow, which reads its title font and colour; the
     * window starts hidden with alpha 0 until open().
     */
    public MyWindow(WindowStyle style) {
        setStyle(style);
        prepareWindow();
        setVisible(false);
        getColor().a = 0;
    }
    
    /**
     * Builds the children once; they are never added to a group, so this actor positions, advances
     * and draws them itself.
     */
    private void prepareWindow(){
        curNameLabel = new Label("", new Label.LabelStyle(style.titleFont, style.titleFontColor));
        curNameLabel.setAlignment(Align.center);
        curNameLabel.setHeight(closeButtonSize);

        closeButton = InterfaceManager.createCloseButton();
        closeButton.setWidth(closeButtonSize - closeButtonPad * 2f);
        closeButton.setHeight(closeButtonSize - closeButtonPad * 2f);
        
        // A click plays the close sound and starts the hide animation.
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playWinCloseSound();
                close();
            }
        });
        
        // Content is aligned to the top; callers fill the table through getMainTable.
        mainTable = new Table();
        mainTable.align(Align.top);
    }
    
    public void setTitle(String title){
        curNameLabel.setText(title);
    }
    
    public String getTitle(){
        return curNameLabel.getText().toString();
    }
    
    public Table getMainTable(){
        return mainTable;
    }
    
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        if (style.isClosable) curNameLabel.setWidth(width - closeButtonSize/2f);
        else curNameLabel.setWidth(width);
        if (style.isClosable) closeButton.setX(getX() + getWidth() - closeButtonSize + closeButtonPad);
        mainTable.setWidth(width - animPad * 2f);
    }
    
    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        final float offset = getHeight() - closeButtonSize;
        curNameLabel.setY(getY() + offset);
        if (style.isClosable) closeButton.setY(getY() + offset + closeButtonPad);
        mainTable.setHeight(height - closeButtonSize - animPad * 2f);
    }
    
    @Override
    public void setX(float x) {
        super.setX(x);
        curNameLabel.setX(x);
        if (style.isClosable){
            final float offset = getWidth() - closeButtonSize;
            closeButton.setX(getX() + offset + closeButtonPad);
        }
        mainTable.setX(x + animPad);
        setWidth(getWidth());
    }
    
    @Override
    public void setY(float y) {
        super.setY(y);
        final float offset = getHeight() - closeButtonSize;
        curNameLabel.setY(offset + y);
        if (style.isClosable) closeButton.setY(offset + y + animPad);
        mainTable.setY(y + animPad);
        setHeight(getHeight());
    }
    
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (state == State.HIDE) return null;
        
        final float offsetX = getWidth() - closeButtonSize + closeButtonPad;
        final float offsetY = getHeight() - closeButtonSize + closeButtonPad;
        
        // While animating, neither child can be hit, so only the modal check below applies.
        if(state == State.OPEN) {
            if (style.isClosable){
                final Actor closeHit = closeButton.hit(x - offsetX, y - offsetY, touchable);
                if (closeHit != null) {
                    return closeHit;
                }
            }
            
            final Actor tableHit = mainTable.hit(x - animPad, y - animPad, touchable);
            if (tableHit != null) {
                return tableHit;
            }
        }
        
        // A modal window claims every touch that misses its children, blocking actors underneath;
        // a non-modal one lets those touches through.
        return isModal ? this : null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        curNameLabel.act(delta);
        if (style.isClosable) closeButton.act(delta);
        
        if(state == State.ANIM_TO_OPEN && !hasActions()) {
            state = State.OPEN;
        }
        if(state == State.ANIM_TO_HIDE && !hasActions()) {
            state = State.HIDE;
            setVisible(false);
        }
    }
    
    public float getPanelAnimPercent() {
        return panelAnimPercent;
    }
    
    /**
     * The background grows down from the top as backAnimPercent rises: with y 0, height 800 and
     * 0.5 it covers 400 to 800, and at 0.1 its start is capped at 710, half a strip below the top,
     * with height 80. At 0 or below it has zero height; at 1 or above it fills the window.
     */
    protected void innerDraw(Batch batch, float parentAlpha, Color color){
        super.draw(batch, parentAlpha);

        float curY = getY();
        float curHeight = getHeight();
        final float y2 = getY() + getHeight();

        if (backAnimPercent < 1f){
            if (backAnimPercent > 0f){
                curY =  Math.min(curY + (1f - backAnimPercent) * curHeight, y2 - closeButtonSize/2f);
                curHeight = curHeight * backAnimPercent;
            }
            else {
                curY += getHeight();
                curHeight = 0f;
            }
        }

        style.background.draw(batch, getX(), curY, getWidth(), curHeight);
        // The title panel is always drawn at full size at the top; only its alpha changes.
        style.panel.draw(batch, getX(), y2 - closeButtonSize, getWidth(), closeButtonSize);

        curNameLabel.setColor(color);
        curNameLabel.draw(batch, parentAlpha);
        if (style.isClosable){
            closeButton.setColor(color);
            closeButton.draw(batch, parentAlpha);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The optional full drawable covers a fixed 1080 by 1920 area from the origin at half the
        // panel alpha, whatever the window's bounds.
        if (style.fullDrawable != null){
            batch.setColor(1f,1f,1f,panelAnimPercent * 0.5f);
            style.fullDrawable.draw(batch, 0, 0, 1080f, 1920f);
        }
        
        final Color color = getColor();
        color.a = panelAnimPercent;
        batch.setColor(color);
        innerDraw(batch, parentAlpha, color);
        
        color.a = tableAnimPercent;
        mainTable.setColor(color);
        mainTable.draw(batch, parentAlpha);
        // Restores opaque white so later draws in the batch are not tinted.
        batch.setColor(1f,1f,1f,1f);
    }
}
