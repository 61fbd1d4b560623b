/*
 * Animates a tall box turning a quarter turn about its vertical axis, so the question image on its
 * front face gives way to an answer image on one side face. initializeRenderer must come before
 * initializeEffect, which reads the camera's field of view and builds the box. act and render
 * change nothing on screen until setEffectVisible(true) is called, although act still advances
 * time. resetAnimation rewinds time so the box can be animated again.
 */
package com.cynedex.game.effects.m3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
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

public class CylinderEffect {
    /**
     * Duration in seconds; per = time / MAX_TIME runs from 0 to 1.
     */
    private static final float MAX_TIME = 0.5f;
    /**
     * Chooses both the answer face and the turn direction; the constructor's default of true holds
     * only until initializeEffect sets it.
     */
    private boolean isLeft;
    private ModelBatch modelBatch;
    private PerspectiveCamera camera;
    private Environment environment;
    private Model cylModel;
    private ModelInstance cylInstance;
    private float size;
    private float time = 0;
    private boolean isEffectVisible = false;

    public CylinderEffect() {
        isLeft = true;
    }

    public boolean isEffectVisible() {
        return isEffectVisible;
    }

    public void setEffectVisible(boolean effectVisible) {
        isEffectVisible = effectVisible;
    }

    public Camera getCamera() {
        return camera;
    }

    public void initializeRenderer() {
        modelBatch = createModelBatch();
        camera = createCamera(1000, 2000);
        environment = createEnviroment();
    }

    /**
     * Starts from identity each call; vertices are rotated about the y axis through the box centre
     * first and then translated.
     */
    private static void instanceTransform(ModelInstance modelInstance, float angle, float x, float y, float z) {
        modelInstance.transform.idt();
        modelInstance.transform.translate(x, y, z);
        modelInstance.transform.rotate(0f, 1f, 0f, angle);
    }

    /**
     * size ≈ 0.83 for the 45 degree field of view. The box is size wide and deep but 2·size tall,
     * and its front face sits 2 units from the camera, where 2·size is visible, so the box fills
     * the view height.
     */
    public void initializeEffect(TextureRegion quizImg, TextureRegion answerImg, boolean isLeft) {
        this.isLeft = isLeft;
        // visible height at unit distance from the camera
        size = (float) Math.tan(camera.fieldOfView * MathUtils.degreesToRadians / 2d) * 2f;
        // Slot 4 is the right face and slot 3 the left. With isLeft, the +90 degree turn in act
        // carries the right face centre from (d, 0, 0) to (0, 0, -d), toward the camera; otherwise
        // the -90 degree turn brings the left face there.
        int matNum = isLeft ? 4 : 3;
        cylModel = createCubeModel(size, quizImg, answerImg, matNum);
        cylInstance = new ModelInstance(cylModel);
        cylInstance.transform.idt();
        cylInstance.transform.translate(0, 0, 0);

        camera.position.set(0f, 0.0f, -2f - size / 2f);
        camera.update();
    }

    public void disposeModels() {
        // Does nothing if initializeEffect has not built a model yet.
        if (cylModel != null)
            cylModel.dispose();
    }

    public void disposeRenderer() {
        modelBatch.dispose();
    }

    public static PerspectiveCamera createCamera(float width, float height) {
        PerspectiveCamera camera = new PerspectiveCamera(45, width, height);
        camera.position.set(0f, 0.0f, 0);
        camera.lookAt(0, 0, 1);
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

        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
        return environment;
    }


    /**
     * Builds a box spanning ±size/2 in x and z and ±size in y. The front face always shows
     * quizImg. materials holds one entry per other face, in the order back, bottom, top, left,
     * right, and imgMat picks which of them shows answerImg; the rest are black.
     */
    public static Model createCubeModel(float size, TextureRegion quizImg, TextureRegion answerImg, int imgMat) {
        float d = size / 2f;
        ColorAttribute colorAttribute = ColorAttribute.createDiffuse(Color.BLACK);
        TextureAttribute answerAttribute = TextureAttribute.createDiffuse(answerImg);
        TextureAttribute quizAttribute = TextureAttribute.createDiffuse(quizImg);
        Material colorMat = new Material(colorAttribute);
        Material answerMat = new Material(answerAttribute);
        Material quizMat = new Material(quizAttribute);

        Material[] materials = new Material[5];
        // The two loops fill every slot except imgMat with the shared black material; an imgMat
        // outside 0 to 4 throws at the array write.
        for (int i = 0; i < imgMat; i++) {
            materials[i] = colorMat;
        }
        materials[imgMat] = answerMat;

        for (int i = imgMat + 1; i < 5; i++) {
            materials[i] = colorMat;
        }


        int usage = VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates;
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();
        /* FRONT */
        modelBuilder.part("front", GL20.GL_TRIANGLES, usage, quizMat).rect(
                d, -size, -d,
                -d, -size, -d,
                -d, size, -d,
                d, size, -d,
                0, 0, -1);
        modelBuilder.part("back", GL20.GL_TRIANGLES, usage, materials[0]).rect(
                -d, -size, d,
                d, -size, d,
                d, size, d,
                -d, size, d,
                0, 0, 1);
        /* BOTTOM */
        modelBuilder.part("bottom", GL20.GL_TRIANGLES, usage, materials[1]).rect(
                d, -size, d,
                -d, -size, d,
                -d, -size, -d,
                d, -size, -d,
                0, -1, 0);
        /* TOP */
        modelBuilder.part("top", GL20.GL_TRIANGLES, usage, materials[2]).rect(
                d, size, -d,
                -d, size, -d,
                -d, size, d,
                d, size, d,
                0, 1, 0);
        /* LEFT */
        modelBuilder.part("left", GL20.GL_TRIANGLES, usage, materials[3]).rect(
                -d, -size, -d,
                -d, -size, d,
                -d, size, d,
                -d, size, -d,
                -1, 0, 0);
        /* RIGHT */
        modelBuilder.part("right", GL20.GL_TRIANGLES, usage, materials[4]).rect(
                d, -size, d,
                d, -size, -d,
                d, size, -d,
                d, size, d,
                1, 0, 0);
        return modelBuilder.end();
    }

    /**
     * Zero at both ends and largest near per ≈ 0.65 (0.75 at per = 0.5), so the box recedes while
     * it turns and returns to its starting distance.
     */
    private float calcPerZ(float percent) {
        return 1.5f * percent * MathUtils.sin(MathUtils.PI * percent);
    }

    /**
     * While hidden, the transform is left unchanged but time still advances, so showing the effect
     * late starts it partway through unless resetAnimation runs first. The pose uses the time from
     * before this delta.
     */
    public void act(float delta) {
        if (isEffectVisible) {
            float per = time / MAX_TIME;
            float angle = isLeft ? 90f : -90f;
            float perZ = calcPerZ(per);
            instanceTransform(cylInstance, per * angle, 0, 0, perZ);
        }
        time += delta;
        if (time > MAX_TIME)
            time = MAX_TIME;

    }

    public void resetAnimation() {
        time = 0f;
    }

    public boolean isAnimationFinished() {
        return time >= MAX_TIME;
    }

    public void render() {
        if (isEffectVisible) {
            modelBatch.begin(camera);
            modelBatch.render(cylInstance, environment);
            modelBatch.end();
        }
    }
}
