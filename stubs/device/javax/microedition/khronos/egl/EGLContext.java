// Stand-in for the device's EGL (javax.microedition.khronos.egl.EGLContext): there is no GPU here.
// It comes before android-all on the test class path, so getEGL() gives an EGL10 whose display,
// config and context calls succeed without native code.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("eglChooseConfig")) {
                        EGLConfig[] configs = (EGLConfig[]) args[2];
                        // Whatever attributes are asked for, one config is returned with a count
                        // of 1, and every config attribute reads 8; a device reports the configs
                        // that really match and their real values.
                        if (configs != null && configs.length > 0) configs[0] = new EGLConfig() {
                        };
                        ((int[]) args[4])[0] = 1;
                    } else if (name.equals("eglGetConfigAttrib")) {
                        ((int[]) args[3])[0] = 8;
                    } else if (name.equals("eglGetError")) {
                        return EGL10.EGL_SUCCESS;
                    }
                    if (type == boolean.class) return true;
                    if (type == int.class) return 0;
                    if (type == EGLDisplay.class) return new EGLDisplay() {
                    };
                    if (type == EGLSurface.class) return new EGLSurface() {
                    };
                    if (type == EGLContext.class) return new EGLContextImpl(1);
                    return null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
