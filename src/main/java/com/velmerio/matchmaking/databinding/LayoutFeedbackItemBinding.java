/*
 * Binds the feedback list item, a RelativeLayout root with one required `feedbackText` TextView,
 * and inflates it optionally attached to a parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutFeedbackItemBinding {
    @NonNull
    public final TextView feedbackText;
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private LayoutFeedbackItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.feedbackText = textView;
    }

    @NonNull
    public static LayoutFeedbackItemBinding bind(@NonNull View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.feedbackText);
        if (textView != null) {
            return new LayoutFeedbackItemBinding((RelativeLayout) view, textView);
        }
        String resourceName = view.getResources().getResourceName(R.id.feedbackText);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutFeedbackItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_feedback_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
