/*
 * Serves three typefaces loaded from the app's assets through AppEnv's context. Each getter loads
 * its font file on its first call, keeps it in a static field, and returns that same instance
 * afterward, so AppEnv must have a context before any getter first runs.
 */
package com.dalrivex.baseui.manager;

import android.graphics.Typeface;

import com.dalrivex.env.AppEnv;

public class FontsManager {
    private static Typeface alternateBoldFont;
    private static Typeface condensedBoldFont;
    private static Typeface comboAnimationNumberFont;

    /**
     * If createFromAsset throws, the field stays null and the next call tries the load again.
     */
    public static Typeface getAlternateBoldFont() {
        if (alternateBoldFont == null) {
            alternateBoldFont = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/DIN-Alternate-Bold.ttf");
        }
        return alternateBoldFont;
    }

    public static Typeface getCondensedBoldFont() {
        if (condensedBoldFont == null) {
            condensedBoldFont = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/DIN-Condensed-Bold.ttf");
        }
        return condensedBoldFont;
    }

    public static Typeface getComboAnimationNumberFont() {
        if (comboAnimationNumberFont == null) {
            comboAnimationNumberFont = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/combo_animation_number.ttf");
        }
        return comboAnimationNumberFont;
    }
}
