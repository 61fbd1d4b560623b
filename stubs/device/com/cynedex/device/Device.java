// Stand-in for the device's screen and clock: runs the main looper (and with it the frames of
// ShadowGLSurfaceView) and sends touches and drags, in screen pixels from the top left, as
// MotionEvents to the game's view.
package com.cynedex.device;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class Device {
    private final AndroidApplication app;
    private final boolean realTime;

    /** With realTime, the looper's clock keeps pace with the wall clock, as on a device. */
    public Device(AndroidApplication app, boolean realTime) {
        this.app = app;
        this.realTime = realTime;
    }

    /** Runs the main looper for the given seconds of looper time, letting background threads work. */
    public void run(float seconds) {
        for (long ms = Math.round(seconds * 1000); ms > 0; ms -= 16) {
            ShadowLooper.idleMainLooper(Math.min(16, ms), TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(realTime ? Math.min(16, ms) : 1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public Screen screen() {
        return ((Game) app.getApplicationListener()).getScreen();
    }

    public void touch(float x, float y) {
        drag(x, y, x, y, 0);
    }

    /** Presses at (x1, y1), moves to (x2, y2) in the given number of frames, then lifts. */
    public void drag(float x1, float y1, float x2, float y2, int frames) {
        View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) app.getGraphics()).getView();
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x1, y1);
        run(0.05f);
        for (int i = 1; i <= frames; i++) {
            send(view, down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / frames, y1 + (y2 - y1) * i / frames);
            run(0.016f);
        }
        send(view, down, MotionEvent.ACTION_UP, x2, y2);
        run(0.05f);
    }

    private static void send(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
