/*
 * Static factory and layout helpers for scene2d widgets, all styled from one shared skin.
 * prepareSkins must run after LoadingManager has finished loading, because it copies the main skin
 * into mainSkin and every create method builds its widget from that field. The three panel methods
 * fill caller-supplied tables with fixed-size cells in a set left-to-right order. These methods
 * read the skin straight from LoadingManager rather than from the cached field. The star, label
 * and font helpers let game code change widgets without touching skin style names.
 */
package com.cynedex.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.cynedex.game.elements.CategoryButton;
import com.cynedex.game.elements.LoadingCategoryButton;
import com.cynedex.game.elements.ModeButton;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.Star;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;

/**
 * visuals and labels
 */
public class InterfaceManager {

    private static Skin mainSkin;
    private static Label starLabel;

    /**
     * Builds a window with the "winner" style and a close button in its main table; row() ends the
     * row so later cells start underneath.
     */
    public static MyWindow createWinnerWindow(){
        MyWindow myWindow = new MyWindow(mainSkin,"winner");
        Button button = createButton("closebutton");


        myWindow.getMainTable().add(button).row();
        return myWindow;
    }

    /**
     * Lays out one row of cells: a 145x145 button, three 100-high text cells, an empty 210-wide
     * spacer cell and a second 145x145 button. Only button1 and text are centred; button2 keeps
     * its own alignment.
     */
    public static void prepareSimplePanel(Table panel, Button ignorebutton1, Button ignorebutton2,
                                    Label button1, Label text, Label button2){
        panel.setBackground(LoadingManager.getMainSkin().getDrawable("game_panel"));
        panel.add(ignorebutton1).width(145f).height(145f).padRight(25f).padBottom(5f);
        // Alignment value 1 is libGDX's Align.center.
        button1.setAlignment(1);
        panel.add(button1).width(160f).height(100f);
        text.setAlignment(1);
        panel.add(text).width(180f).height(100f);
        panel.add(button2).width(180f).height(100f);
        panel.add().width(210f).height(100f);
        panel.add(ignorebutton2).width(145f).height(145f).padLeft(35f).padBottom(5f);
    }

    /**
     * Same outer layout as prepareSimplePanel, but with the mode background. The diamond cell
     * comes before the coin cell, so the coin label sits second from the right.
     */
    public static void prepareModePanel(Table panel, Button ignorebutton1, Button ignorebutton2,
                                        Label timeLabel, Label coinLabel, Label diamondLabel){
        panel.setBackground(LoadingManager.getMainSkin().getDrawable("mode_game_panel"));
        panel.add(ignorebutton1).width(145f).height(145f).padRight(25f).padBottom(5f);
        timeLabel.setAlignment(1);
        panel.add(timeLabel).width(160f).height(100f).padRight(50f);
        coinLabel.setAlignment(1);
        panel.add(diamondLabel).width(180f).height(100f).padRight(130f);
        panel.add(coinLabel).width(180f).height(100f);
        panel.add(ignorebutton2).width(145f).height(145f).padLeft(65f).padBottom(5f);
    }

    /**
     * Fills whole with three cells in a row: the image button, an inner panel (text, value, star
     * group, dig_0) and the add button. stars needs at least three elements, because indices 0 to
     * 2 are positioned directly.
     */
    public static void preparePanel(Table whole, Button imgButton, Button add, Label text,
                                    Label value, Label dig_0, Star[] stars){
        whole.add(imgButton).width(145f).height(145f);
        Table panel = new Table();
        panel.setBackground(LoadingManager.getMainSkin().getDrawable("game_panel"));
        panel.add(text).width(190f).height(145f);
        text.setAlignment(1);
        value.setAlignment(1);
        panel.add(value).width(180f).height(145f);
        // Stars sit in a Group, so these absolute coordinates are kept rather than overwritten by
        // table layout. The rising x and y values (6/13, 68/32, 133/49) step the stars upward from
        // left to right inside the 230-wide cell.
        stars[0].setX(6f);
        stars[0].setY(13f);
        stars[1].setX(68f);
        stars[1].setY(32f);
        stars[2].setX(133f);
        stars[2].setY(49f);
        Group group = new Group();
        // Every star, including any past the third, is added and sized to 80x80. Only the first
        // three receive explicit positions.
        for(int i = 0;i<stars.length;i++){
            group.addActor(stars[i]);

            stars[i].setWidth(80f);
            stars[i].setHeight(80f);
        }

        panel.add(group).width(230f).height(145f);
        panel.add(dig_0).width(190f).height(145f);
        whole.add(panel).height(145f);
        whole.add(add).width(145f).height(145f);
    }

    public static LoadActor createLoadActor(){
        return new LoadActor(mainSkin);
    }

    public static GrayMessageActor createMessageActor(){
        return new GrayMessageActor(mainSkin);
    }


    public static Label createClickDigLabel(){
        return new Label("0",mainSkin, "clickLabel0");
    }

    public static Label createRewardDigLabel(){
        return new Label("0",mainSkin,"clickLabel1");
    }

    /**
     * Returns three stars with the default style, matching the three positions preparePanel
     * assigns.
     */
    public static Star[] createStars(){
        return new Star[]{new Star(mainSkin,"default"),new Star(mainSkin,"default"),new Star(mainSkin,"default")};
    }

    public static Star createStar(){
        return new Star(mainSkin,"default");
    }

    public static void resetStars(Star[] stars){
        for(int i = 0;i < stars.length; i++){
            stars[i].reset();
        }
    }

    public static BitmapFont getBitmapFont(){
        return mainSkin.getFont("gamefont");
    }

    public static BitmapFont getCoinFont(){
        return mainSkin.getFont("coinrewardfont");
    }

    public static BitmapFont getCoinTextFont(){
        return mainSkin.getFont("mode_textfont");
    }

    public static BitmapFont getDigitsBitmapFont(){
        return mainSkin.getFont("digitsfont");
    }

    public static void dumpStar(int index, Star[] stars){
        stars[index].dump();
    }

    /**
     * Only the first three stars change; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static void obtainStars(Star[] stars){
        stars[0].obtain();
        stars[1].obtain();
        stars[2].obtain();

    }

    public static void lostStars(Star[] stars){
        stars[0].lost();
        stars[1].lost();
        stars[2].lost();
    }

    public static void setMaxClickValue(Label label, int value){
        label.setText(Integer.toString(value));
    }

    /**
     * A dash stands in for the number when the click count has no limit.
     */
    public static void setMaxClickInfinity(Label label){
        label.setText("-");
    }

    /**
     * Shows at most four digits: 12345 is first set as "12345" and then replaced by "9999".
     * Negative values are shown unchanged.
     */
    public static void setClickValue(Label label, int value){
        label.setText(Integer.toString(value));
        if(value>=10000){
            label.setText("9999");
        }
    }

    /**
     * All members are static, so instances carry no state.
     */
    public InterfaceManager(){


    }

    /**
     * Must be called before any method that reads mainSkin; until then the field is null.
     */
    public static void prepareSkins(){
        mainSkin = LoadingManager.getMainSkin();
    }

    public static Drawable createCentralPanelDrawable(){
        return mainSkin.getDrawable("centralPanelDrawable");
    }

    public static Button createButton(String buttonName){
        return new Button(mainSkin,buttonName);
    }

    public static Image createImage(String imageName){
        return new Image(mainSkin,imageName);
    }

    public static Button createSoundButton(){
        return new Button(mainSkin, "soundbutton");
    }

    public static TextField createTextField(String textFieldName){
        return new TextField("",mainSkin,textFieldName);
    }

    /**
     * Delegates with empty text, so the button shows only its style's graphics.
     */
    public static TextButton createTextButton(String textButtonName){
        return createTextButton("",textButtonName);
    }

    public static TextButton createTextButton(String textInButton, String textButtonName){
        return new TextButton(textInButton,mainSkin,textButtonName);
    }

    public static CategoryButton createCategoryButton(String labelName){
        return new CategoryButton(labelName,mainSkin,"default");
    }

    public static ModeButton createModeButton(String labelName){
        return new ModeButton(labelName,mainSkin,"default");
    }

    public static LoadingCategoryButton createLoadingCategoryButton() {
        return new LoadingCategoryButton(mainSkin, "default");
    }

    public static Button createMovedButton(){
        return new Button(mainSkin,"movebutton");
    }

    public static Button createTabButton(){
        return new Button(mainSkin,"tabbutton");
    }

    public static Button createCloseButton(){
        return new Button(mainSkin,"closebutton");
    }

    public static Label createLabel0(){
        return new Label("0",mainSkin,"clickLabel0");
    }

    public static Label createItemLabel(){
        return new Label("0",mainSkin, "item");
    }

    public static Label createCostLabel(){
        return new Label("0",mainSkin, "cost");
    }

    public static Label createLabel(String labelName){
        return new Label("",mainSkin,labelName);
    }

    public static Label createSimpleLabel(){
        return new Label("text",mainSkin,"textLabel");
    }

    public static Label createRewardLabel(){
        return new Label("0",mainSkin,"rewardLabel");
    }

    /**
     * Horizontal bar from 0 to 1 that snaps to 0.05 steps, giving 20 steps across the range.
     */
    public static ProgressBar createProgressBar(){
        return new ProgressBar(0,1,0.05f,false,mainSkin,"default");
    }
}
