/*
 * Owns the single libGDX AssetManager and reaches it through static getters. init queues the
 * textures, sounds and the main skin, and update must then be called repeatedly (usually each
 * frame) until it returns true. getProgress and getLoadedAssets report how far loading has got.
 * After that, prepare cuts the sprite sheets into frame arrays used by the create...Animation
 * methods, and caches the sound-button drawables. openFile reads plain text files line by line for
 * other managers such as LanguageManager.
 */
package com.cynedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.cynedex.game.effects.CubesDestroyEffect;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * loading and changing assets
 */
public class LoadingManager {

    private static Drawable checkedSoundDown;
    private static Drawable uncheckedSoundDown;

    /**
     * Null until init runs; every getter throws NullPointerException before then.
     */
    private static AssetManager assetManager;

    /**
     * Both arrays are filled by prepare; the animation factories divide by their length, so they
     * need prepare to have run first.
     */
    private static TextureRegion[] resultFrames;
    private static TextureRegion[] leverFrames;

    public static float getProgress(){return assetManager.getProgress();}

    public static int getLoadedAssets(){return assetManager.getLoadedAssets();}

    /**
     * Only queues assets; nothing is usable until update returns true.
     */
    public static void init(){

        assetManager = new AssetManager();


        assetManager.load("Background.jpg",Texture.class);
        assetManager.load("Animations\\animGlass4.png",Texture.class);



        assetManager.load("Animations\\lever.png",Texture.class);
        // The skin parameter names the atlas, which the skin loader loads as a dependency. That is
        // why the atlas getters below can fetch "Skins/mainPack.pack" even though it is never
        // queued on its own.
        assetManager.load("Skins\\mainSkin.json", Skin.class, new SkinLoader.SkinParameter("Skins/mainPack.pack"));

        assetManager.load("Sounds\\BrokeV2.ogg",Sound.class);
        assetManager.load("Sounds\\Cubes.ogg",Sound.class);
        assetManager.load("Sounds\\Cubes2.ogg",Sound.class);
        assetManager.load("Sounds\\LoopB.ogg",Sound.class);
        assetManager.load("Sounds\\EndB.ogg",Sound.class);

        assetManager.load("Sounds\\MultiBroke.ogg", Sound.class);
        assetManager.load("Sounds\\Defeat.ogg",Sound.class);
        assetManager.load("Sounds\\LevelComplete.ogg",Sound.class);
        assetManager.load("Sounds\\StarLeave.ogg",Sound.class);
        assetManager.load("Sounds\\StartLevel.ogg",Sound.class);
        assetManager.load("Sounds\\LeverScroll.ogg",Sound.class);
        assetManager.load("Sounds\\LampActive.ogg", Sound.class);
        assetManager.load("Sounds\\LampDisactive.ogg", Sound.class);

        assetManager.load("Sounds\\Tab.ogg",Sound.class);
        assetManager.load("Sounds\\TabBack.ogg",Sound.class);
        assetManager.load("Sounds\\SoundClick.ogg",Sound.class);
        assetManager.load("Sounds\\Bomb.ogg",Sound.class);
        assetManager.load("Sounds\\BuyBomb.ogg",Sound.class);
        assetManager.load("Sounds\\BuyDiamond.ogg",Sound.class);
        assetManager.load("Sounds\\BuyMolot.ogg",Sound.class);
        assetManager.load("Sounds\\errorPay.ogg",Sound.class);
        assetManager.load("Sounds\\Finished.ogg", Sound.class);
        assetManager.load("Sounds\\Molot.ogg", Sound.class);
        assetManager.load("Sounds\\Paid.ogg", Sound.class);
        assetManager.load("Sounds\\RotationCylinder.ogg", Sound.class);
        assetManager.load("Sounds\\WindowClose.ogg", Sound.class);
        assetManager.load("Sounds\\WindowOpen.ogg", Sound.class);

        assetManager.load("Skins\\HandDown.png",Texture.class);
        assetManager.load("Skins\\HandUp.png",Texture.class);
        assetManager.load("Sheep.jpg",Texture.class);
        assetManager.load("City.jpg",Texture.class);

        assetManager.load("Skins\\Arrow.png",Texture.class);


    }

    public static Texture getDogTexture(){
        return assetManager.get("Skins/DOG.png");
    }

    public static Texture getArmTexture(){
        return assetManager.get("Skins/Arm.png");
    }
    public static Texture getArrowTexture(){
        return assetManager.get("Skins/Arrow.png");
    }

    /**
     * Prefixes the name with "TestSkin/", so tex is a path relative to that folder.
     */
    public static Texture getTexture(String tex){
        return assetManager.get("TestSkin/"+tex);
    }

    public static Texture getTextureByName(String tex){
        return assetManager.get(tex);
    }

    public static Texture getSheepTexture(){
        return assetManager.get("Sheep.jpg");
    }

    public static Texture getCityTexture(){
        return assetManager.get("City.jpg");
    }

    public static BitmapFont getSymbFont(){
        return getMainSkin().getFont("gamefont");
    }

    public static Sound getSound(String name){
        return assetManager.get("Sounds/"+name);
    }

    /**
     * Wraps the atlas region in a new TextureRegion, so callers can change it without affecting
     * the shared region. The lamp getters below return the atlas region itself.
     */
    public static TextureRegion getLeverBackground(){
        TextureAtlas mainPack = assetManager.get("Skins/mainPack.pack");
        return new TextureRegion(mainPack.findRegion("LeverBackground"));
    }

    private static Texture getGlassAnimation(){
        return assetManager.get("Animations/glassAnim.png");
    }

    private static Texture getCubesAnimation(){
        return assetManager.get("Animations/animGlass4.png");
    }

    public static Texture getHandDown(){
        return assetManager.get("Skins/HandDown.png");
    }

    public static Texture getHandUp(){
        return assetManager.get("Skins/HandUp.png");
    }

    private static Texture getLeverAnimation(){
        return assetManager.get("Animations/lever.png");
    }

    public static Skin getMainSkin(){
        return assetManager.get("Skins/mainSkin.json");
    }

    /**
     * Uses the same frames as the cubes animation but over 0.3 s instead of 0.4 s. With 20 frames,
     * each frame lasts 0.015 s.
     */
    public static Animation<TextureRegion> createGlassBrokeAnimation(){
        return new Animation<TextureRegion>(0.3f/resultFrames.length,resultFrames);
    }

    public static Animation<TextureRegion> createCubesAnimation(){
        return new Animation<TextureRegion>(0.4f/resultFrames.length,resultFrames);
    }

    /**
     * The whole lever sequence lasts one second: 50 frames at 0.02 s each.
     */
    public static Animation<TextureRegion> createLeverAnimation(){
        return new Animation<TextureRegion>(1f/leverFrames.length,leverFrames);
    }

    public static TextureRegion getLampDragActive(){
        TextureAtlas mainPack = assetManager.get("Skins/mainPack.pack");
        return mainPack.findRegion("LampDragActive");
    }

    public static TextureRegion getLampDragDisactive(){
        TextureAtlas mainPack = assetManager.get("Skins/mainPack.pack");
        return mainPack.findRegion("LampDragDisactive");
    }

    public static TextureRegion getLampTouchActive(){
        TextureAtlas mainPack = assetManager.get("Skins/mainPack.pack");
        return mainPack.findRegion("LampTouchActive");
    }

    public static TextureRegion getLampTouchDisactive(){
        TextureAtlas mainPack = assetManager.get("Skins/mainPack.pack");
        return mainPack.findRegion("LampTouchDisactive");
    }

    /**
     * Must run after loading completes, because it reads loaded textures and the skin.
     */
    public static void prepare(){

        // Splits the cubes sheet into a grid of fixed-size frames. The copy loop then flattens the
        // grid row by row: with 4 rows of 5 columns, row 2 starts at index 10 and there are 20
        // frames.
        TextureRegion[][] tmp = TextureRegion.split(getCubesAnimation(),CubesDestroyEffect.fullFrameW,CubesDestroyEffect.fullFrameH);
        int rowCount = tmp.length;
        int columnCount = tmp[0].length;
        resultFrames = new TextureRegion[1*rowCount*columnCount];

        for(int i = 0;i< tmp.length-0;i++){
            System.arraycopy(tmp[i],0,resultFrames,i*columnCount,columnCount);
        }

        Texture leverTexture = getLeverAnimation();
        // The lever sheet is treated as a 10-column, 5-row grid, and integer division sets the
        // frame size. For example, a 1000x500 sheet gives 100x100 frames, and 5 rows of 10 fill
        // all 50 slots.
        tmp = TextureRegion.split(leverTexture,leverTexture.getWidth()/10,leverTexture.getHeight()/5);
        leverFrames = new TextureRegion[50];

        for(int i = 0;i< tmp.length-0;i++){
            System.arraycopy(tmp[i],0,leverFrames,i*10,10);

        }


        // Cached here so later lookups skip the skin search; both getters return null before
        // prepare.
        checkedSoundDown = getMainSkin().getDrawable("soundOn_click");
        uncheckedSoundDown = getMainSkin().getDrawable("soundOn_click");

    }

    public static Drawable getMainBackground(){
        return getMainSkin().getDrawable("MainBackground");
    }




    public static Drawable getModeMainBackground(){
        return getMainSkin().getDrawable("ModeMainBackground");
    }

    public static Drawable getCheckedSoundDown(){
        return checkedSoundDown;
    }

    public static Drawable getUncheckedSoundDown(){
        return uncheckedSoundDown;
    }

    /**
     * Reads an internal file as UTF-8 and returns one element per line, without line terminators;
     * an empty file gives an empty array. On an IOException while reading, the message is printed
     * and the lines read so far are returned. In that case close is skipped, because it sits
     * inside the same try block.
     */
    public static Array<String> openFile(String fileName){
        BufferedReader reader = Gdx.files.internal(fileName).reader(1024,"UTF-8");
        Array<String> dataArray = new Array<String>();
        String line = "";
        try {
            while((line = reader.readLine())!=null){
                dataArray.add(line);
            }
            try{
                reader.close();
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
        }catch (IOException e){
            System.out.println(e.getMessage());
        }

        return dataArray;

    }

    /**
     * Loads a step of the queue and returns true once every queued asset is loaded.
     */
    public static boolean update(){
        return assetManager.update();
    }

    /**
     * Releases every asset the manager loaded; any texture, sound or skin obtained earlier must
     * not be used afterwards.
     */
    public static void dispose(){
        assetManager.dispose();
    }
}
