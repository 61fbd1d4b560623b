package com.cynedex.game;

import static org.junit.Assert.fail;

import com.cynedex.device.Device;
import com.cynedex.device.PictureServer;
import com.cynedex.game.tools.FileHelper;

import org.robolectric.Robolectric;

import java.io.File;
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

    public static AndroidLauncher launcher;

    public static Device start() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        return new Device(launcher);
    }

    /** Starts the app and runs it until loading is over and the screen may be touched. */
    public static Device startLoaded(boolean tutorialDone) {
        Device device = start();
        until(device, 20, () -> device.screen() != null && (Boolean) field(device.screen(), "isCanTouched"));
        if (tutorialDone) FileHelper.saveTutorialFacts3(new boolean[]{true});
        return device;
    }

    public static void until(Device device, float seconds, Callable<Boolean> condition) {
        try {
            for (float t = 0; t < seconds; t += 0.1f) {
                if (condition.call()) return;
                device.run(0.1f);
            }
            if (condition.call()) return;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("not reached in " + seconds + " s");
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
}
