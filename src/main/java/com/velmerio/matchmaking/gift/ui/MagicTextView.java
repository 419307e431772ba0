/*
 * Passes both XML constructors straight to AppCompatTextView and adds no behaviour of its own. It
 * has no code-only constructor, so it is created by inflation from layouts.
 */
package com.velmerio.matchmaking.gift.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view the gift combo counter builds on; its subclasses hook the view's animation start and
 * end.
 */
public class MagicTextView extends AppCompatTextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
