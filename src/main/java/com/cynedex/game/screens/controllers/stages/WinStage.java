/*
 * Final tutorial step: hides the message and shows the screen's finish window.
 */
package com.cynedex.game.screens.controllers.stages;

import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.screens.LearningScreen;

public class WinStage extends AbstractLearningStage {
    public WinStage(LearningScreen learningScreen) {
        super(learningScreen);
    }

    @Override
    public void start() {

        // message становится невидимым
        MainPanel mainPanel = learningScreen.getMainPanel();
        mainPanel.getGrayMessageActor().hide();

        learningScreen.showFinishWindow();

    }

    @Override
    public void finish() {

    }
}
