/*
 * Tutorial step that asks for the answer whose button carries user object 1. It raises only that
 * button and enables its touch. On finish, all answer buttons are disabled.
 */
package com.cynedex.game.screens.controllers.stages;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;
import com.cynedex.game.screens.LearningScreen;

public class SecondAnswerChoosedStage extends  AbstractLearningStage {

    public SecondAnswerChoosedStage(LearningScreen learningScreen){
        super(learningScreen);
    }

    @Override
    public void start() {
        MainPanel mainPanel = learningScreen.getMainPanel();
        GrayMessageActor messageActor = mainPanel.getGrayMessageActor();

        messageActor.setMessageY(1400);
        messageActor.setText("Из оставшихся ответов\nбольше подходит спутник");
        messageActor.open();
        messageActor.toFront();

        TextButton[] buttons = mainPanel.getButtons();
        int buttonNumber = -1;

        // ищем верную кнопку
        for (int i = 0; i < buttons.length; i++) {
            // This matches user object 1 instead of the 0 that AnswerChoosedStage looks for, and
            // the search stops at the first match.
            if ((int)(buttons[i].getUserObject()) == 1) {
                buttonNumber = i;
                break;
            }
        }

        buttons[buttonNumber].toFront();
        buttons[buttonNumber].setTouchable(Touchable.enabled);

    }

    @Override
    public void finish() {

        // выключаем все кнопки
        TextButton[] buttons = learningScreen.getMainPanel().getButtons();
        // Disabling every button keeps none of them touchable after the tutorial moves on.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTouchable(Touchable.disabled);
        }

    }


}
