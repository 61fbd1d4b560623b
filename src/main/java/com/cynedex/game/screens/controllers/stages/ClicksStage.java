/*
 * Tutorial step that prompts the player to drag across the piece figure; the controller uses it at
 * indices 0 and 3. Its start changes no touch state. Its finish makes the figure untouchable and
 * resets its holding state.
 */
package com.cynedex.game.screens.controllers.stages;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.tutorialelems.GrayMessageActor;
import com.cynedex.game.screens.LearningScreen;

public class ClicksStage extends AbstractLearningStage {

    public ClicksStage(LearningScreen learningScreen) {
        super(learningScreen);
    }

    @Override
    public void start() {

        MainPanel mainPanel = learningScreen.getMainPanel();
        GrayMessageActor messageActor = mainPanel.getGrayMessageActor();
        messageActor.setMessageY(400);
        messageActor.setText("Води пальцем по полотну");
        messageActor.open();
        mainPanel.getPieceFigure().toFront();

    }

    @Override
    public void finish() {

        MainPanel mainPanel = learningScreen.getMainPanel();
        // The touch is turned off before resetHolding, and AnyClickStage.finish turns it back on
        // before the next drawing stage.
        mainPanel.getPieceFigure().setTouchable(Touchable.disabled);
        mainPanel.getPieceFigure().resetHolding();

    }
}
