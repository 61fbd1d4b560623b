package com.cynedex.game;

import static org.junit.Assert.fail;

import com.cynedex.device.Device;
import com.cynedex.device.PictureServer;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.tools.FileHelper;
import com.cynedex.game.tools.data.GameData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * Test helpers: start the app as Android does, wait for the game, read private fields. The
 * Firestore stand-in is seeded with stubs/firestore.json, its pictures served on a free port.
 */
public class Play {

    static {
        try {
            int port = PictureServer.start(0);
            String seed = new String(Files.readAllBytes(Paths.get("stubs/firestore.json")), StandardCharsets.UTF_8);
            File file = File.createTempFile("firestore", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), seed.replace("127.0.0.1:8765", "127.0.0.1:" + port).getBytes(StandardCharsets.UTF_8));
            System.setProperty("firestore.seed", file.getPath());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static ActivityController<AndroidLauncher> controller;

    public static Device start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        return new Device(controller.get(), false);
    }

    /** Closes the app as Android does and starts it again. */
    public static Device restart(boolean tutorialDone) {
        controller.pause().stop().destroy();
        return startLoaded(tutorialDone);
    }

    /** Touches the middle of the actor on the screen. */
    public static void click(Device device, Actor actor) {
        clickAt(device, actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** Touches the point of the actor, in its own coordinates, on the screen. */
    public static void clickAt(Device device, Actor actor, float x, float y) {
        Vector2 point = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        device.touch(point.x, point.y);
    }

    /** Touches an actor inside a window's table, which the window draws and hits itself. */
    public static void clickIn(Device device, MyWindow window, Actor actor) {
        Vector2 point = actor.localToAscendantCoordinates(window.getMainTable(), new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        clickAt(device, window, point.x + window.getAnimPad(), point.y + window.getAnimPad());
    }

    /** Touches the close button that a MyWindow draws in its top right corner. */
    public static void closeWindow(Device device, MyWindow window) {
        float size = window.getCloseButtonSize();
        float inside = window.getCloseButtonPad() + (size - window.getCloseButtonPad() * 2) / 2 - size;
        clickAt(device, window, window.getWidth() + inside, window.getHeight() + inside);
    }

    /** The first actor of the class on the stage, searched through groups. */
    @SuppressWarnings("unchecked")
    public static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return (T) actor;
            if (actor instanceof Group) {
                T found = find((Group) actor, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the app and runs it until loading is over and the screen may be touched. */
    public static Device startLoaded(boolean tutorialDone) {
        Device device = start();
        until(device, 20, () -> device.screen() != null && (Boolean) field(device.screen(), "isCanTouched"));
        if (tutorialDone) FileHelper.saveTutorialFacts3(new boolean[]{true});
        return device;
    }

    /** Runs the app until the condition holds, for at most the given seconds of the wall clock. */
    public static void until(Device device, float seconds, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + Math.round(seconds * 1000);
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("not reached in " + seconds + " s");
                device.run(0.1f);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(owner);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    /** The game data as saved in Local\save2.dat, its items prepared. */
    public static GameData saved() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(Gdx.files.local("Local/save2.dat").read())) {
            GameData data = (GameData) in.readObject();
            data.prepareItems();
            return data;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T staticField(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }
}
