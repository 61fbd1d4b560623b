/*
 * Animates an image splitting into top and bottom halves that flip over and fly apart, using
 * libGDX 3D rendering. initializeRenderer must run first, because initializeEffect reads the
 * camera's field of view. initializeEffect then puts each half on the front face of its own cube
 * and stacks the two cubes so they fill the view. Each act call rebuilds both transforms from the
 * shared time, render draws both cubes, and isAnimationFinished reports when time reaches
 * MAX_TIME.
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

public class CubeDisapearEffect {

    /**
     * Duration in seconds; act divides the elapsed time by it to get progress from 0 to 1.
     */
    private static final float MAX_TIME = 0.7f;

    private ModelBatch modelBatch;
    private PerspectiveCamera camera;
    private Environment environment;

    private Model topModel, botModel;
    private ModelInstance topInstance, botInstance;

    private float size;

    /**
     * Seconds elapsed, clamped to MAX_TIME by act; nothing in this class resets it.
     */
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
     * Starts from identity each call, so the pose depends only on progress and never accumulates.
     * Vertices are rotated about the x axis through the cube's own centre first, and the two
     * translations then move them.
     */
    private static void instanceTransform(ModelInstance modelInstance,float angle,float pos, float x, float y, float z) {
        modelInstance.transform.idt();
        modelInstance.transform.translate(x, y, z);
        modelInstance.transform.translate(0,pos,0);
        modelInstance.transform.rotate(1f, 0f, 0f, angle);
    }

    /**
     * With the 45 degree field of view, size is 2·tan(22.5°) ≈ 0.83, the visible height one unit
     * ahead of the camera. The camera ends 2 units from the front faces, where 2·size is visible,
     * so the two stacked cubes of edge size fill the view height exactly.
     */
    public void initializeEffect(Texture quizImg, boolean isRight) {
        // visible height at unit distance from the camera
        size = (float) Math.tan(camera.fieldOfView*MathUtils.degreesToRadians/2d)*2f;

        // Integer halving: for an odd height such as 101 pixels, each half is 50 rows and the last
        // row belongs to neither.
        TextureRegion upperReg = new TextureRegion(quizImg,0,0,quizImg.getWidth(),quizImg.getHeight()/2);
        TextureRegion lowerReg = new TextureRegion(quizImg,0,quizImg.getHeight()/2,quizImg.getWidth(),quizImg.getHeight()/2);

        // Flipping both halves and swapping which cube gets which is the same as mirroring the
        // whole image top to bottom before cutting it.
        if (isRight){
            upperReg.flip(false,true);
            lowerReg.flip(false,true);

            TextureRegion temp = lowerReg;
            lowerReg = upperReg;
            upperReg = temp;
        }

        topModel = createCubeModel(size,upperReg);
        botModel = createCubeModel(size,lowerReg);

        topInstance = new ModelInstance(topModel);
        topInstance.transform.idt();
        // Centres at ±size/2 make the two front faces meet at y = 0.
        topInstance.transform.translate(0,size/2f,0);

        botInstance = new ModelInstance(botModel);
        botInstance.transform.idt();
        botInstance.transform.translate(0,-size/2f,0);

        // The direction stays +z from createCamera, so at this z the camera is 2 units from the
        // front faces at z = -size/2, beyond the near plane at 1.
        camera.position.set(0f , 0.0f,-2f-size/2f);
        camera.update();
    }

    public void disposeModels(){
        topModel.dispose();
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

    /**
     * Only white ambient light is set, so shading does not depend on which way a face points.
     */
    public static Environment createEnviroment() {
        Environment environment = new Environment();

        environment.set(new ColorAttribute(ColorAttribute.AmbientLight,1f,1f,1f,1f));
        return environment;
    }


    /**
     * Cube of edge size centred on the origin. Only the front face, at z = -size/2 and facing the
     * camera, shows the region; the five dark grey faces come into view as the cube turns.
     */
    public static Model createCubeModel(float size,TextureRegion quizImg) {
        float d = size/2f;
        ColorAttribute colorAttribute = ColorAttribute.createDiffuse(Color.DARK_GRAY);
        TextureAttribute textureAttribute = TextureAttribute.createDiffuse(quizImg);
        Material cubeMaterial = new Material(colorAttribute);
        Material cubeTexMat = new Material(textureAttribute);
        int usage = VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates;
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();
        /* FRONT */
        modelBuilder.part("front", GL20.GL_TRIANGLES, usage, cubeTexMat).rect(
                d, -d, -d,
                -d, -d, -d,
                -d,  d, -d,
                d,  d, -d,
                0, 0, -1);
        modelBuilder.part("back", GL20.GL_TRIANGLES, usage, cubeMaterial).rect(
                -d, -d,  d,
                d, -d,  d,
                d,  d,  d,
                -d,  d,  d,
                0, 0, 1);
        /* BOTTOM */
        modelBuilder.part("bottom", GL20.GL_TRIANGLES, usage, cubeMaterial).rect(
                d, -d, d,
                -d, -d, d,
                -d,  -d, -d,
                d,  -d, -d,
                0, -1, 0);
        /* TOP */
        modelBuilder.part("top", GL20.GL_TRIANGLES, usage, cubeMaterial).rect(
                d, d, -d,
                -d, d, -d,
                -d,  d, d,
                d,  d, d,
                0, 1, 0);
        /* LEFT */
        modelBuilder.part("left", GL20.GL_TRIANGLES, usage, cubeMaterial).rect(
                -d, -d,  d,
                -d,  d,  d,
                -d,  d, -d,
                -d, -d, -d,
                -1, 0, 0);
        /* RIGHT */
        modelBuilder.part("right", GL20.GL_TRIANGLES, usage, cubeMaterial).rect(
                d, -d, -d,
                d,  d, -d,
                d,  d,  d,
                d, -d,  d,
                1, 0, 0);
        return modelBuilder.end();
    }

    /**
     * Grows with the square of progress: 0.75·size at per = 0.5 and 3·size at per = 1. The final
     * centres at ±3.5·size put even the inner edges, at ±3·size, outside the visible half-height
     * of size.
     */
    private float calcPerY(float percent){
        return 3*percent*percent*size;
    }

    /**
     * Pushes the halves away from the camera, peaking at 0.2 when per = 0.5 and back to 0 at both
     * ends.
     */
    private float calcPerZ(float percent){
        return MathUtils.sin(MathUtils.PI*percent)*0.2f;
    }

    /**
     * Poses use the time from before delta is added. The first call therefore shows the whole
     * image, and the per = 1 pose, with both halves turned 180 degrees, is applied only by a call
     * made after isAnimationFinished already returns true.
     */
    public void act(float delta){
        float per = time/MAX_TIME;
        float perY = calcPerY(per);
        float perZ = calcPerZ(per);
        instanceTransform(topInstance,-per*180,size/2f,0,perY,perZ);
        instanceTransform(botInstance,per*180,-size/2f,0,-perY,perZ);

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
