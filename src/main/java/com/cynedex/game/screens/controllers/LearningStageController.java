/*
 * Runs the tutorial on a LearningScreen as a fixed chain of stages, one active at a time. The
 * screen's input callbacks check whether the current index is the stage they belong to and, if so,
 * raise a pending flag. The next update() call then finishes that stage, advances the index and
 * starts the following one. The constructor starts nothing, so prepare() must be called once to
 * start stage 0. Once the index reaches the array length, update() does nothing more.
 */
package com.cynedex.game.screens.controllers;

import com.cynedex.game.screens.LearningScreen;
import com.cynedex.game.screens.controllers.stages.AbstractLearningStage;
import com.cynedex.game.screens.controllers.stages.AnswerChoosedStage;
import com.cynedex.game.screens.controllers.stages.AnyClickStage;
import com.cynedex.game.screens.controllers.stages.BombStage;
import com.cynedex.game.screens.controllers.stages.ClicksStage;
import com.cynedex.game.screens.controllers.stages.MolotStage;
import com.cynedex.game.screens.controllers.stages.SecondAnswerChoosedStage;
import com.cynedex.game.screens.controllers.stages.WinStage;

/**
 * Контроллер делится на стейты которые переключаются в зависимости от нажатий
 * */
public class LearningStageController {

    /**
     * The event handlers below compare against hard-coded indices into this array, so reordering
     * or inserting stages means updating those numbers too.
     */
    private AbstractLearningStage[] stages;
    private int currentStage = 0;
    /**
     * Set by the handlers and cleared only by update() after the next stage has started, so
     * several qualifying events before one update() still advance by a single stage.
     */
    private boolean isCondition = false;

    public LearningStageController(LearningScreen learningScreen){

        stages = new AbstractLearningStage[]{
                new ClicksStage(learningScreen),                //0
                new AnswerChoosedStage(learningScreen),         //1 выбрать ответ
                new AnyClickStage(learningScreen),              //2 любой клик по экрану
                new ClicksStage(learningScreen),                //3
                new BombStage(learningScreen),                  //4 взорвать бомбу
                new MolotStage(learningScreen),                 //5 использовать молот
                new MolotStage(learningScreen),                 //6
                new MolotStage(learningScreen),                 //7
                new SecondAnswerChoosedStage(learningScreen),   //8 выбрать второй ответ
                new AnyClickStage(learningScreen),              //9
                new WinStage(learningScreen)                    //10


        };
    }

    public void prepare(){
        stages[0].start();
    }

    private void conditionChecked(){
        isCondition = true;
    }

    public void update(){
        // After the last stage (index 10) is finished the index becomes 11, which equals the
        // length, and the tutorial is over.
        if (currentStage == stages.length) {
            return;
        }
        if (isCondition){
            stages[currentStage].finish();
            currentStage++;
            // Past the last stage there is nothing to start, so this returns before indexing the
            // array.
            if (currentStage == stages.length) {
                return;
            }
            stages[currentStage].start();
            isCondition = false;
        }
    }

    public void onClickReleased(int drawClickingCount) {
        // The threshold depends on the stage: 200 at stage 0 and 20 at stage 3. For example, a
        // count of 150 at stage 0 does nothing, while the same count at stage 3 advances.
        if (currentStage == 0 && drawClickingCount >= 200) conditionChecked();
        if (currentStage == 3 && drawClickingCount >= 20) conditionChecked();
    }


    public void onAnyClicked() {
        if (currentStage == 2 || currentStage == 9) {
            conditionChecked();
        }
    }

    public void onBombClicked() {
        if (currentStage == 4) {
            conditionChecked();
        }
    }

    public void onMolotClicked() {
        // Stages 5 to 7 are three separate MolotStage instances, so three hammer clicks, each
        // followed by an update(), walk from 5 through 6 and 7 to 8.
        if (5 <= currentStage && currentStage <= 7) {
            conditionChecked();
        }
    }

    public void onCorrectAnswerChoosed(){
        if (currentStage == 1) conditionChecked();
        if (currentStage == 8) conditionChecked();
    }



}
