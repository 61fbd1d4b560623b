// Stand-in for the device's EGL context (com.google.android.gles_jni.EGLContextImpl): unlike the
// device's, it makes no GL object, whose native code does not exist here.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
