// Stand-in for the device's OpenGL ES 2.0 (a Robolectric shadow of android.opengl.GLES20): the calls
// whose answers libGDX checks hand out new names and report success; every other call does nothing.
package com.cynedex.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int lastName = 0;

    @Implementation
    protected static int glCreateShader(int type) {
        return ++lastName;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++lastName;
    }

    private static void gen(int n, int[] names, int offset) {
        for (int i = 0; i < n; i++) names[offset + i] = ++lastName;
    }

    private static void gen(int n, IntBuffer names) {
        for (int i = 0; i < n; i++) names.put(names.position() + i, ++lastName);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        gen(n, textures, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        gen(n, textures);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        gen(n, buffers, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        gen(n, buffers);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        gen(n, framebuffers, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) {
        gen(n, framebuffers);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {
        gen(n, renderbuffers, offset);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer renderbuffers) {
        gen(n, renderbuffers);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Every shader compiles here: the status is always 1 and any other query gives 0, where a
        // device reports real values such as the info log length.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        // Only the texture unit count is answered (16); every other limit reads 0, unlike a
        // device.
        params.put(params.position(), pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }
}
