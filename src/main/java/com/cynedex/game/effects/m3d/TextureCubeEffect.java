/*
 * Animates a two-part card flip from a question image to an answer image with libGDX 3D rendering.
 * initializeEffect needs the camera from initializeRenderer. It cuts both images into top and
 * bottom halves and builds two stacked cubes, each showing its question half on the front face and
 * its answer half on the face that act turns toward the camera. act rebuilds both poses from the
 * shared time, render draws the cubes, and isAnimationFinished reports when time reaches MAX_TIME.
 */
package com.cynedex.game.effects.m3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.MathUtils;

public class TextureCubeEffect {

    /**
     * Duration in seconds; act maps time to progress per from 0 to 1.
     */
    private static final float MAX_TIME = 0.5f;

    private ModelBatch modelBatch;
    private PerspectiveCamera camera;
    private Environment environment;

    private Model topModel, botModel;
    private ModelInstance topInstance, botInstance;
    private float size;

    private float time = 0;

    public Camera getCamera() {
        return camera;
    }

    public void initializeRenderer() {
        modelBatch = createModelBatch();
        camera = createCamera(1000, 2000);
        environment = createEnviroment();
    }

    /**
     * Starts from identity each call; vertices are rotated about the x axis through the cube
     * centre first, then offset by pos on y and by (x, y, z).
     */
    private static void instanceTransform(ModelInstance modelInstance,float angle,float pos, float x, float y, float z) {
        modelInstance.transform.idt();
        modelInstance.transform.translate(x, y, z);
        modelInstance.transform.translate(0,pos,0);
        modelInstance.transform.rotate(1f, 0f, 0f, angle);
    }

    /**
     * size ≈ 0.83 for the 45 degree field of view. The camera ends 2 units from the front faces,
     * where 2·size is visible, so the two size-tall cubes fill the view height.
     */
    public void initializeEffect(Texture quizImg,Texture answerImg, boolean isRight) {
        // visible height at unit distance from the camera
        size = (float) Math.tan(camera.fieldOfView * MathUtils.degreesToRadians / 2d) * 2f;

        // The bot regions come from quizImg and the top regions from answerImg; integer halving
        // drops the last pixel row of an odd-height image.
        TextureRegion botUpperReg = new TextureRegion(quizImg,0,0,quizImg.getWidth(),quizImg.getHeight()/2);
        TextureRegion botLowerReg = new TextureRegion(quizImg,0,quizImg.getHeight()/2,quizImg.getWidth(),quizImg.getHeight()/2);
        TextureRegion topUpperReg = new TextureRegion(answerImg,0,0,answerImg.getWidth(),answerImg.getHeight()/2);
        TextureRegion topLowerReg = new TextureRegion(answerImg,0,answerImg.getHeight()/2,answerImg.getWidth(),answerImg.getHeight()/2);

        // Flipping each half and swapping the halves between the cubes mirrors a whole image top
        // to bottom; it is applied to both images alike.
        if (isRight) {
            botUpperReg.flip(false, true);
            botLowerReg.flip(false, true);
            topUpperReg.flip(false, true);
            topLowerReg.flip(false, true);

            TextureRegion tempBot = botLowerReg;
            botLowerReg = botUpperReg;
            botUpperReg = tempBot;

            TextureRegion tempTop = topLowerReg;
            topLowerReg = topUpperReg;
            topUpperReg = tempTop;
        }

        // The upper cube uses slot 1, its bottom face, and the lower cube uses slot 2, its top
        // face. The +90 degree turn in act carries the upper cube's bottom face from (0, -d, 0) to
        // (0, 0, -d), facing the camera, and the -90 degree turn brings the lower cube's top face
        // to the same place.
        topModel = createCubeModel(size,botUpperReg,topUpperReg,1);
        botModel = createCubeModel(size,botLowerReg,topLowerReg,2);


        topInstance = new ModelInstance(topModel);
        topInstance.transform.idt();
        topInstance.transform.translate(0,size/2f,0);

        botInstance = new ModelInstance(botModel);
        botInstance.transform.idt();
        botInstance.transform.translate(0,-size/2f,0);

        camera.position.set(0f , 0.0f,-2f-size/2f);
        camera.update();
    }

    public void disposeModels(){
        // Skips any model that initializeEffect has not created.
        if(topModel != null)
            topModel.dispose();
        if(botModel != null)
            botModel.dispose();
    }

    public void disposeRenderer(){
        modelBatch.dispose();
    }

    public static PerspectiveCamera createCamera(float width, float height) {
        PerspectiveCamera camera = new PerspectiveCamera(45, width, height);
        camera.position.set(0f, 0.0f, 0);
        camera.lookAt(0,0,1);
        camera.near = 1f;
        camera.far = 300f;
        camera.update();
        return camera;
    }

    public static ModelBatch createModelBatch() {
        return new ModelBatch();
    }

    public static Environment createEnviroment() {
        Environment environment = new Environment();

        environment.set(new ColorAttribute(ColorAttribute.AmbientLight,1f,1f,1f,1f));
        return environment;
    }


    /**
     * Builds a cube of edge size centred on the origin. The front face shows botImg. materials
     * lists back, bottom, top, left and right; topImg goes in slot imgMat and black fills the
     * rest. An imgMat outside 0 to 4 throws at the array write.
     */
    public static Model createCubeModel(float size,TextureRegion botImg,TextureRegion topImg, int imgMat) {
        float d = size/2f;
        ColorAttribute colorAttribute = ColorAttribute.createDiffuse(Color.BLACK);
        TextureAttribute topAttribute = TextureAttribute.createDiffuse(topImg);
        TextureAttribute botAttribute = TextureAttribute.createDiffuse(botImg);
        Material colorMat = new Material(colorAttribute);
        Material topMat = new Material(topAttribute);
        Material botMat = new Material(botAttribute);

        Material[] materials = new Material[5];
        for (int i = 0; i < imgMat; i++) {
            materials[i] = colorMat;
        }
        materials[imgMat] = topMat;

        for (int i = imgMat+1; i < 5; i++) {
            materials[i] = colorMat;
        }


        int usage = VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates;
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();
        /* FRONT */
        modelBuilder.part("front", GL20.GL_TRIANGLES, usage, botMat).rect(
                d, -d, -d,
                -d, -d, -d,
                -d,  d, -d,
                d,  d, -d,
                0, 0, -1);
        modelBuilder.part("back", GL20.GL_TRIANGLES, usage, materials[0]).rect(
                -d, -d,  d,
                d, -d,  d,
                d,  d,  d,
                -d,  d,  d,
                0, 0, 1);
        /* BOTTOM */
        modelBuilder.part("bottom", GL20.GL_TRIANGLES, usage, materials[1]).rect(
                d, -d, d,
                -d, -d, d,
                -d,  -d, -d,
                d,  -d, -d,
                0, -1, 0);
        /* TOP */
        modelBuilder.part("top", GL20.GL_TRIANGLES, usage, materials[2]).rect(
                d, d, -d,
                -d, d, -d,
                -d,  d, d,
                d,  d, d,
                0, 1, 0);
        /* LEFT */
        modelBuilder.part("left", GL20.GL_TRIANGLES, usage, materials[3]).rect(
                -d, -d,  d,
                -d,  d,  d,
                -d,  d, -d,
                -d, -d, -d,
                -1, 0, 0);
        /* RIGHT */
        modelBuilder.part("right", GL20.GL_TRIANGLES, usage, materials[4]).rect(
                d, -d, -d,
                d,  d, -d,
                d,  d,  d,
                d, -d,  d,
                1, 0, 0);
        return modelBuilder.end();
    }



    /**
     * Vertical spread in world units, not multiples of size: 0.4 at per = 0.5 and 0 at both ends,
     * so the cubes separate mid-flip and close up again.
     */
    private float calcPerY(float percent){
        return 0.8f*percent*MathUtils.sin(MathUtils.PI*percent);
    }

    /**
     * Push away from the camera: 0.75 at per = 0.5 and back to 0 at both ends, so the cubes finish
     * at their starting positions.
     */
    private float calcPerZ(float percent){
        return 1.5f*percent*MathUtils.sin(MathUtils.PI*percent);
    }

    /**
     * Opposite angles turn the upper cube +90 degrees and the lower one -90 degrees about x. Poses
     * use the time from before delta is added, so the first call shows the question image, and the
     * per = 1 pose is applied only by a call made after isAnimationFinished already returns true.
     */
    public void act(float delta){
        float per = time/MAX_TIME;
        float perY = calcPerY(per);
        float perZ = calcPerZ(per);
        instanceTransform(topInstance,per*90,size/2f,0,perY,perZ);
        instanceTransform(botInstance,-per*90,-size/2f,0,-perY,perZ);

        time += delta;
        if(time > MAX_TIME)
            time = MAX_TIME;
    }

    public boolean isAnimationFinished(){
        return time >= MAX_TIME;
    }

    public void render(){
        modelBatch.begin(camera);
        modelBatch.render(topInstance,environment);
        modelBatch.render(botInstance,environment);
        modelBatch.end();
    }
}
