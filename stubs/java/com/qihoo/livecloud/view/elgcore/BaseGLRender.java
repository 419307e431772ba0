/*
 * Stand-in for com.qihoo.livecloud.view.elgcore.BaseGLRender, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.view.elgcore;

public class BaseGLRender {
    public static void vertexAttribPointer(int p0, String p1, int p2, java.nio.FloatBuffer p3) {
    }

    public static void uniformMatrix4fv(int p0, String p1, float[] p2) {
    }

    public static void uniformTexture(int p0, String p1, int p2) {
    }

    public static void uniform1f(int p0, String p1, float p2) {
    }

    public static void clear(int p0, int p1, int p2, int p3) {
    }

    public static void viewport(int p0, int p1, int p2, int p3) {
    }

    public static void useProgram(int p0) {
    }

    public static int createShader(int p0, String p1) {
        return 0;
    }

    public static void deleteProgram(int p0) {
    }

    public static void deleteTextures(int[] p0) {
    }

    public static void bindTexture(int p0, int p1, int p2) {
    }

    public static void drawArrays(boolean p0, int p1, int p2) {
    }

    public static int[] genTextures(int p0) {
        return null;
    }

    public static enum TextureType {
        ;

        public static final int TEXTURE_EXTERNAL_OES = 1;
    }

    public static enum BlendSrcType {
        ;

        public static final int BLEND_SRC_ONE = 1;
    }
}
