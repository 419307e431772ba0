/*
 * Binds layout activity_sign, a LinearLayout root holding an ImageView and a FrameLayout, to final
 * fields. Inflation passes the root to bind, which finds both views by ID. bind returns a
 * populated instance or throws a NullPointerException naming the missing ID.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class ActivitySignBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView signIcon;

    /**
     * A FrameLayout bound by R.id.sign_container; this class adds no children to it.
     */
    @NonNull
    public final FrameLayout signContainer;

    /**
     * Private so that only bind, after both views are found, can build an instance.
     */
    private ActivitySignBinding(@NonNull LinearLayout rootView, @NonNull ImageView signIcon,
            @NonNull FrameLayout signContainer) {
        this.rootView = rootView;
        this.signIcon = signIcon;
        this.signContainer = signContainer;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachment is done by the explicit addView below
        // or not at all.
        View root = inflater.inflate(R.layout.activity_sign, parent, false);
        // Passing true with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be named in the error.
        int id;
        missingId: {
            // If the icon is missing, the error names R.id.sign_icon and the container is not
            // searched.
            id = R.id.sign_icon;
            ImageView signIcon = ViewBindings.findChildViewById(rootView, id);
            if (signIcon == null) {
                break missingId;
            }

            id = R.id.sign_container;
            FrameLayout signContainer = ViewBindings.findChildViewById(rootView, id);
            if (signContainer == null) {
                break missingId;
            }

            // Both views were found. The root must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ActivitySignBinding((LinearLayout) rootView, signIcon, signContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
