/*
 * Shows a 1080x1920 loading screen built on a scene2d stage, with a full-screen loading image, a
 * progress bar, a percentage label and a pulsing touch prompt. Each frame, render polls
 * LoadingManager and feeds its progress into the bar and label. When loading completes,
 * finishUpdate runs once: it prepares managers and save data, moves money over from older save
 * files, and enables touch either at once or after an update window closes. A touch after that
 * takes a snapshot of the stage, moves to either a learning screen or the categories screen, then
 * disposes this screen.
 */
package com.cynedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fensatec.categoryloaderlib.CategoryLoadingManager;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.CategoryPxmsLoader;
import com.fensatec.categoryloaderlib.loaders.LearningCategoryLoader;
import com.fensatec.categoryloaderlib.loaders.imageloaders.FilePixmapLoader;
import com.cynedex.game.EffectManager;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.drawables.PadTextureRegionDrawable;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.windows.MessageWindow;
import com.cynedex.game.elements.windows.analytics.AccountWindow;
import com.cynedex.game.elements.windows.analytics.DemoWindow;
import com.cynedex.game.elements.windows.update.UpdateWindow;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.GameManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.tools.BufferApplicator;
import com.cynedex.game.tools.FileHelper;
import com.cynedex.game.tools.UpdateManager;
import com.cynedex.game.tools.data.GameData;

public class LoadingScreenV2 implements Screen, InputProcessor {
    /**
     * This virtual size is shared by the viewport and the stage built on it.
     */
    private static final float H = 1920, W=1080;

    private CategoriesScreenV2 catScreen;

    /**
     * Set by finishUpdate, either directly or from the update window's closing listener. It
     * enables touchDown and the pulsing prompt.
     */
    private boolean isCanTouched = false;
    /**
     * Set by finishUpdate so that render calls it only once.
     */
    private boolean isLoadFinished = false;

    private Texture loadImage = null;
    private Texture backTex = null;
    private Texture knobTex = null;
    /**
     * While set, render does not call finishUpdate. It instead polls CategoryManager.updateInfos
     * whenever the net listener reports a connection.
     */
    private boolean isNetWarning = false;
    private boolean isAccountRequested = false;

    /**
     * Time accumulated since touching was enabled; it drives the prompt's pulse.
     */
    private float time = 0f;

    private Viewport viewport;
    private SpriteBatch batch;

    private BitmapFont loadFont;

    private ProgressBar progressBar;
    private Label progressLabel;
    private Label touchLabel;
    private Stage stage;

    //accounts
    private AccountWindow accountWindow;
    private MessageWindow notConnectWindow;


    public LoadingScreenV2() {
        LoadingManager.init();

        viewport = new FitViewport(W, H);
        batch = new SpriteBatch();

        //adding textures
        if(LanguageManager.isRussianLang){
            loadImage = new Texture("LoadingImage.jpg");
        }else{
            loadImage = new Texture("LoadingImage_en.jpg");
        }

        //Loading fonts
        loadFont = new BitmapFont(Gdx.files.internal("Skins/mainFont.fnt"));

        // The scale is set on the shared font data, so both labels that use loadFont are drawn 2.5
        // times larger.
        loadFont.getData().scaleX = 2.5f;
        loadFont.getData().scaleY = 2.5f;

        loadFont.setColor(Color.WHITE);

        //checking category manager data for updates
        if(CategoryManager.isCatInfoLoaderAnnounced()){
            CategoryManager.requestCategoryInfos();
        }

        Image backImage = new Image(new TextureRegion(loadImage));
        backImage.setX(0);
        backImage.setY(0);
        backImage.setWidth(W);
        backImage.setHeight(H);

        //creating ui
        backTex = new Texture("ForLoad/background.png");
        knobTex = new Texture("ForLoad/knob.png");
        // Both drawables get a minimum height of 100, matching the bar height set below; the knob
        // is padded by 7 on each side.
        Drawable backDrawable = new TextureRegionDrawable(backTex);
        backDrawable.setMinHeight(100f);
        Drawable knobDrawable = new PadTextureRegionDrawable(new TextureRegion(knobTex), 7, 7, 7, 7);
        knobDrawable.setMinHeight(100f);

        ProgressBar.ProgressBarStyle progressBarStyle = new ProgressBar.ProgressBarStyle();
        progressBarStyle.background = backDrawable;
        progressBarStyle.knobBefore = knobDrawable;

        // The range is 0 to 1 in steps of 0.01, so getProgress values can be passed in unchanged.
        // The width is 1080 - 2 * 70 = 940, which centres the bar.
        progressBar = new ProgressBar(0,1, 0.01f, false, progressBarStyle);
        progressBar.setX(70);
        progressBar.setWidth(W - progressBar.getX() * 2);
        progressBar.setY(500);
        progressBar.setHeight(100);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = loadFont;

        progressLabel = new Label("", labelStyle);
        progressLabel.setAlignment(Align.center);
        progressLabel.setX(100);
        progressLabel.setWidth(W - 200);
        progressLabel.setY(380);
        progressLabel.setHeight(200);
        // Label tint as RGB fractions of roughly 251, 103 and 39 out of 255.
        progressLabel.setColor(0.9843f, 0.4039f, 0.1529f,1);

        // Hidden until touching is enabled; render then pulses its alpha.
        touchLabel = new Label("\u043a\u043e\u0441\u043d\u0438\u0441\u044c \u044d\u043a\u0440\u0430\u043d\u0430", labelStyle);
        touchLabel.setAlignment(Align.center);
        touchLabel.setX(100);
        touchLabel.setWidth(W - 200);
        touchLabel.setY(492);
        touchLabel.setHeight(180);
        touchLabel.setColor(1, 1,1,1);
        touchLabel.setVisible(false);

        // Actors are added back to front: the background first, then the bar and the labels on
        // top.
        stage = new Stage(viewport);
        stage.addActor(backImage);
        stage.addActor(progressBar);
        stage.addActor(progressLabel);
        stage.addActor(touchLabel);

        //InputProc
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
    }

    /**
     * Opens a demo window whose continue button swaps it for the account window. The account
     * window's continue button takes a stage snapshot, switches to the categories screen and
     * disposes this screen. The demo listener reads accountWindow only when clicked, after the
     * assignment below has run. Input is then routed to the stage alone, so this screen's
     * touchDown no longer fires.
     */
    private void showAccountWindow(){
        DemoWindow demoWindow = new DemoWindow();
        demoWindow.setContinueClickListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                demoWindow.close();
                accountWindow.open();
                SoundManager.playWinOpenSound();
            }
        });
        demoWindow.open();

        accountWindow = new AccountWindow();
        accountWindow.setContinueClickListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The snapshot is drawn from the stage before dispose runs, because dispose
                // releases the stage.
                Texture prevBlur = BufferApplicator.makeTexture(new BufferApplicator.Method() {
                    @Override
                    public void draw() {
                        stage.draw();
                    }
                });

                catScreen = new CategoriesScreenV2(prevBlur);
                GameManager.setScreen(catScreen);

                dispose();
            }
        });

        stage.addActor(demoWindow);
        stage.addActor(accountWindow);

        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Called once, from finishUpdate. It prepares the managers and save data in the same order as
     * the first-style screen, then merges in value from older save files.
     */
    private void startMainAnimate(){
        EffectManager.clear();
        LoadingManager.prepare();//And we're loading other assets
        InterfaceManager.prepareSkins();//And loading other skins
        SoundManager.prepareSounds(); //Prepare sounds

        //Prepare save data
        DataManager.openData();
        DataManager.prepareData();

        //moving money from the previous save data
        GameData oldData = DataManager.openPreviousData();
        int dataMoney = 0;

        if(oldData != null) {
            dataMoney = oldData.getMoney();

            DataManager.deletePreviousFile();
        }

        DataManager.getData().addMoney(dataMoney);
        if(oldData != null) DataManager.saveData();

        //converting stars of the old save file to money
        if(FileHelper.isOldSaveDataExists()) {
            // Each star from the oldest save format becomes 2 money; for example, 15 stars give
            // 30.
            int starMoney = 2 * FileHelper.openData().getStarCount();
            FileHelper.deleteSaveFile();
            DataManager.getData().addMoney(starMoney);
            // Saved after the old file has been deleted.
            DataManager.saveData();
        }

        //Request payment date
        AdsManager.requestPaymentDate();

        // Hides the percentage and fills the bar, because render stops updating them once loading
        // reports completion.
        progressLabel.setVisible(false);
        progressBar.setValue(1);
    }

    /**
     * Called once from render, when loading reports completion and no network warning is set.
     * Touching is enabled right away, or, when a newer version is known, only once the update
     * window closes.
     */
    public void finishUpdate(){
        startMainAnimate();

        isLoadFinished = true;

        if(AnalyticsManager.getAccountId().equals("")) {
            AnalyticsManager.sendAccount(1, true);
        }

        // A newer version is taken as known only when a version name exists and the current code
        // is lower. For example, current 5 and known 6 shows the window, while equal codes skip
        // it.
        if(UpdateManager.getVersionName() != null && UpdateManager.getCurrentVersionCode() < UpdateManager.getVersionCode()) {
            UpdateWindow updateWindow = new UpdateWindow();
            updateWindow.setVersion(UpdateManager.getVersionName());
            updateWindow.setClosingListener(new MyWindow.ClosingListener() {
                @Override
                public void closing() {
                    isCanTouched = true;
                    touchLabel.setVisible(true);
                }
            });
            updateWindow.open();

            stage.addActor(updateWindow);
        }else {
            isCanTouched = true;
            touchLabel.setVisible(true);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        Camera camera = viewport.getCamera();
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        if(isCanTouched){
            time += delta;

            // Alpha swings between 0 and 1. cos(5t) has a period of 2π/5, about 1.26 seconds.
            touchLabel.getColor().a = 0.5f + 0.5f * MathUtils.cos(5 * time);
        }

        // finishUpdate is called only once, on the first completed frame without a network
        // warning; after that, completed frames just draw the stage.
        if (LoadingManager.update()) {
            if(!isNetWarning && !isLoadFinished) {
                finishUpdate();
            }
        } else {
            float prog = LoadingManager.getProgress();

            progressBar.setValue(prog);
            // The percentage is truncated; for example, prog 0.456 shows 45%.
            progressLabel.setText((int)(prog * 100) + "%");
        }

        if(isNetWarning) {
            if(!isLoadFinished && ListenerManager.getNetListener().isConnected()) {
                if (CategoryManager.isCatInfoLoaderAnnounced()) {
                    CategoryManager.updateInfos();
                }
            }
        }

        // The stage is acted and drawn every frame, including after loading finishes and while any
        // windows are open.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height,true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Releases the resources this screen created, its stage and batch too; the stage must not
        // be drawn after this.
        loadImage.dispose();
        loadFont.dispose();
        backTex.dispose();
        knobTex.dispose();
        stage.dispose();
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if(isCanTouched) {
            // The snapshot is taken before this screen disposes its stage, and it is passed to
            // whichever screen comes next.
            Texture prevBlur = BufferApplicator.makeTexture(new BufferApplicator.Method() {
                @Override
                public void draw() {
                    stage.draw();
                }
            });
            
            // Flag 0 from the tutorial facts chooses the route. When it is false, a learning
            // category manager is built here for LearningScreen; when it is true, the categories
            // screen is opened.
            if(!FileHelper.loadTutorialFacts3()[0]){
                LearningCategoryLoader loader = new LearningCategoryLoader();

                CategoryPxmsLoader pxmsLoader = new CategoryPxmsLoader(new FilePixmapLoader());

                CategoryLoadingManager lManager = new CategoryLoadingManager(loader, pxmsLoader);
                lManager.setReorder(false);

                lManager.openCategory(
                        new PFCategoryInfo("Learning", "\u041e\u0431\u0443\u0447\u0435\u043d\u0438\u0435",
                                0, "", 10), LanguageManager.language);

                // update is called 11 times in total, so the manager has advanced that many steps
                // before LearningScreen receives it.
                lManager.update();

                for(int i =0; i< 10; i++){
                    lManager.update();
                }

                // The next screen is set before dispose, since dispose releases this screen's
                // stage, batch and textures.
                GameManager.setScreen(new LearningScreen(lManager, prevBlur));
                this.dispose();
            } else {
                catScreen = new CategoriesScreenV2(prevBlur);
                GameManager.setScreen(catScreen);

                dispose();
            }


        }
        // Returning false lets the multiplexer pass the touch on to the stage.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void show() {

    }
}
