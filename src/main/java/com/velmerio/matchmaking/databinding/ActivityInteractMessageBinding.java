/*
 * Binds the interact-message layout: a content container, a top bar and a divider view under one
 * RelativeLayout. bind looks them up in that order and throws naming the first missing id. The
 * inflate methods inflate R.layout.activity_interact_message and pass the root to bind.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityInteractMessageBinding {
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TopBar topBar;

    private ActivityInteractMessageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentLayout, @NonNull TopBar topBar, @NonNull View dividerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.topBar = topBar;
        this.dividerView = dividerView;
    }

    @NonNull
    public static ActivityInteractMessageBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. If the content layout and top bar are found but view_line
        // is not, the exception names view_line.
        int id = R.id.activity_interact_message_content_layout;
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.activity_interact_message_content_layout);
        if (contentLayout != null) {
            id = R.id.activity_interact_message_top_bar;
            TopBar topBar = ViewBindings.findChildViewById(rootView, R.id.activity_interact_message_top_bar);
            if (topBar != null) {
                // The divider is any View with the view_line id, so no narrower type check
                // applies.
                id = R.id.view_line;
                View dividerView = ViewBindings.findChildViewById(rootView, R.id.view_line);
                if (dividerView != null) {
                    // All three views were found. The root must be a RelativeLayout or the cast
                    // throws.
                    return new ActivityInteractMessageBinding((RelativeLayout) rootView, contentLayout, topBar, dividerView);
                }
            }
        }
        // Resources.NotFoundException replaces the intended message if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityInteractMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInteractMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind gets the layout root. With attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_interact_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
