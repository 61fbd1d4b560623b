/*
 * Tutorial step that shows a prompt and waits for a tap anywhere; the controller uses it at
 * indices 2 and 9. Its finish hides the message and hands the piece figure back to touch for the
 * next drawing stage.
 */
package com.cynedex.game.screens.controllers.stages;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;
import com.cynedex.game.screens.LearningScreen;

public class AnyClickStage extends AbstractLearningStage {
    public AnyClickStage(LearningScreen learningScreen) {
        super(learningScreen);
    }

    @Override
    public void start() {

        MainPanel mainPanel = learningScreen.getMainPanel();
        GrayMessageActor messageActor = mainPanel.getGrayMessageActor();

        messageActor.setMessageY(500);
        messageActor.setText("Отлично! Теперь нажми\nна любое место экрана");
        messageActor.open();

        // Raising the buttons first, then the message, piece figure and tex image, leaves the
        // later calls drawn on top.
        TextButton[] buttons = mainPanel.getButtons();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].toFront();
        }

        messageActor.toFront();
        mainPanel.getPieceFigure().toFront();
        mainPanel.getTexImage().toFront();

    }

    @Override
    public void finish() {

        MainPanel mainPanel = learningScreen.getMainPanel();
        mainPanel.getGrayMessageActor().hide();
        mainPanel.getPieceFigure().toFront();
        // ClicksStage.finish disables the piece figure, so this re-enable is what lets the second
        // ClicksStage at index 3 receive drags.
        mainPanel.getPieceFigure().setTouchable(Touchable.enabled);
        mainPanel.getTexImage().toFront();
    }

}
