/*
 * Base for one tutorial step: it holds the shared screen, and the controller calls start and then
 * finish on each step in order.
 */
package com.cynedex.game.screens.controllers.stages;

import com.cynedex.game.screens.LearningScreen;

public abstract class AbstractLearningStage {

    protected LearningScreen learningScreen;

    public AbstractLearningStage(LearningScreen learningScreen){
        this.learningScreen = learningScreen;
    }

    public abstract void start();
    public abstract void finish();

}
