/*
 * Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, only on JitPack). Without the
 * SVGA renderer an animation has nothing to show: startAnimation() ends it at once, telling the
 * callback onFinished() on the next frame, so the caller's queue moves on.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /**
     * The library keeps repeating while loops is 0; this stub ignores loops and always finishes.
     */
    public void startAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }
}
