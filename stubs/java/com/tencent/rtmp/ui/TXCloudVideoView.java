/*
 * Stand-in for com.tencent.rtmp.ui.TXCloudVideoView, the TRTC video view. The served TRTC SDK
 * needs its native code, which can't load on the JVM; this is a plain container the app can
 * create and add, which shows no video.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Renders no video here, unlike the SDK's view.
 */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
