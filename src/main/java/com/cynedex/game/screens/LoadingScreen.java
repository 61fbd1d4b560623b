/*
 * Shows a startup loading screen at a fixed 540x960 virtual size. While LoadingManager reports
 * progress, render moves an animated dog across the screen, grows a row of green tiles with a
 * break effect and sound at each tenth of progress, and prints one of four localized status
 * strings. Once loading completes, and category infos have updated if a loader is announced,
 * startMainAnimate prepares the remaining managers and save data and starts a 3D cube effect. When
 * that effect finishes, the loading image stays on screen and touchDown switches to
 * CategoriesScreen, then releases this screen's resources through clearResources.
 */
package com.cynedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cynedex.game.EffectManager;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.effects.CubesDestroyEffect;
import com.cynedex.game.effects.m3d.TextureCubeEffect;
import com.cynedex.game.elements.Piece;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.GameManager;

public class LoadingScreen implements Screen, InputProcessor {
    private CategoriesScreen catScreen;

    /**
     * Set once by startMainAnimate. It switches render from the progress view to the cube effect
     * and the clear colour from grey to black, and it keeps startMainAnimate from running again.
     */
    private boolean isAnimStarted = false;
    /**
     * Becomes true only after the cube effect reports it has finished; until then touchDown
     * ignores touches.
     */
    private boolean isCanTouched = false;

    private Texture loadImage = null;
    private Texture endLoadImage = null;
    private int animStage = 0;

    private float time = 0f;
    private float maxTime=0.4f;

    /**
     * Index into loadedStrs, from 0 to 3. Render only moves it forward, at most one step per
     * frame, when the loaded-asset count matches the next threshold.
     */
    private int loadingStage = 0;
    private float Rad=250;
    private float X0=240;
    private float Y0=360;
    private float effSize=20;

    /**
     * Count of break effects spawned so far; the next one fires when progress reaches
     * roundIterations * delta0.
     */
    private int roundIterations=0;
    private float X1=0;
    private float X2=500;
    private float Y=250;
    private float SIZE=150;

    /**
     * The tile row sits at y 100, spans x 0 to 500 and uses 50-unit square tiles.
     */
    private float Ybar=100;
    private float Xbar1=0;
    private float Xbar2=500;
    private float barsize = 50;
    /**
     * Progress fraction per tile: 50 / (500 - 0) = 0.1, so a break effect is spawned at progress
     * 0, 0.1, 0.2 and so on.
     */
    float delta0 = barsize/(Xbar2-Xbar1);

    private float H = 0, W=0;

    private Color[][] colorPieces = {
            {Color.RED,  Color.BLUE, Color.BROWN, Color.CHARTREUSE},
            {Color.GRAY, Color.GREEN, Color.WHITE, Color.CORAL},
            {Color.CORAL, Color.YELLOW, Color.CYAN, Color.BROWN},
            {Color.GREEN, Color.FIREBRICK, Color.MAROON, Color.NAVY},
            {Color.GRAY, Color.LIGHT_GRAY, Color.CORAL, Color.BROWN},
            {Color.DARK_GRAY, Color.GREEN, Color.TAN, Color.TEAL},
            {Color.LIGHT_GRAY, Color.BROWN, Color.GOLDENROD, Color.LIGHT_GRAY},
            {Color.OLIVE, Color.BROWN, Color.CORAL, Color.DARK_GRAY}
    };
    private Viewport viewport;
    private SpriteBatch batch;

    private BitmapFont loadFont;
    private String[] loadedStrs;
    private Texture whiteText;

    private Sound BreakSound;
    private Sound cubeSound;

    private Texture tempCubeAnimationTexture;
    private Texture dogAnimationTexture;

    private Animation<TextureRegion> cubeAnimation;
    private Animation<TextureRegion> dogAnimation;
    private Texture greenTexture;

    //3D
    private TextureCubeEffect cubeEffect;



    /**
     * All resources are built up front. The input processor is set here so touches reach touchDown
     * from the first frame.
     */
    public LoadingScreen() {
        LoadingManager.init();

        Gdx.input.setInputProcessor(this);

        // W and H must be set before the viewport is built and before X0, Y0 and Rad are derived
        // from them below.
        W=540; H=960;

        viewport = new FitViewport(W, H);
        batch = new SpriteBatch();

        //adding textures
        if(LanguageManager.isRussianLang){
            loadImage = new Texture("LoadingImage.jpg");
        }else{
            loadImage = new Texture("LoadingImage_en.jpg");
        }

        endLoadImage = new Texture("EndLoad.jpg");

        //Loading fonts
        loadFont = new BitmapFont(Gdx.files.internal("Skins/mainFont.fnt"));

        // The strings are fetched once, so they follow the language selected at construction time.
        loadedStrs = getLoadDescs();

        //white texture
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        whiteText = new Texture(pixmap);

        pixmap.dispose();

        //Loading sounds
        BreakSound = Gdx.audio.newSound(Gdx.files.internal("Sounds/BrokeV2.ogg"));
        cubeSound = Gdx.audio.newSound(Gdx.files.internal("Sounds/Cubes.ogg"));

        tempCubeAnimationTexture = new Texture("Animations\\animGlass4.png");
        dogAnimationTexture = new Texture("Animations\\DogAnimation.png");

        //Converting animation to animation texture regions
        TextureRegion[][] tmp = TextureRegion.split(tempCubeAnimationTexture, CubesDestroyEffect.fullFrameW, CubesDestroyEffect.fullFrameH);
        int cols = tmp.length;
        int rows = tmp[0].length;
        TextureRegion[] animRegions = new TextureRegion[cols * rows];
        for (int i = 0; i < tmp.length; i++){
            System.arraycopy(tmp[i], 0, animRegions, i * rows, rows);
        }

        // Each frame lasts 0.01 seconds.
        cubeAnimation = new Animation<>(0.01f, animRegions);

        // The dog sheet is cut into a 6-wide, 5-high grid of equal cells and flattened the same
        // way as the cube frames.
        TextureRegion[][] dogTmp = TextureRegion.split(dogAnimationTexture, dogAnimationTexture.getWidth() / 6, dogAnimationTexture.getHeight() / 5);
        int dogCols = dogTmp.length;
        int dogRows = dogTmp[0].length;
        TextureRegion[] dogRegions = new TextureRegion[dogCols * dogRows];
        for (int i = 0; i < dogTmp.length; i++) {
            System.arraycopy(dogTmp[i], 0, dogRegions, i * dogRows, dogRows);
        }

        dogAnimation = new Animation<>(0.01f, dogRegions);

        // Recomputed from the virtual size: X0 = 270, Y0 = 480, Rad = 270 - 50 = 220.
        X0=W/2;
        Y0=H/2;
        Rad=X0-50;

        //And textures
        greenTexture = Piece.prepareTexture();

        //3D stuff
        cubeEffect = new TextureCubeEffect();
        cubeEffect.initializeRenderer();
        // The cube effect is given both images; once it finishes, render draws loadImage full
        // screen instead.
        cubeEffect.initializeEffect(endLoadImage, loadImage, false);

        //checking category manager data for updates
        if(CategoryManager.isCatInfoLoaderAnnounced()){
            CategoryManager.requestCategoryInfos();
        }
    }

    private String[] getLoadDescs(){
        return new String[] {
                LanguageManager.getSen("load1"),
                LanguageManager.getSen("load2"),
                LanguageManager.getSen("load3"),
                LanguageManager.getSen("load4")
        };
    }

    /**
     * Runs once, when loading completes. It clears leftover progress effects, has the managers
     * prepare further assets, skins and sounds, opens and then prepares save data, and starts the
     * cube effect and its sound. Setting isAnimStarted stops render from calling this method
     * again.
     */
    private void startMainAnimate(){
        //Clearing effect manager
        EffectManager.clear();
        //And we're loading other assets
        LoadingManager.prepare();
        //And loading other skins
        InterfaceManager.prepareSkins();
        //Prepare sounds
        SoundManager.prepareSounds();

        //Prepare save data
        DataManager.openData();
        DataManager.prepareData();

        isAnimStarted = true;

        cubeEffect.render();
        cubeSound.play();
    }

    /**
     * Releases what the constructor created. It is called from touchDown right after the next
     * screen is set, so this screen must draw nothing afterwards.
     */
    private void clearResources(){
        if(dogAnimationTexture != null)
            dogAnimationTexture.dispose();
        if(greenTexture != null)
            greenTexture.dispose();
        if(endLoadImage != null)
            endLoadImage.dispose();

        BreakSound.dispose();
        cubeSound.dispose();

        if(tempCubeAnimationTexture != null) tempCubeAnimationTexture.dispose();

        cubeEffect.disposeRenderer();
        cubeEffect.disposeModels();

        loadImage.dispose();
        whiteText.dispose();
        loadFont.dispose();
        batch.dispose();
    }

    @Override
    public void render(float delta) {
        // The grey background marks the progress phase; black is used behind the cube effect.
        if (isAnimStarted) Gdx.gl.glClearColor(0,0,0,1);
        else Gdx.gl.glClearColor(0.4f,0.4f,0.4f,1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        Camera camera = viewport.getCamera();
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        if (isAnimStarted) {
            // After the effect ends, only the loading image is drawn, and touches are accepted
            // from then on.
            if(cubeEffect.isAnimationFinished()){
                batch.begin();

                batch.draw(loadImage, 0, 0, W, H);

                batch.end();

                isCanTouched = true;
            }else{
                //delta is clamped to avoid large jumps
                cubeEffect.act(Math.min(delta, 0.05f));
                cubeEffect.render();
            }
        } else {
            // When assets are done and a loader is announced, the main animation waits, polling
            // every frame, until updateInfos returns true; without a loader it starts at once.
            if (LoadingManager.update()) {
                if(CategoryManager.isCatInfoLoaderAnnounced()){
                    boolean isUpdated = CategoryManager.updateInfos();
                    if(isUpdated){
                        startMainAnimate();
                    }
                } else {
                    startMainAnimate();
                }
            } else {
                float prog = LoadingManager.getProgress();

                // The dog moves linearly from X1 to X2. At prog 0.4 it sits at 0.4 * 500 = 200 and
                // is drawn centred at size 150.
                float dogX = (X2 - X1) * prog + X1;
                // Progress is used as the animation time with looping, so frames advance with
                // loading rather than elapsed time. At 0.01 s per frame, prog 0.25 selects frame
                // 25, wrapped by the frame count.
                TextureRegion dogRegion = dogAnimation.getKeyFrame(prog, true);

                batch.begin();

                int loaded = LoadingManager.getLoadedAssets();

                if(loadingStage == 0) {
                    if(loaded == 3) loadingStage=1;
                } else if(loadingStage == 1) {
                    if(loaded == 31) loadingStage=2;
                } else if(loadingStage == 2) {
                    if(loaded == 47) loadingStage=3;
                }

                String str = loadedStrs[loadingStage];
                loadFont.draw(batch, str, 50, 50);

                batch.draw(dogRegion, dogX - SIZE / 2, Y - SIZE / 2, SIZE, SIZE);

                // At most one effect is spawned per frame, even if progress jumps several tenths.
                // The first one fires at prog 0 because 0 >= 0 * delta0.
                if(prog>=roundIterations*delta0) {
                    roundIterations++;

                    //effect is placed at the position of the iteration that was just reached
                    float X = Xbar1+(roundIterations - 1)*delta0*(Xbar2-Xbar1);
                    EffectManager.addEffect(cubeAnimation, X, Ybar, barsize, barsize,
                            Color.DARK_GRAY, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);

                    //playing sound
                    BreakSound.play();
                }

                // Tile count is the progress position in tile widths, shifted back a quarter tile,
                // plus one. At prog 0: (int)(-0.25) + 1 = 1 tile. At prog 0.3: (int)((150 - 12.5)
                // / 50) + 1 = (int)2.75 + 1 = 3 tiles, drawn at x 0, 50 and 100.
                int roundBar = (int) ((Xbar1+prog*(Xbar2-Xbar1)-0.25f*barsize)/barsize)+1;

                batch.setColor(Color.GREEN);

                for(int i =0;i<roundBar;i++) {
                    batch.draw(
                            greenTexture,
                            i * barsize, Ybar,
                            barsize, barsize
                    );
                }

                // The tint is reset to white so that the effects drawn next in the same batch are
                // not tinted green.
                batch.setColor(Color.WHITE);

                EffectManager.render(delta, batch);

                batch.end();
            }
        }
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
        //resources are cleared in clearResources()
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
        // The new screen is set before clearResources runs, because that call disposes the batch
        // and textures this screen draws with.
        if(isCanTouched) {
            catScreen = new CategoriesScreen(null);
            GameManager.setScreen(catScreen);

            clearResources();
        }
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
