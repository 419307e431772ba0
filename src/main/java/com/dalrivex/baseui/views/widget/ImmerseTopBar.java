/*
 * Stacks a zero-height spacer view above a TopBar in a vertical LinearLayout and passes the spacer
 * to attachMarginWindowInsets. Whatever that call sets on the spacer decides the space above the
 * bar, while the bar keeps the fixed top_bar_height.
 */
package com.dalrivex.baseui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.dalrivex.baseui.R;
import com.dalrivex.baseui.immerse.MarginWindowInsetsKt;

public class ImmerseTopBar extends LinearLayout {
    private View spacerView;
    /**
     * The bar that callers configure; it fills the width below the spacer.
     */
    public TopBar topBar;

    public ImmerseTopBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmerseTopBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        spacerView = new View(context);
        addView(spacerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        topBar = new TopBar(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.top_bar_height));
        // TopBar's lazily added title and right views read this id through getId() when they build
        // their constraints, so it is assigned here, before any caller can add them.
        topBar.setId(ViewCompat.generateViewId());
        addView(topBar, params);

        MarginWindowInsetsKt.attachMarginWindowInsets(spacerView);
    }

}
