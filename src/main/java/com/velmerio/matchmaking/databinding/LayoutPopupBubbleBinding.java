/*
 * Wraps layout_popup_bubble, whose root must be a FrameLayout with a WDBubbleView under
 * R.id.popup_bubble_view. inflate creates the view detached, optionally adds it to the parent,
 * then calls bind, which checks for the bubble and stores both references.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.base.WDBubbleView;

public final class LayoutPopupBubbleBinding {
    @NonNull
    public final WDBubbleView bubbleView;
    @NonNull
    private final FrameLayout rootView;

    private LayoutPopupBubbleBinding(@NonNull FrameLayout rootView,
                                     @NonNull WDBubbleView bubbleView) {
        this.rootView = rootView;
        this.bubbleView = bubbleView;
    }

    @NonNull
    public static LayoutPopupBubbleBinding bind(@NonNull View view) {
        int resId = R.id.popup_bubble_view;
        WDBubbleView bubbleView = (WDBubbleView)ViewBindings.findChildViewById(view, resId);
        if (bubbleView == null) {
            String missingId = view.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the view passed in is not a FrameLayout.
        return new LayoutPopupBubbleBinding((FrameLayout)view, bubbleView);
    }

    @NonNull
    public static LayoutPopupBubbleBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false stops the inflater from attaching but still uses parent, if any, for
        // layout parameters. parent may be null only when attachToParent is false, because the
        // addView call below would otherwise fail.
        View view = inflater.inflate(R.layout.layout_popup_bubble, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return LayoutPopupBubbleBinding.bind(view);
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
