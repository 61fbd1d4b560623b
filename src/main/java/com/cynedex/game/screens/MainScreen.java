/*
 * Runs one play session of a picture-guessing category: the current figure's pixmap is shown as
 * draggable pieces, the player picks one of the answer buttons, and each split of the pieces costs
 * a click that can drop a star. The constructor wires the category loader, ad, analytics and
 * window callbacks, builds the scene2d stage, and starts an intro cube animation over the loading
 * image. Each frame, render drives the stage, the fade-in of the solved picture, the pooled
 * particle effects and the timed bomb and wrong-answer item actions. Input reaches this screen
 * before the stage, so touchDown can move to the next figure or end the category. Leaving by back,
 * cancel, defeat or the winner flow goes through setCategoryScreen, which snapshots the stage,
 * disposes this screen and opens the category list.
 */
package com.cynedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fensatec.categoryloaderlib.CategoryLoadingManager;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.listeners.category.CategoryCanceledListener;
import com.fensatec.categoryloaderlib.listeners.category.PixmapOpenedListener;
import com.cynedex.game.AdListener;
import com.cynedex.game.EffectManager;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.analytics.EventAnalytics;
import com.cynedex.game.effects.m3d.CubeDisapearEffect;
import com.cynedex.game.elements.GeneralPanel;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.OrientationFrom;
import com.cynedex.game.elements.PieceFigure;
import com.cynedex.game.elements.RepeatListener;
import com.cynedex.game.elements.itemelements.ItemButton;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.windows.DetailedWinnerWindow;
import com.cynedex.game.elements.windows.DiamondShopWindow;
import com.cynedex.game.elements.windows.DonateWindow;
import com.cynedex.game.elements.windows.InfoWindow;
import com.cynedex.game.elements.windows.RepeatWindow;
import com.cynedex.game.elements.windows.ShopWindow;
import com.cynedex.game.elements.windows.TutorialWindow;
import com.cynedex.game.elements.windows.WinnerWindowV2;
import com.cynedex.game.elements.windows.ads.AdsWaitingWindow;
import com.cynedex.game.elements.windows.analytics.HardlyWindow;
import com.cynedex.game.elements.windows.analytics.LikeWindow;
import com.cynedex.game.elements.windows.tutorials.AnimatedDragWindow;
import com.cynedex.game.elements.windows.tutorials.ItemRulesWindow;
import com.cynedex.game.elements.windows.tutorials.RulesWindow;
import com.cynedex.game.elements.windows.tutorials.StarsWindow;
import com.cynedex.game.elements.windows.tutorials.WarningUnswerWindow;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.listeners.BackListener;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.PieceSplitListener;
import com.cynedex.game.listeners.StarScoreListener;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.GameManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.controllers.CategoryController;
import com.cynedex.game.tools.BufferApplicator;
import com.cynedex.game.tools.FileHelper;
import com.cynedex.game.tools.data.GameData;
import com.cynedex.game.tools.itemactions.AbstractItemAction;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Serves as the libGDX screen and as the first input processor ahead of the stage, and receives
 * callbacks from the repeat window (RepeatListener) and from the category controller's item
 * actions (ItemActionable).
 */
public class MainScreen implements Screen, InputProcessor, RepeatListener, ItemActionable {

    /**
     * Static so the rewarded-ad listener can set it. The next render closes the ads waiting window
     * and clears the flag.
     */
    public static boolean adsWaitingCloseRequested = false;
    /**
     * Checked once per frame in render: when true, tempWrongButton is re-enabled and unchecked and
     * the flag is cleared. tempWrongButton must be non-null whenever this is set, or render
     * throws.
     */
    public static boolean isWrongButtonsCancel = false;
    /**
     * Seconds the solved picture takes to fade from alpha 0 to 1; with frames of 0.1 s the alpha
     * runs 0.2, 0.4, ... and reaches 1 on the fifth frame.
     */
    private static final float maxAnimTime = 0.5f;
    private AdsWaitingWindow adsWaitingWindow;
    private ParticleEffect bombEffect;
    private InfoWindow bombInfoWindow;
    private ParticleEffectPool bombPool;
    private Texture curTexture;
    private DiamondShopWindow diamondShopWindow;
    private DonateWindow donateWindow;
    private AnimatedDragWindow dragWindow;
    private ItemRulesWindow itemRulesWindow;
    private ParticleEffect molotEffect;
    private ParticleEffectPool molotPool;
    /**
     * Live effects taken from both pools; render updates and draws them and drops each one once it
     * reports complete.
     */
    private Array<ParticleEffectPool.PooledEffect> pooledParticlesEffects;
    private RulesWindow rulesWindow;
    private InfoWindow secondchanceInfoWindow;
    private ShopWindow shopWindow;
    private StarsWindow starsWindow;
    /**
     * The button of the last wrong answer, kept disabled and checked until a second chance
     * restores it through resetWrongAnswer or isWrongButtonsCancel.
     */
    private TextButton tempWrongButton;
    private TutorialWindow tutorialWindow;
    private InfoWindow wrongansInfoWindow;
    /**
     * All hard-coded positions and sizes in this class are in this 1080 x 1920 virtual space.
     */
    private Viewport viewport = new FitViewport(1080, 1920);
    private float completeAnimTime = 0f;
    /**
     * Non-null only while the intro cube animation runs; render also uses it to decide whether the
     * depth buffer is cleared.
     */
    private CubeDisapearEffect startAnimation = null;
    /**
     * Owned by this screen and disposed either when the intro finishes in render or in dispose.
     */
    private Texture tempLoadImage = null;
    /**
     * Fade-in of the pieces after the intro: alpha is pieceAppearTime / pieceAppearMaxTime, so 0.2
     * s gives 0.5.
     */
    private float pieceAppearTime = 0f;
    private float pieceAppearMaxTime = 0.4f;
    private boolean isAnimateAppear = false;
    /**
     * The three tutorial flags are loaded from and saved to one boolean array in the order lever,
     * touch, drag.
     */
    private boolean isTutorialLeverShow = false;
    private boolean isTutorialTouchShow = false;
    private boolean isTutorialDragShow = false;
    /**
     * Set by the back listener only while the game state is Guessing; render handles it after the
     * batch has ended.
     */
    private boolean isBackRequested = false;
    /**
     * Starts true so the like and hardly windows are skipped until the analytics answer arrives;
     * render then sets it from whether the category review already exists.
     */
    private boolean isPlayerSendedReview = true;
    /**
     * Set when the bomb or wrong-answer item is used and passed negated to chooseUnswer;
     * generateFigure clears it for every new figure.
     */
    private boolean isItemUsed = false;
    /**
     * Sum of the three rewards computed in victory and handed to the category screen; it stays 0
     * when the session ends without a win.
     */
    private int rewardedMoney = 0;
    /**
     * Bomb timing: bombPieces clears both values, render accumulates bombTime and splits the
     * pieces at BOMB_TIME / 2 = 0.1 s, then finishes the action at 0.2 s.
     */
    private boolean isSplittedByBomb = false;
    private float bombTime = 0f;
    private final float BOMB_TIME = 0.2f;
    /**
     * Restarted by hideAnswerButton; render finishes the wrong-answer action once it reaches
     * MOLOT_TIME, 1 s.
     */
    private float molotTime = 0f;
    private final float MOLOT_TIME = 1.0f;
    /**
     * Keeps the no-clicks warning to one appearance per screen instance.
     */
    private boolean isClickWarningShowed = false;

    private CategoryController categoryController;

    private Stage mainStage;
    private MainPanel mainPanel;
    private GeneralPanel genPanel;
    private RepeatWindow repeatWindow;

    private LoadActor loadActor;

    private DetailedWinnerWindow detailedWinnerWindow;
    private WinnerWindowV2 winnerWindow;
    private LikeWindow likeWindow;
    private HardlyWindow hardlyWindow;
    private WarningUnswerWindow warningUnswerWindow;

    /**
     * Takes ownership of loadImage and disposes it when the intro cube animation finishes, or in
     * dispose() when the screen is left before. The listeners registered at the top use loadActor,
     * which is only assigned further down, so their callbacks must not arrive before then.
     */
    public MainScreen(CategoryLoadingManager categoryLoadingManager, Texture loadImage) {

        // Created first because almost every listener and method below reads state from this
        // controller; prepareItems receives this screen as the ItemActionable callback target.
        categoryController = new CategoryController(categoryLoadingManager);
        categoryController.prepareItems(this);
        // Called by the loader when a figure's pixmap is ready. generateFigure reads the
        // controller's current pixmap and button indexes, so it runs after generateFigStep and
        // generateLoaded have updated the controller.
        categoryLoadingManager.setPixmapOpenedListener(new PixmapOpenedListener() {
            @Override
            public void pixmapOpened(int index, Pixmap pixmap) {

                categoryController.generateFigStep(index, pixmap);

                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> prop = new HashMap<>();
                // The analytics property uses the category id as key and the opened figure index
                // as value.
                prop.put(categoryController.getCat_id(), index);
                if (eventAnalytics != null) eventAnalytics.reportEvent("FigureOpened_figIndex",
                        prop);

                loadActor.hide();

                categoryController.generateLoaded();

                generateFigure();

                // Figure 0 plays no start sound here because the start sound for the first figure
                // is played in render when the intro animation ends.
                if (index != 0) SoundManager.playStartSound();

            }
        });
        // A canceled load only removes the loading overlay; the screen itself stays open.
        categoryLoadingManager.setCategoryCanceledListener(new CategoryCanceledListener() {
            @Override
            public void categoryCanceled() {

                loadActor.hide();

            }
        });

        // The listener only raises a flag; the waiting window is closed from render on the next
        // frame.
        AdsManager.setRewardedAdsShowListener(new AdsManager.RewardedAdsShowListener() {
            @Override
            public void showed() {

                adsWaitingCloseRequested = true;

            }
        });

        // Asks analytics whether this category already has a review; render polls the answer
        // through updateCategoryRequesting.
        AnalyticsManager.requestExistingCategory(categoryLoadingManager.getRequestedInfo());

        initEffects();

        // The loaded array must hold at least three entries, read in the same order saveFacts
        // writes them.
        boolean[] tutorialFacts = FileHelper.loadTutorialFacts();
        isTutorialLeverShow = tutorialFacts[0];
        isTutorialTouchShow = tutorialFacts[1];
        isTutorialDragShow = tutorialFacts[2];


        tempLoadImage = loadImage;
        startAnimation = new CubeDisapearEffect();
        startAnimation.initializeRenderer();
        // The stage uses the 1080 x 1920 fit viewport, so its actors share the virtual coordinates
        // above.
        mainStage = new Stage(viewport);

        mainPanel = new MainPanel(categoryController);
        // Back reports analytics, drops the piece touch, ends the category as not won and returns
        // to the category list; like the other buttons and item listeners here, it calls
        // resetTouching first.
        mainPanel.getBackButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> prop = new HashMap<>();
                prop.put("id", categoryController.getCat_id());
                if (eventAnalytics != null) eventAnalytics.reportEvent("BackClicked",
                        prop);

                mainPanel.getPieceFigure().resetTouching();
                categoryController.finishCategory(false);
                setCategoryScreen();

            }
        });
        mainPanel.getTabButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                mainPanel.getPieceFigure().resetTouching();

                // genPanel is assigned further down the constructor; this is fine because the
                // listener runs only on a click, after construction.
                genPanel.open();
                SoundManager.playTabSound();

                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> prop = new HashMap<>();
                prop.put("id", categoryController.getCat_id());
                if (eventAnalytics != null) eventAnalytics.reportEvent("TabClicked",
                        prop);

            }
        });
        // The figure counter starts at 0 guessed out of the controller's figure count.
        mainPanel.setFigCount(0, categoryController.getFigCount());

        resetClicks();

        // Every answer button gets the same kind of listener; the chosen name comes from the
        // button's user object, which generateFigure sets, not from the loop index.
        final TextButton[] buttons = mainPanel.getButtons();
        for (int i = 0; i < buttons.length; i++) {
            final int butIndex = i;
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    TextButton listenerActor = (TextButton) event.getListenerActor();

                    // Shown once: when the player has made no click on this figure and has no
                    // fixed categories yet, the warning opens, the button is unchecked and the
                    // choice is not counted. For example a first tap on an answer before any
                    // split, in a player's first category, opens the warning.
                    if (!isClickWarningShowed && categoryController.getClickCount() == 0 &&
                            DataManager.getData().getFixedCategoryCount() == 0) {

                        warningUnswerWindow.open();
                        isClickWarningShowed = true;
                        listenerActor.setChecked(false);
                        return;

                    }

                    // Relies on generateFigure having stored an Integer here; an unset user object
                    // is null and unboxing it throws.
                    int curNameIndex = (int) listenerActor.getUserObject();

                    // A null result means the controller refused the choice; the button is
                    // unchecked and nothing else changes.
                    CategoryController.ResultInfo resultInfo = categoryController.chooseUnswer(curNameIndex, !isItemUsed);

                    if (resultInfo == null) {

                        buttons[butIndex].setChecked(false);
                        return;

                    }

                    mainPanel.getPieceFigure().resetTouching();
                    // Every top-level actor becomes untouchable until enableStage runs, which
                    // happens in generateFigure for the next figure or in the easy second chance
                    // listener.
                    disableStage();

                    if (resultInfo.isCorrect()) {

                        Image texImage = mainPanel.getTexImage();
                        // The previous solved picture is disposed before a new texture is made, so
                        // at most one such texture is held.
                        if (curTexture != null) {

                            curTexture.dispose();
                            curTexture = null;

                        }
                        // The image starts transparent from generateFigure; render raises its
                        // alpha while the state is CorrectTouch.
                        curTexture = new Texture(categoryController.getCurrentPixmap());
                        texImage.setDrawable(new TextureRegionDrawable(curTexture));
                        texImage.setVisible(true);
                        listenerActor.setChecked(true);

                        SoundManager.playCompleteSound();
                        genPanel.close();

                        InterfaceManager.obtainStars(mainPanel.getStars());
                        correctFigChoosed();

                        int guessedFigs = categoryController.getFigCount();

                        EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                        Map<String, Object> temp = new HashMap<>();
                        temp.put("guessedFigs", guessedFigs);
                        temp.put("clicks", categoryController.getClickCount());
                        Map<String, Object> prop = new HashMap<>();
                        prop.put(categoryController.getCat_id(), temp);
                        if (eventAnalytics != null) eventAnalytics.reportEvent("CorrectAnswered",
                                prop);

                        return;

                    }

                    // A wrong choice disables the button and keeps it in tempWrongButton so a
                    // second chance can restore it.
                    genPanel.close();
                    listenerActor.setDisabled(true);

                    SoundManager.playDefeatSound();

                    // The ad option is disabled unless more than two figures remain to be guessed.
                    repeatWindow.setDisabledAds(!isEasyChanceAccess());
                    repeatWindow.open();

                    tempWrongButton = listenerActor;

                    int guessedFigs = categoryController.getFigCount();

                    EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                    Map<String, Object> temp = new HashMap<>();
                    temp.put("guessedFigs", guessedFigs);
                    temp.put("clicks", categoryController.getClickCount());
                    Map<String, Object> prop = new HashMap<>();
                    prop.put(categoryController.getCat_id(), temp);
                    if (eventAnalytics != null) eventAnalytics.reportEvent("IncorrectAnswered",
                            prop);

                }
            });
        }

        mainStage.addActor(mainPanel);

        PieceFigure pieceFigure = mainPanel.getPieceFigure();
        // Every split of the pieces counts as one click through performClick.
        pieceFigure.setPieceSplitListener(new PieceSplitListener() {
            @Override
            public void splitted(float minX, float minY, float areaSize) {

                MainScreen.this.performClick();

            }
        });
        pieceFigure.setMovingMode(true);

        // Both item listeners below mark isItemUsed, which changes how the next answer is scored
        // by chooseUnswer.
        mainPanel.getWrongAnsButton().setItemUsedListener(new ItemButton.ItemUsedListener() {
            @Override
            public void used(int restCount) {

                mainPanel.getPieceFigure().resetTouching();
                isItemUsed = true;

                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> prop = new HashMap<>();
                prop.put(categoryController.getCat_id(), restCount);
                if (eventAnalytics != null) eventAnalytics.reportEvent("wrongAnswerUsed_RestCount",
                        prop);

            }
        });

        mainPanel.getBombButton().setItemUsedListener(new ItemButton.ItemUsedListener() {
            @Override
            public void used(int restCount) {

                mainPanel.getPieceFigure().resetTouching();
                isItemUsed = true;

                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> prop = new HashMap<>();
                prop.put(categoryController.getCat_id(), restCount);
                if (eventAnalytics != null) eventAnalytics.reportEvent("bombUsed_RestCount",
                        prop);

            }
        });

        // The general panel slides from the top: 1560 + 360 = 1920 puts its top edge on the top of
        // the virtual screen, and 460 + 600 = 1060 leaves 20 units to the right.
        genPanel = new GeneralPanel();
        genPanel.setOrientationFrom(OrientationFrom.Top);
        genPanel.setX(460);
        genPanel.setY(1560);
        genPanel.setHeight(360);
        genPanel.setWidth(600);
        genPanel.setStarCount(0);
        mainStage.addActor(genPanel);

        // The repeat window calls back into this screen through RepeatListener (repeated,
        // cancelRepeated, closeRepeatWindow, resetWrongAnswer).
        repeatWindow = new RepeatWindow(this);
        repeatWindow.setAdsClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // adsWaitingWindow is created in initWindows, which runs before any click can
                // reach this listener.
                adsWaitingWindow.open();

            }
        });
        ItemButton itemButton = repeatWindow.getItemButton();
        // The repeat window may have no item button; both listeners are skipped then.
        if (itemButton != null) itemButton.setItemUsedListener(new ItemButton.ItemUsedListener() {
            @Override
            public void used(int restCount) {

                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> prop = new HashMap<>();
                prop.put(categoryController.getCat_id(), restCount);
                if (eventAnalytics != null) eventAnalytics.reportEvent("secChanceUsed_RestCount",
                        prop);

            }
        });
        // When the second chance cannot be bought, the diamond shop opens with its second chance
        // count refreshed.
        if (itemButton != null) itemButton.setCannotBuyListener(new ItemButton.CannotBuyListener() {
            @Override
            public void notBought() {

                mainPanel.getPieceFigure().resetTouching();
                SoundManager.playWinOpenSound();
                diamondShopWindow.open();
                diamondShopWindow.updateSecChCount();

            }
        });
        mainStage.addActor(repeatWindow);

        // Must run before adsWaitingWindow is added to the stage below and before render opens
        // dragWindow, since initWindows creates both.
        initWindows();

        genPanel.getShopButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                mainPanel.getPieceFigure().resetTouching();
                SoundManager.playWinOpenSound();
                shopWindow.open();
                shopWindow.updateBombCount();
                shopWindow.updateWrongCount();
                shopWindow.updateSecChCount();

            }
        });

        genPanel.getTutorialButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                mainPanel.getPieceFigure().resetTouching();
                SoundManager.playWinOpenSound();
                tutorialWindow.open();

            }
        });

        mainPanel.updateCoords();

        // The loading overlay covers the whole 1080 x 1920 space so it blocks touches to the
        // actors beneath while a figure loads.
        loadActor = InterfaceManager.createLoadActor();
        loadActor.setText(LanguageManager.getSen("Wait"));
        loadActor.setX(0f);
        loadActor.setY(0f);
        loadActor.setWidth(1080f);
        loadActor.setHeight(1920f);
        // Cancelling the load closes the category in the loader and leaves to the category list.
        loadActor.setCancelListener(new LoadActor.CancelListener() {
            @Override
            public void canceled() {

                categoryLoadingManager.closeCategory();

                MainScreen.this.setCategoryScreen();

            }
        });

        detailedWinnerWindow = new DetailedWinnerWindow();

        // The winner window is centred horizontally: 190 + 700 + 190 = 1080.
        winnerWindow = new WinnerWindowV2();
        winnerWindow.setX(190);
        winnerWindow.setY(700);
        winnerWindow.setWidth(700);
        winnerWindow.setHeight(840);
        winnerWindow.addClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                winnerWindow.close();

                // A category not reviewed yet asks for the review before the menu.
                if (!isPlayerSendedReview) {

                    likeWindow.open();
                    return;

                }

                setCategoryScreen();

            }
        });
        // The details window only mirrors the three amounts that victory put on the winner window.
        winnerWindow.addDetailesClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                detailedWinnerWindow.setCatMoneyCount(winnerWindow.getCatMoney());
                detailedWinnerWindow.setStarMoneyCount(winnerWindow.getStarMoney());
                detailedWinnerWindow.setAddMoneyCount(winnerWindow.getSeasonMoney());

                SoundManager.playWinOpenSound();
                detailedWinnerWindow.open();

                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> prop = new HashMap<>();
                prop.put("id", categoryController.getCat_id());
                if (eventAnalytics != null) eventAnalytics.reportEvent("detailedWindowOpened",
                        prop);

            }
        });

        // Review chain: closing the like window opens the hardly window, and closing that sends
        // both answers to analytics and leaves the screen.
        likeWindow = new LikeWindow();
        likeWindow.setClosingListener(new MyWindow.ClosingListener() {
            @Override
            public void closing() {

                hardlyWindow.open();

            }
        });

        hardlyWindow = new HardlyWindow();
        hardlyWindow.setClosingListener(new MyWindow.ClosingListener() {
            @Override
            public void closing() {

                AnalyticsManager.sendCategoryReview(categoryController.getCat_id(), likeWindow.getLikeAccess(), hardlyWindow.getHardlyAccess());
                setCategoryScreen();

            }
        });

        warningUnswerWindow = new WarningUnswerWindow();

        // Actors added later are drawn above earlier ones, so these overlays sit above the main
        // panel and the windows from initWindows, with the warning window topmost.
        mainStage.addActor(loadActor);
        mainStage.addActor(winnerWindow);
        mainStage.addActor(likeWindow);
        mainStage.addActor(hardlyWindow);
        mainStage.addActor(detailedWinnerWindow);
        mainStage.addActor(adsWaitingWindow);

        mainStage.addActor(warningUnswerWindow);

        // completeAnimTime is reset so the first solved picture fades from zero.
        categoryController.prepareGame();
        completeAnimTime = 0f;

        EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
        if (eventAnalytics != null) eventAnalytics.reportEvent("CategoryStarted",
                "id",
                categoryController.getCat_id());

        // This screen comes first in the multiplexer: when touchDown returns true in the
        // CorrectTouch or CategoryFinished state, the stage never sees that touch.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, mainStage));

        startAnimation.initializeEffect(tempLoadImage, true);
        SoundManager.playCubesSound();
        // The pieces stay untouchable until the appear fade in render completes.
        pieceFigure.setTouchable(Touchable.disabled);

    }

    /**
     * True only when more than two figures remain, e.g. 3 remaining gives true and 2 gives false.
     */
    private boolean isEasyChanceAccess() {

        return categoryController.getRestFigCount() > 2;

    }

    /**
     * The explosion is centred horizontally (540 = 1080 / 2). Clearing isSplittedByBomb and
     * bombTime lets render split the pieces again halfway through this bomb's effect.
     */
    @Override
    public void bombPieces() {

        createBombEffect(540, 1230);
        isSplittedByBomb = false;
        bombTime = 0f;
        SoundManager.playBombSound();

    }

    /**
     * Hides the banner, captures the current stage into a texture for the next screen, then
     * disposes this screen. The snapshot must be taken before dispose, which frees the stage.
     */
    private void setCategoryScreen() {

        AdsManager.hideBanner();

        Texture screenTexture = BufferApplicator.makeTexture(new BufferApplicator.Method() {
            @Override
            public void draw() {

                mainStage.draw();

            }
        });
        dispose();

        CategoriesScreenV2 categoriesScreen = new CategoriesScreenV2(screenTexture);
        // Passes the session's reward, which is 0 unless victory ran.
        categoriesScreen.setLastRewardedMoney(rewardedMoney);
        GameManager.setScreen(categoriesScreen);

    }

    private void checkCurrentTimer() {

        Date nowDate = new Date();

    }

    private void incorrectFigChoosed(int number) {

    }

    /**
     * Part of RepeatListener; also used by the easy second chance listener before it restores the
     * wrong answer.
     */
    @Override
    public void closeRepeatWindow() {

        SoundManager.playWinCloseSound();
        repeatWindow.close();

    }

    /**
     * Loads both particle templates and wraps them in pools that start with 4 objects and keep at
     * most 4 free ones. The wrong-answer effect's first emitter gets a fixed spawn area of 840 x
     * 100 so it covers an answer button row.
     */
    public void initEffects() {

        bombEffect = new ParticleEffect();
        bombEffect.load(Gdx.files.internal("Particles/explosion.p"),
                Gdx.files.internal("Particles"));
        bombPool = new ParticleEffectPool(bombEffect, 4, 4);

        molotEffect = new ParticleEffect();
        molotEffect.load(Gdx.files.internal("Particles/rect.p"),
                Gdx.files.internal("Particles"));
        ParticleEmitter emitter = molotEffect.getEmitters().first();
        emitter.getSpawnHeight().setHigh(100);
        emitter.getSpawnHeight().setLow(100);
        emitter.getSpawnWidth().setHigh(840);
        emitter.getSpawnWidth().setLow(840);
        molotPool = new ParticleEffectPool(molotEffect, 4, 4);

        pooledParticlesEffects = new Array<ParticleEffectPool.PooledEffect>();

    }

    /**
     * allowCompletion lets the effect run to its end, so isComplete eventually turns true and
     * render drops it from the list.
     */
    public void createBombEffect(float x, float y) {

        ParticleEffectPool.PooledEffect bomb = bombPool.obtain();
        bomb.setPosition(x, y);
        bomb.allowCompletion();
        bomb.start();
        pooledParticlesEffects.add(bomb);

    }

    public void createMolotEffect(float x, float y) {

        ParticleEffectPool.PooledEffect molot = molotPool.obtain();
        molot.setPosition(x, y);
        molot.allowCompletion();
        molot.start();
        pooledParticlesEffects.add(molot);

    }

    /**
     * Called from dispose: frees the live effects, empties both pools, then disposes the two
     * templates the pools were built from.
     */
    public void disposeParticles() {

        for (ParticleEffectPool.PooledEffect effect : pooledParticlesEffects) {

            effect.dispose();

        }

        pooledParticlesEffects.clear();

        bombPool.clear();
        molotPool.clear();
        molotEffect.dispose();
        bombEffect.dispose();

    }

    /**
     * Counts one click in the controller and shows the new count. getLostStar returns -1 when this
     * click costs no star; otherwise that star is animated away and the reward label shows the new
     * click limit, with Integer.MAX_VALUE shown as infinity.
     */
    public void performClick() {

        categoryController.releaseClick();
        mainPanel.setClicks(categoryController.getClickCount());
        int starIndex = categoryController.getLostStar();
        if (starIndex != -1) {

            InterfaceManager.dumpStar(starIndex, mainPanel.getStars());
            SoundManager.playStarSound();

            int maxClicks = categoryController.getMaxClicks();
            Label rewardLabel = mainPanel.getRewardLabel();
            if (maxClicks == Integer.MAX_VALUE) {

                InterfaceManager.setMaxClickInfinity(rewardLabel);

            } else {

                InterfaceManager.setMaxClickValue(rewardLabel, maxClicks);

            }

        }

    }

    /**
     * Shows zero clicks and the controller's click limit for the current figure.
     */
    public void resetClicks() {

        mainPanel.setClicks(0);
        mainPanel.setMaxClicks(categoryController.getMaxClicks());

    }

    /**
     * Updates the panel's star and guessed-figure counters and restarts the solved-picture fade
     * timer.
     */
    private void correctFigChoosed() {

        genPanel.setStarCount(categoryController.getStars());

        int guessedFigs = categoryController.getGuessedFigs();
        mainPanel.setFigCount(guessedFigs, categoryController.getFigCount());

        completeAnimTime = 0f;

    }

    @Override
    public CategoryController getCategoryController() {

        return categoryController;

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean keyDown(int keycode) {

        return false;

    }

    @Override
    public boolean keyTyped(char character) {

        return false;

    }

    @Override
    public boolean keyUp(int keycode) {

        return false;

    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        return false;

    }

    /**
     * Hides the chosen answer and plays the wrong-answer effect over its row: y = (5 -
     * buttonIndex) * 115 + 63, so index 0 gives 638 and index 5 gives 63. Resetting molotTime
     * restarts the 1 s timer render uses to finish the item action.
     */
    @Override
    public void hideAnswerButton(int buttonIndex) {

        mainPanel.getButtons()[buttonIndex].setVisible(false);

        createMolotEffect(650, (5 - buttonIndex) * 115 + 5 + 58f);
        molotTime = 0f;

        SoundManager.playMolotSound();

    }

    @Override
    public void pause() {

    }

    /**
     * Asks the ad listener to load and show a rewarded ad for the second chance.
     */
    @Override
    public void repeated() {

        ListenerManager.getAdListener().loadAndShowRewardAds();

    }

    /**
     * Cancels a pending rewarded ad if there is an ad listener and leaves the stage disabled.
     */
    @Override
    public void cancelRepeated() {

        AdListener adListener = ListenerManager.getAdListener();
        if (adListener != null) adListener.cancelRewardAds();

        disableStage();

    }

    /**
     * Walks only the stage's top-level actors and makes each touchable.
     */
    @Override
    public void enableStage() {

        for (Actor actor : mainStage.getActors()) {

            actor.setTouchable(Touchable.enabled);

        }

    }

    private void disableStage() {

        for (Actor actor : mainStage.getActors()) {

            actor.setTouchable(Touchable.disabled);

        }

    }

    @Override
    public void render(float delta) {

        // The depth buffer is cleared only while the 3D intro animation is running.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        if (startAnimation != null) {

            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        } else {

            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        }

        // Closing the waiting window here keeps all scene2d changes inside the render loop.
        if (adsWaitingCloseRequested) {

            adsWaitingWindow.close();
            adsWaitingCloseRequested = false;

        }

        categoryController.update();
        AdsManager.update(delta);

        // Once the category request completes, isPlayerSendedReview follows whether the category
        // review already exists.
        if (AnalyticsManager.updateCategoryRequesting()) isPlayerSendedReview = AnalyticsManager.getAnalyticsSender().isCategoryExist();

        // The stage is drawn before the particle pass and the intro, so both of those appear on
        // top of it.
        mainStage.act(delta);
        mainStage.draw();
        if (isWrongButtonsCancel) {

            isWrongButtonsCancel = false;
            tempWrongButton.setDisabled(false);
            tempWrongButton.setChecked(false);

        }

        mainPanel.updateCoords();

        final PieceFigure pieceFigure = mainPanel.getPieceFigure();
        pieceFigure.isHolding();

        // A second batch pass, after the stage, for the solved-picture alpha, the EffectManager
        // effects and the pooled particles.
        Batch batch = mainStage.getBatch();
        batch.begin();

        // fade in the full picture after a correct answer
        if (categoryController.getState() == CategoryController.GameState.CorrectTouch) {

            // The alpha grows with delta and is capped at 1; with frames of 0.2 s it runs 0.4,
            // 0.8, 1.0.
            completeAnimTime += delta;
            if (completeAnimTime > maxAnimTime) completeAnimTime = maxAnimTime;
            float alpha = completeAnimTime / maxAnimTime;

            mainPanel.getTexImage().setColor(1f, 1f, 1f, alpha);

        }

        EffectManager.render(delta, batch);
        for (ParticleEffectPool.PooledEffect effect : pooledParticlesEffects) {

            effect.update(delta);
            effect.draw(batch);

        }

        batch.end();

        // Back is handled after the batch has ended, with the same steps as the back button: drop
        // the touch, finish without a win, leave.
        if (isBackRequested) {

            pieceFigure.resetTouching();
            categoryController.finishCategory(false);
            setCategoryScreen();

        }

        if (startAnimation != null) {

            startAnimation.render();
            // The animation step is capped at 0.05 s, so a long first frame of e.g. 0.3 s advances
            // it only 0.05 s.
            startAnimation.act(Math.min(delta, 0.05f));
            // When the intro ends: free its models, renderer and the loading image, play the start
            // sound, start the pieces' fade-in, show the banner and register the device back
            // listener.
            if (startAnimation.isAnimationFinished()) {

                startAnimation.disposeModels();
                startAnimation.disposeRenderer();
                startAnimation = null;

                tempLoadImage.dispose();
                tempLoadImage = null;

                SoundManager.playStartSound();

                isAnimateAppear = true;

                AdsManager.showBanner();

                ListenerManager.setBackListener(new BackListener() {
                    @Override
                    public void backActivated() {

                        // The back key only requests leaving while the player is guessing; render
                        // then performs it.
                        if (categoryController.getState() == CategoryController.GameState.Guessing) {

                            isBackRequested = true;

                        }

                    }
                });

            }

        }

        // Fades the pieces in over pieceAppearMaxTime, then sets full opacity, makes them
        // touchable and, the first time ever, opens the drag tutorial.
        if (isAnimateAppear) {

            float appearAlpha = pieceAppearTime / pieceAppearMaxTime;
            if (appearAlpha <= 1.0f) pieceFigure.setColor(1f, 1f, 1f, appearAlpha);
            pieceAppearTime += delta;
            if (pieceAppearTime > pieceAppearMaxTime) {

                pieceFigure.setColor(1f, 1f, 1f, 1f);
                isAnimateAppear = false;
                pieceFigure.setTouchable(Touchable.enabled);
                // The flag is saved right away so the drag tutorial opens only once across
                // sessions.
                if (!isTutorialDragShow) {

                    isTutorialDragShow = true;
                    saveFacts();
                    SoundManager.playWinOpenSound();
                    dragWindow.open();

                }

            }

        }

        // Completed effects are removed through the iterator, after the loop that drew them.
        for (Iterator<ParticleEffectPool.PooledEffect> iter = pooledParticlesEffects.iterator(); iter.hasNext(); ) {

            ParticleEffectPool.PooledEffect effect = iter.next();
            if (effect.isComplete()) iter.remove();

        }

        // A bomb action that is not ready is running: with frames of 0.05 s the pieces split on
        // the second frame (0.1 s) and the action finishes on the fourth (0.2 s).
        AbstractItemAction bombAction = categoryController.getBombItem().getItemAction();
        if (!bombAction.isReady()) {

            bombTime += delta;
            // pieces are split halfway through the bomb effect
            if (!isSplittedByBomb && bombTime >= BOMB_TIME / 2f) {

                pieceFigure.bombPieces(200);
                isSplittedByBomb = true;

            }
            if (bombTime >= BOMB_TIME) bombAction.noteAsFinished();

        }

        // The wrong-answer action is marked finished one second after hideAnswerButton restarted
        // molotTime.
        AbstractItemAction molotAction = categoryController.getWrongAnsItem().getItemAction();
        if (!molotAction.isReady()) {

            molotTime += delta;
            if (molotTime >= MOLOT_TIME) molotAction.noteAsFinished();

        }

    }

    /**
     * Writes the flags in the same order the constructor reads them.
     */
    private void saveFacts() {

        FileHelper.saveTutorialFacts(new boolean[]{isTutorialLeverShow, isTutorialTouchShow, isTutorialDragShow});

    }

    @Override
    public void resize(int width, int height) {

        // Keeps the 1080 x 1920 fit and centres the camera on it.
        viewport.update(width, height, true);

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {

        return false;

    }

    @Override
    public void show() {

    }

    @Override
    public void resume() {

    }

    /**
     * The category is closed last, after the stage, the textures and particles owned by this
     * screen, and an unfinished intro animation are freed.
     */
    @Override
    public void dispose() {

        // mainPanel and dragWindow are disposed explicitly in addition to disposing the stage.
        mainPanel.dispose();
        if (curTexture != null) {

            curTexture.dispose();
            curTexture = null;

        }
        dragWindow.dispose();
        mainStage.dispose();
        // Only an intro still running here owns models, a renderer and the loading image; render
        // has already freed them otherwise.
        if (startAnimation != null) {

            startAnimation.disposeModels();
            startAnimation.disposeRenderer();
            tempLoadImage.dispose();

        }

        disposeParticles();

        categoryController.closeCategory();

    }

    /**
     * After a correct answer any tap asks for the next figure: Finished leads to victory, Waiting
     * opens the loading overlay until the pixmap listener hides it, and an interstitial ad may be
     * shown in between. In the CategoryFinished state a tap shows victory. Returning true keeps
     * the tap from the stage; in other states it falls through.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        if (categoryController.getState() == CategoryController.GameState.CorrectTouch) {

            CategoryController.Status status = categoryController.requestNextFig();
            if (status == CategoryController.Status.Finished) {

                victory();

                return true;

            }

            EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
            Map<String, Object> prop = new HashMap<>();
            prop.put("id", categoryController.getCat_id());
            prop.put("guessedFigs", categoryController.getGuessedFigs());
            if (eventAnalytics != null) eventAnalytics.reportEvent("AsRequested",
                    prop);

            AdsManager.showAds();

            if (status == CategoryController.Status.Waiting) {

                loadActor.open();

            }

            return true;

        } else if (categoryController.getState() == CategoryController.GameState.CategoryFinished) {

            victory();

            return true;

        }

        return false;

    }

    /**
     * Shows the winner window, sums the category, star and extra rewards into rewardedMoney and
     * adds it to the saved money; for example 50 + 30 + 20 gives 100.
     */
    private void victory() {

        winnerWindow.setStarCount(categoryController.getStars());

        PFCategoryInfo categoryInfo = CategoryManager.findCategoryInfo(categoryController.getCat_id());
        int catMoney = categoryController.calcMoneyForCategory(categoryInfo);
        int starMoney = categoryController.calcMoneyForStars(categoryInfo);
        int additionMoney = categoryController.calcAdditionMoney(categoryInfo);
        winnerWindow.setCatMoneyCount(catMoney);
        winnerWindow.setStarMoneyCount(starMoney);
        winnerWindow.setAddMoneyCount(additionMoney);
        winnerWindow.updateGeneral();

        SoundManager.playCongratulationsSound();
        winnerWindow.open();

        rewardedMoney = catMoney + starMoney + additionMoney;

        GameData data = DataManager.getData();

        // Read before finishCategory(true) so it tells whether the category had been finished
        // before this win; only a first finish unlocks the category achievements.
        boolean catFinished = data.isCatFinished(categoryInfo);
        data.addMoney(rewardedMoney);

        categoryController.finishCategory(true);

        EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
        Map<String, Object> temp = new HashMap<>();
        temp.put("rewardedMoney", rewardedMoney);
        temp.put("rewardedStars", categoryController.getStars());
        Map<String, Object> prop = new HashMap<>();
        prop.put(categoryController.getCat_id(), temp);
        if (eventAnalytics != null) eventAnalytics.reportEvent("CategoryCompleted",
                prop);

        AchieveListener achieveListener = ListenerManager.getAchieveListener();
        if (achieveListener != null) {

            if (!catFinished) {

                achieveListener.unlock("firstCat");
                achieveListener.increment("3Cats", 1);

            }

            // The star achievements are incremented by the stars kept in this session, and skipped
            // when none are left.
            int newStars = categoryController.getStars();
            if (newStars > 0) {

                achieveListener.increment("star20", newStars);
                achieveListener.increment("star100", newStars);
                achieveListener.increment("star1000", newStars);

            }

        }
        StarScoreListener starScoreListener = ListenerManager.getStarScoreListener();
        // Reports the player's total star count, after this win has been recorded.
        if (starScoreListener != null) starScoreListener.scored(data.getStarCount());

    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        return false;

    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        return false;

    }

    /**
     * Ends the category as not won and leaves to the category list.
     */
    public void defeat() {

        categoryController.finishCategory(false);
        setCategoryScreen();

    }

    /**
     * Prepares the screen for the figure the controller now holds: hides the solved picture and
     * makes it transparent, builds the pieces from the pixmap, and relabels the answer buttons.
     * butIndexes must be no longer than the button array and index into the current category's
     * names. It also re-enables the stage, resets stars and clicks, and clears isItemUsed.
     */
    public void generateFigure() {

        Pixmap currentPixmap = categoryController.getCurrentPixmap();
        final Image texImage = mainPanel.getTexImage();
        texImage.setVisible(false);
        texImage.setColor(1f, 1f, 1f, 0f);
        mainPanel.getPieceFigure().init(currentPixmap);

        int[] butIndexes = categoryController.getButIndexes();
        String[] names = CategoryManager.getCurrentCategory().getNames();

        final TextButton[] buttons = mainPanel.getButtons();
        enableStage();
        for (int i = 0; i < butIndexes.length; i++) {

            int nameIndex = butIndexes[i];
            String name = names[nameIndex];

            buttons[i].setChecked(false);
            buttons[i].setVisible(true);
            buttons[i].setDisabled(false);
            // The name index stored here is what the answer listener later casts back and sends to
            // chooseUnswer.
            buttons[i].setUserObject(nameIndex);
            buttons[i].setText(name);

        }

        InterfaceManager.resetStars(mainPanel.getStars());

        resetClicks();
        completeAnimTime = 0f;

        isItemUsed = false;

    }

    /**
     * Restores the last wrong button and forgets it; tempWrongButton is null afterwards, so a
     * second call before another wrong answer throws.
     */
    @Override
    public void resetWrongAnswer() {

        tempWrongButton.setDisabled(false);
        tempWrongButton.setChecked(false);
        tempWrongButton = null;

    }

    /**
     * Creates the shop, donation, info, tutorial and ads waiting windows and adds all but the ads
     * waiting window to the stage here; that one is added by the constructor.
     */
    private void initWindows() {

        shopWindow = new ShopWindow();
        shopWindow.setModal(true);
        shopWindow.setX(50);
        shopWindow.setY(300);
        shopWindow.setWidth(980);
        shopWindow.setHeight(1440);
        // Both shops open the donation window at y 460 with height 900, resetting them each time
        // it is opened this way.
        shopWindow.setPlusClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                donateWindow.open();
                donateWindow.setY(460);
                donateWindow.setHeight(900);

            }
        });
        shopWindow.addBombClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                bombInfoWindow.open();

            }
        });
        shopWindow.addWrongClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                wrongansInfoWindow.open();

            }
        });
        shopWindow.addSecClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                secondchanceInfoWindow.open();

            }
        });
        // Item names map to the matching counter: bomb and wrong answer go to the main panel's
        // item buttons, second chance to the repeat window; any other name changes nothing.
        shopWindow.setBuyListener(new ShopWindow.BuyListener() {
            @Override
            public void bought(int price, String itemName, int count) {

                if (itemName.equals("bomb")) {

                    mainPanel.getBombButton().setCount(count);

                } else if (itemName.equals("wrongans")) {

                    mainPanel.getWrongAnsButton().setCount(count);

                } else if (itemName.equals("secondchance")) {

                    repeatWindow.setSecChanceCount(count);

                }

            }
        });

        diamondShopWindow = new DiamondShopWindow();
        diamondShopWindow.setModal(true);
        diamondShopWindow.setX(50);
        diamondShopWindow.setWidth(980);
        diamondShopWindow.setHeight(740);
        // Places the window 100 units above centre: (1920 - 740) / 2 + 100 = 690.
        diamondShopWindow.setY((1920 - diamondShopWindow.getHeight()) / 2f + 100);
        diamondShopWindow.setPlusClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                donateWindow.open();
                donateWindow.setY(460);
                donateWindow.setHeight(900);

            }
        });
        diamondShopWindow.addSecClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                secondchanceInfoWindow.open();

            }
        });
        diamondShopWindow.setBuyListener(new DiamondShopWindow.BuyListener() {
            @Override
            public void bought(int price, String itemName, int count) {

                if (itemName.equals("bomb")) {

                    mainPanel.getBombButton().setCount(count);

                } else if (itemName.equals("wrongans")) {

                    mainPanel.getWrongAnsButton().setCount(count);

                } else if (itemName.equals("secondchance")) {

                    repeatWindow.setSecChanceCount(count);

                }

            }
        });

        adsWaitingWindow = new AdsWaitingWindow();

        donateWindow = new DonateWindow();
        donateWindow.setModal(true);
        donateWindow.setX(140);
        donateWindow.setY(260);
        donateWindow.setWidth(800);
        donateWindow.setHeight(900);
        donateWindow.setAdsClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                adsWaitingWindow.open();

            }
        });
        // The donated count is passed to both shops' money displays before the donation window
        // closes.
        donateWindow.setDonateListener(new DonateListener() {
            @Override
            public void donated(int count) {

                shopWindow.setMoney(count);
                diamondShopWindow.setMoney(count);
                SoundManager.playWinCloseSound();
                donateWindow.close();

            }
        });

        GameData gameData = DataManager.getData();

        bombInfoWindow = new InfoWindow(gameData.getBombItem());
        bombInfoWindow.setModal(true);
        bombInfoWindow.setX(120);
        bombInfoWindow.setY(700);
        bombInfoWindow.setWidth(860);
        bombInfoWindow.setHeight(400);

        wrongansInfoWindow = new InfoWindow(gameData.getWrondAnsItem());
        wrongansInfoWindow.setModal(true);
        wrongansInfoWindow.setX(120);
        wrongansInfoWindow.setY(700);
        wrongansInfoWindow.setWidth(860);
        wrongansInfoWindow.setHeight(400);

        secondchanceInfoWindow = new InfoWindow(gameData.getSecondChanceItem());
        secondchanceInfoWindow.setModal(true);
        secondchanceInfoWindow.setX(120);
        secondchanceInfoWindow.setY(700);
        secondchanceInfoWindow.setWidth(860);
        secondchanceInfoWindow.setHeight(440);

        dragWindow = new AnimatedDragWindow();
        // Closing stops the pieces sound and resets the animation so startAnimate can replay it
        // next time.
        dragWindow.setClosingListener(new MyWindow.ClosingListener() {
            @Override
            public void closing() {

                SoundManager.stopBrokes();
                dragWindow.resetAnimation();

            }
        });

        rulesWindow = new RulesWindow();
        starsWindow = new StarsWindow();
        itemRulesWindow = new ItemRulesWindow();

        // Easy second chance: close the repeat window, let the controller apply the chance,
        // restore the wrong button, then make the stage touchable again after the disableStage of
        // the wrong answer.
        AdsManager.setEasyChanceListener(new AdsManager.EasyChanceListener() {
            @Override
            public void easyChance() {

                closeRepeatWindow();

                categoryController.actEasySecondChance();
                resetWrongAnswer();

                enableStage();

            }
        });

        tutorialWindow = new TutorialWindow();
        tutorialWindow.setDragListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                dragWindow.open();
                dragWindow.startAnimate();

            }
        });
        tutorialWindow.setBaseListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                rulesWindow.open();

            }
        });
        tutorialWindow.setStarListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                starsWindow.open();

            }
        });
        tutorialWindow.setItemListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.playWinOpenSound();
                itemRulesWindow.open();

            }
        });

        // Added before the constructor's overlays, so the winner, review and loading actors draw
        // above these windows.
        mainStage.addActor(shopWindow);
        mainStage.addActor(diamondShopWindow);
        mainStage.addActor(donateWindow);
        mainStage.addActor(bombInfoWindow);
        mainStage.addActor(wrongansInfoWindow);
        mainStage.addActor(secondchanceInfoWindow);
        mainStage.addActor(tutorialWindow);
        mainStage.addActor(dragWindow);
        mainStage.addActor(rulesWindow);
        mainStage.addActor(starsWindow);
        mainStage.addActor(itemRulesWindow);

    }

}
