/*
 * Tutorial step for the hammer, used three times in a row by the controller. Each instance's start
 * shows the same prompt near the top, raises the answer buttons and then the wrong-answer item
 * button above them, and makes that item touchable. Its finish makes the item untouchable again.
 */
package com.cynedex.game.screens.controllers.stages;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.cynedex.game.elements.itemelements.ItemButton;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;
import com.cynedex.game.screens.LearningScreen;

public class MolotStage extends AbstractLearningStage {

    public MolotStage(LearningScreen learningScreen){
        super(learningScreen);
    }

    @Override
    public void start() {
        MainPanel mainPanel = learningScreen.getMainPanel();

        GrayMessageActor grayMessageActor = mainPanel.getGrayMessageActor();
        // Y 1400 places the prompt high; SecondAnswerChoosedStage uses the same value.
        grayMessageActor.setMessageY(1400);
        grayMessageActor.setText("Используй молот 3 раза");
        grayMessageActor.open();
        grayMessageActor.toFront();

        TextButton[] buttons = mainPanel.getButtons();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].toFront();
        }

        // Because this is raised after the answer buttons, the item stays on top of them.
        ItemButton wrongAnsButton = mainPanel.getWrongAnsButton();
        wrongAnsButton.setTouchable(Touchable.enabled);
        wrongAnsButton.toFront();

    }

    @Override
    public void finish() {

        MainPanel mainPanel = learningScreen.getMainPanel();
        ItemButton wrongAnsButton = mainPanel.getWrongAnsButton();
        // Between hammer stages the next MolotStage.start re-enables the item. After the third
        // stage it stays disabled.
        wrongAnsButton.setTouchable(Touchable.disabled);

    }

}
