/*
 * DefaultItemAnimator with change animations off, so a changed row rebinds in place while adds,
 * removes and moves still animate.
 */
package com.dalrivex.baseui.gradual;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Default add/remove/move animations, but a changed row is updated in place instead of
 * cross-fading (no alpha flash on each update).
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
