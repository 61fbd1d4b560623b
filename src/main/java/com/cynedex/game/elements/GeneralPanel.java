/*
 * A slide-out settings panel. prepareActor builds a background table with sound, shop, tutorial
 * and back buttons above a star counter. The input listener lets the user drag that table upward
 * and let go. On release the panel either closes or springs back open, depending on how far the
 * table has moved from this actor's y. Shop and tutorial are exposed through getters and get no
 * listener here, while sound and back are wired in this class.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;

public class GeneralPanel extends AbstractAnimatedActor<Table> {
    private Button shopButton;
    private Button tutorialButton;
    private Label figCountLabel;
    private Label figMaxLabel;
    private Label starLabel;
    private float lastY;
    private float lastPanelY;

    public Button getShopButton() {
        return shopButton;
    }

    public Button getTutorialButton() {
        return tutorialButton;
    }

    /**
     * Writes count as decimal text into the star label. starLabel is only assigned in
     * prepareActor, so that must have run first.
     */
    public void setStarCount(int count){
        starLabel.setText(new Integer(count).toString());
    }

    public GeneralPanel(){
        initialize();
    }

    private void initialize(){
        setMaxTime(0.2f);
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Remembers where the press started and where the table was at that moment.
                // touchDragged measures every drag against both, so the table moves by the
                // finger's total offset instead of adding up per-event deltas.
                lastY=y;
                lastPanelY=actor.getY();
                // Returning true claims the touch, so this listener also receives the drag and
                // release events for it.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Releases that land on a button are left to that button's own listener, so
                // tapping a button neither opens nor closes the panel.
                Actor target=event.getTarget();
                if(target instanceof Button){
                    return;
                }

                // If the panel was dragged more than 10 units above this actor's y, it closes; a
                // smaller drag snaps it back open.
                if(actor.getY()>getY()+10){
                    strongClose();
                    SoundManager.playTabBackSound();
                }else{
                    strongOpen();
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Example: pressed at y=50 with the table at y=0, a drag to y=80 gives dy=30 and
                // nextY=30. Positions below this actor's y are ignored, so the table can be pushed
                // upward from there but never below it.
                float dy=y-lastY;
                float nextY=lastPanelY+dy;
                if(nextY>=getY()){
                    actor.setY(nextY);
                }
            }
        });
    }

    @Override
    protected Table prepareActor() {
        Button soundButton = InterfaceManager.createButton("gen_sound");
        // The toggle starts checked when sound is currently on, so its checked state mirrors
        // SoundManager.
        soundButton.setChecked(SoundManager.isSound());
        soundButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                final Button target = (Button) event.getTarget();
                // The checked state read here is the state after this click. Checked turns sound
                // on and confirms with a click sound. Unchecked turns it off and stops the looping
                // scroll and brokes sounds.
                if(target.isChecked()){
                    SoundManager.onSound();
                    SoundManager.playClickSound();
                }else{
                    SoundManager.offSound();
                    SoundManager.stopBrokes();
                    SoundManager.stopScroll();
                }
            }
        });
        shopButton = InterfaceManager.createButton("gen_shop");
        tutorialButton = InterfaceManager.createButton("gen_tutorial");
        Button backButton = InterfaceManager.createButton("gen_set");
        // The back button closes the panel with the same sound as a drag that goes far enough to
        // close it.
        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playTabBackSound();
                close();
            }
        });

        // Four 120x120 buttons with 10 padding on every side make a row 560 units wide.
        Table upTable=new Table();
        upTable.add(soundButton).width(120).height(120).pad(10);
        upTable.add(shopButton).width(120).height(120).pad(10);
        upTable.add(tutorialButton).width(120).height(120).pad(10);
        upTable.add(backButton).width(120).height(120).pad(10);

        Image starImage= InterfaceManager.createImage("star");
        starLabel=InterfaceManager.createRewardLabel();
        starLabel.setAlignment(Align.center);

        Table starTable=new Table();
        starTable.align(Align.left);
        starTable.add(starImage).width(80).height(80).padRight(60).padLeft(40);
        starTable.add(starLabel).width(250).height(100).padTop(10).padRight(30);

        Table table = new Table();
        table.add(upTable).padBottom(20).row();
        // fill and expandX stretch the star row across the table, and its left alignment keeps the
        // icon and count at the left edge.
        table.add(starTable).fill().expandX().padLeft(50).row();
        table.setBackground(LoadingManager.getMainSkin().getDrawable("generalPanel"));
        return table;
    }
}
