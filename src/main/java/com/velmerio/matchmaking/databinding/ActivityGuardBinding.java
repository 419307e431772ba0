/*
 * Binds the guard layout's top bar and content container. bind checks the content layout first and
 * then the top bar, and throws naming whichever is missing first. The inflate methods inflate
 * R.layout.activity_guard and pass its root to bind.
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

public final class ActivityGuardBinding {
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TopBar topBar;

    private ActivityGuardBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentLayout, @NonNull TopBar topBar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityGuardBinding bind(@NonNull View rootView) {
        // If both views are missing, only activity_guard_content_layout is reported, because that
        // lookup comes first.
        int id = R.id.activity_guard_content_layout;
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.activity_guard_content_layout);
        if (contentLayout != null) {
            id = R.id.activity_guard_top_bar;
            TopBar topBar = ViewBindings.findChildViewById(rootView, R.id.activity_guard_top_bar);
            if (topBar != null) {
                // Throws ClassCastException if the root is not a RelativeLayout.
                return new ActivityGuardBinding((RelativeLayout) rootView, contentLayout, topBar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityGuardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given it supplies the root's layout params. Attaching happens only
        // through addView when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_guard, parent, false);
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
