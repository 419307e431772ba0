/* Stand-in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer, only on JitPack). */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
