/*
 * Plays the game's sound effects through static Sound handles that prepareSounds loads once from
 * LoadingManager. prepareSounds must run before any play, loop or stop call, because every handle
 * stays null until then. Each play and loop method checks the isSound mute flag first, while the
 * two stop methods do not. Muting with offSound only blocks new sounds: anything already playing,
 * including a loop, keeps going until it is stopped.
 */
package com.cynedex.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public class SoundManager {

    /**
     * Pool of break variants; playBroke picks one at random, so adding an entry in prepareSounds
     * is the only change needed for more variety.
     */
    private static Sound[] brokeSounds;
    private static Sound loopBSound;
    private static Sound rCubesSound;
    private static Sound endBSound;
    private static Sound scrollSound;
    private static Sound tabSound;
    private static Sound tabBackSound;
    private static Sound multiBrokeSound;
    private static Sound levelStartSound;
    private static Sound levelCompleteSound;
    private static Sound defeatSound;
    private static Sound lampActSound;
    private static Sound lampDisactSound;
    private static Sound cubesSound;
    private static Sound buttonClickSound;
    private static Sound paidSound;
    private static Sound winOpenSound;
    private static Sound winCloseSound;
    private static Sound molotSound;
    private static Sound congratulationsSound;
    private static Sound rotateSound;
    private static Sound buyMolotSound;
    private static Sound buyBombSound;
    private static Sound buyDiamondSound;
    private static Sound bombSound;
    private static Sound errorPaySound;
    private static Sound starSound;

    /**
     * Global mute switch read by every play and loop method; it starts on, and offSound and
     * onSound are its only writers.
     */
    private static boolean isSound = true;

    public static boolean isSound(){
        return isSound;
    }

    public static void offSound(){
        isSound=false;
    }
    public static void onSound(){
        isSound=true;
    }

    public static void prepareSounds() {
        // With a single entry, playBroke always plays index 0.
        brokeSounds = new Sound[]{
                LoadingManager.getSound("BrokeV2.ogg"),
        };
        loopBSound = LoadingManager.getSound("LoopB.ogg");
        endBSound = LoadingManager.getSound("EndB.ogg");
        multiBrokeSound = LoadingManager.getSound("MultiBroke.ogg");
        levelCompleteSound = LoadingManager.getSound("LevelComplete.ogg");
        levelStartSound = LoadingManager.getSound("StartLevel.ogg");
        defeatSound=LoadingManager.getSound("Defeat.ogg");
        starSound=LoadingManager.getSound("StarLeave.ogg");

        scrollSound = LoadingManager.getSound("LeverScroll.ogg");
        lampActSound = LoadingManager.getSound("LampActive.ogg");
        lampDisactSound = LoadingManager.getSound("LampDisactive.ogg");
        tabSound = LoadingManager.getSound("Tab.ogg");
        tabBackSound = LoadingManager.getSound("TabBack.ogg");
        // cubesSound and rCubesSound load different files, and they back playCubesSound and
        // playRotatingCubes respectively.
        cubesSound = LoadingManager.getSound("Cubes2.ogg");
        rCubesSound = LoadingManager.getSound("Cubes.ogg");

        buttonClickSound = LoadingManager.getSound("SoundClick.ogg");
        bombSound = LoadingManager.getSound("Bomb.ogg");
        buyBombSound = LoadingManager.getSound("BuyBomb.ogg");
        buyDiamondSound = LoadingManager.getSound("BuyDiamond.ogg");
        buyMolotSound = LoadingManager.getSound("BuyMolot.ogg");

        errorPaySound = LoadingManager.getSound("errorPay.ogg");
        congratulationsSound = LoadingManager.getSound("Finished.ogg");
        molotSound = LoadingManager.getSound("Molot.ogg");
        paidSound = LoadingManager.getSound("Paid.ogg");
        rotateSound = LoadingManager.getSound("RotationCylinder.ogg");
        winCloseSound = LoadingManager.getSound("WindowClose.ogg");
        winOpenSound = LoadingManager.getSound("WindowOpen.ogg");
    }

    /**
     * Each one-shot method below follows one pattern: it returns early when muted, otherwise it
     * starts a new unlooped instance, so quick repeat calls overlap rather than restart.
     */
    public static void playBombSound() {
        if(!isSound) return;
        bombSound.play();
    }

    public static void playMolotSound() {
        if(!isSound) return;
        molotSound.play();
    }

    public static void playBuyBombSound() {
        if(!isSound) return;
        buyBombSound.play();
    }


    public static void playBuyDiamondSound() {
        if(!isSound) return;
        buyDiamondSound.play();
    }

    public static void playBuyMolotSound() {
        if(!isSound) return;
        buyMolotSound.play();
    }

    public static void playErrorPaySound() {
        if(!isSound) return;
        errorPaySound.play();
    }

    public static void playPaidSound() {
        if(!isSound) return;
        paidSound.play();
    }

    public static void playRotateSound() {
        if(!isSound) return;
        rotateSound.play();
    }

    public static void playWinCloseSound() {
        if(!isSound) return;
        winCloseSound.play();
    }

    public static void playWinOpenSound() {
        if(!isSound) return;
        winOpenSound.play();
    }

    public static void playMultiBrokeSound() {
        if(!isSound) return;
        multiBrokeSound.play();
    }

    public static void playClickSound() {
        if(!isSound) return;
        buttonClickSound.play();
    }

    public static void playTabSound() {
        if(!isSound) return;
        tabSound.play();
    }

    public static void playTabBackSound() {
        if(!isSound) return;
        tabBackSound.play();
    }

    public static void playCompleteSound() {
        if(!isSound) return;
        levelCompleteSound.play();
    }

    public static void playStartSound() {
        if(!isSound) return;
        levelStartSound.play();
    }

    public static void playStarSound() {
        if(!isSound) return;
        starSound.play();
    }

    public static void playCongratulationsSound() {
        if(!isSound) return;
        congratulationsSound.play();
    }

    public static void playDefeatSound() {
        if(!isSound) return;
        defeatSound.play();
    }

    public static void playLampActiveSound() {
        if(!isSound) return;
        lampActSound.play();
    }

    public static void playLampDisactiveSound() {
        if(!isSound) return;
        lampDisactSound.play();
    }

    public static void playCubesSound() {
        if(!isSound) return;
        cubesSound.play();
    }
    
    public static void playBroke() {
        if(!isSound) return;
        // MathUtils.random(int, int) includes both ends, so 0 to length - 1 covers every index;
        // with three sounds it would return 0, 1 or 2.
        int ch = MathUtils.random(0, brokeSounds.length - 1);
        Sound sound = brokeSounds[ch];
        sound.play();
    }

    /**
     * The sound repeats until stopScroll. Each call starts another overlapping instance, and
     * Sound.stop halts them all together.
     */
    public static void loopScroll() {
        if(!isSound) return;
        scrollSound.loop();
    }

    /**
     * stopBrokes ends this loop and playStopBrokes plays its closing clip; if it was started while
     * muted, nothing is playing and stopBrokes simply has nothing to stop.
     */
    public static void loopBrokes() {
        if(!isSound) return;
        loopBSound.loop();
    }

    /**
     * Like stopScroll, this ignores the mute flag, so a loop started before offSound is stopped.
     */
    public static void stopBrokes() {
        loopBSound.stop();
    }

    /**
     * Plays the separate ending clip only; loopBSound keeps running until stopBrokes ends it.
     */
    public static void playStopBrokes() {
        if(!isSound) return;
        endBSound.play();
    }

    public static void playRotatingCubes() {
        if(!isSound) return;
        rCubesSound.play();
    }

    /**
     * One call ends every instance that repeated loopScroll calls have stacked up.
     */
    public static void stopScroll() {
        scrollSound.stop();
    }
}
