// Stand-in for the device's GL thread (a Robolectric shadow of android.opengl.GLSurfaceView): it keeps
// the renderer and, from onResume until onPause, calls it on the main looper: once the view is
// attached and laid out, onSurfaceCreated and onSurfaceChanged, then onDrawFrame every 16 ms.
package com.cynedex.device;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("glGetString")) {
                        return (Integer) args[0] == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
                    }
                    return null;
                }
            });

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean created;
    private boolean resumed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!resumed || renderer == null) return;
            if (!created) {
                if (view.getRootWindowInsets() == null || view.getWidth() == 0) {
                    handler.postDelayed(this, 16);
                    return;
                }
                created = true;
                renderer.onSurfaceCreated(GL, null);
                renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
            }
            renderer.onDrawFrame(GL);
            handler.postDelayed(this, 16);
        }
    };

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
    }

    /** The main thread is the GL thread here, and libGDX's pause waits on it: run the event now. */
    @Implementation
    protected void queueEvent(Runnable r) {
        r.run();
    }

    @Implementation
    protected void onResume() {
        resumed = true;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    @Implementation
    protected void onPause() {
        resumed = false;
        handler.removeCallbacks(frame);
    }
}
