/*
 * Tutorial step that prompts the player to use the bomb. It raises the message, the piece figure
 * and then the bomb button, so the button ends on top. The button is touchable only between start
 * and finish.
 */
package com.cynedex.game.screens.controllers.stages;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.cynedex.game.elements.itemelements.ItemButton;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;
import com.cynedex.game.screens.LearningScreen;

public class BombStage extends AbstractLearningStage {
    public BombStage(LearningScreen learningScreen) {
        super(learningScreen);
    }

    @Override
    public void start() {
        MainPanel mainPanel = learningScreen.getMainPanel();
        GrayMessageActor grayMessageActor = mainPanel.getGrayMessageActor();
        grayMessageActor.setMessageY(300);
        grayMessageActor.setText("Взорви полотно бомбой");
        grayMessageActor.open();

        grayMessageActor.toFront();
        mainPanel.getPieceFigure().toFront();
        ItemButton bombButton = mainPanel.getBombButton();

        // Touch is enabled only here and switched off in finish, so the bomb cannot be used in any
        // other stage.
        bombButton.setTouchable(Touchable.enabled);
        bombButton.toFront();

    }

    @Override
    public void finish() {
        MainPanel mainPanel = learningScreen.getMainPanel();
        ItemButton bombButton = mainPanel.getBombButton();
        bombButton.setTouchable(Touchable.disabled);

    }

}
