/*
 * Works out the full screen size in pixels of a context's default display. On API 17 and later it
 * reads the real display metrics; on older platforms it calls the raw-size methods by reflection
 * and falls back to the display's plain width and height. Any failure ends in a (0, 0) point
 * rather than an exception or null.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

class ll1 {

    private final ct1 a = new ct1();

    /*package*/ ll1() {
    }

    /*package*/ Point a(final Context context) {
        final WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display;
        // A missing window manager or a throwing lookup leaves display null, which leads straight
        // to the (0, 0) result.
        if (windowManager != null) {
            try {
                display = windowManager.getDefaultDisplay();
            } catch (Throwable e) {
                display = null;
            }
        } else {
            display = null;
        }
        final Point defaultSize = new Point(0, 0);
        Point screenSize;
        if (display != null) {
            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    final DisplayMetrics metrics = new DisplayMetrics();
                    // Real metrics give the full physical size, not the smaller area left after
                    // system decorations.
                    display.getRealMetrics(metrics);
                    screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
                } else {
                    // Older platforms expose the raw size only through hidden methods.
                    try {
                        final Method rawHeightMethod = Display.class.getMethod("getRawHeight");
                        final int rawWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                        final int rawHeight = (Integer) rawHeightMethod.invoke(display);
                        screenSize = new Point(rawWidth, rawHeight);
                    } catch (Throwable e) {
                        screenSize = null;
                    }
                    // If reflection failed, fall back to the size apps normally see, which may
                    // leave out system bars.
                    if (screenSize == null) {
                        screenSize = new Point(display.getWidth(), display.getHeight());
                    }
                }
            } catch (Throwable e) {
                screenSize = null;
            }
        } else {
            screenSize = null;
        }
        // Never returns null, so a (0, 0) point is how callers can tell that the lookup failed.
        return screenSize != null ? screenSize : defaultSize;
    }
}
