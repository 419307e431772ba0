/*
 * Data-binding adapter for a layout's visibleGone attribute: true shows the view, and false hides
 * it with GONE so it takes no layout space.
 */
package com.velmerio.matchmaking.home.ui;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class BindingAdapters {

    @BindingAdapter("visibleGone")
    public static void bindVisibleGone(View view, boolean visibleGone) {

        view.setVisibility(visibleGone? View.VISIBLE: View.GONE);
    }

}
