// Stand-in for the device that starts the game: runs AndroidLauncher under Robolectric the way
// Android does (create, start, resume, visible), runs its main looper for -Dseconds (default 20),
// touches the screen as -Dtouches lists ("3:540,960;8:100,500>900,500": at 3 s a touch at 540,960,
// at 8 s a drag from 100,500 to 900,500, in screen pixels from the top left), and prints the game's
// log and, each second, the class of the screen shown. The category pictures are served on
// 127.0.0.1 at -Dpictures.port (default 8765, as stubs/firestore.json names it). Not a test:
// mvn test -Dtest=Start runs it.
package com.cynedex.device;

import com.cynedex.game.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        PictureServer.start(Integer.getInteger("pictures.port", 8765));
        ShadowLog.stream = System.out;
        if (new File("stubs/firestore.json").exists()) System.setProperty("firestore.seed", "stubs/firestore.json");
        Device device = new Device(Robolectric.buildActivity(AndroidLauncher.class).setup().get(), true);
        String[] touches = System.getProperty("touches", "").split(";");
        int next = 0;
        int seconds = Integer.getInteger("seconds", 20);
        for (int tenth = 0; tenth < seconds * 10; tenth++) {
            while (next < touches.length && !touches[next].isEmpty()
                    && Float.parseFloat(touches[next].split(":")[0]) * 10 <= tenth) {
                String[] points = touches[next++].split(":")[1].split(">");
                String[] from = points[0].split(",");
                String[] to = points[points.length - 1].split(",");
                System.out.println("touch " + touches[next - 1]);
                device.drag(Float.parseFloat(from[0]), Float.parseFloat(from[1]),
                        Float.parseFloat(to[0]), Float.parseFloat(to[1]), points.length > 1 ? 30 : 0);
            }
            device.run(0.1f);
            if (tenth % 10 == 9) System.out.println("second " + (tenth / 10 + 1) + ": " + device.screen().getClass().getSimpleName());
        }
    }
}
