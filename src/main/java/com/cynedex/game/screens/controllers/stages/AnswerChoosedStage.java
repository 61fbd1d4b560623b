/*
 * Tutorial step that asks the player to pick the answer whose button carries user object 0. It
 * shows the prompt over the piece figure, raises only that button and makes it touchable. On
 * finish, every answer button is made untouchable again.
 */
package com.cynedex.game.screens.controllers.stages;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;
import com.cynedex.game.screens.LearningScreen;

public class AnswerChoosedStage extends AbstractLearningStage{


    public AnswerChoosedStage(LearningScreen learningScreen) {
        super(learningScreen);
    }

    @Override
    public void start() {

        MainPanel mainPanel = learningScreen.getMainPanel();
        GrayMessageActor messageActor =  mainPanel.getGrayMessageActor();

        messageActor.setMessageY(400);
        messageActor.setText("Похоже на вертолет. Выбери ответ");
        messageActor.open();
        messageActor.toFront();

        mainPanel.getPieceFigure().toFront();

        // ищем верную кнопку
        int buttonNumber = -1;
        TextButton[] buttons = mainPanel.getButtons();
        for (int i = 0; i < buttons.length; i++) {
            // Each button's user object is unboxed to an int, and the search stops at the first
            // button holding 0.
            if ((int)(buttons[i].getUserObject()) == 0) {
                buttonNumber = i;
                break;
            }
        }
        // если верная кнопка вторая, сообщение опускается ниже
        if (buttonNumber == 1) {
            messageActor.setMessageY(200);
        }

        // поднимаем кнопку и включаем инпут
        buttons[buttonNumber].toFront();
        buttons[buttonNumber].setTouchable(Touchable.enabled);

    }

    @Override
    public void finish() {

        // выключаем все кнопки
        TextButton[] buttons = learningScreen.getMainPanel().getButtons();
        // All buttons are disabled, not only the one enabled in start, so none stay clickable into
        // the next stage.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTouchable(Touchable.disabled);
        }

    }

}
