/*
 * Stand-in for com.qihoo.livecloud.view.elgcore.RenderBuffer, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.view.elgcore;

public class RenderBuffer {
    public RenderBuffer(int width, int height) {
    }

    public void release() {
    }

    public void bind() {
    }

    public void unbind() {
    }

    public int getTexId() {
        return 0;
    }
}
