/*
 * Gives typed access to the views of the feedback layout so callers need no lookups of their own.
 * Both inflate methods inflate R.layout.activity_feedback and pass the root to bind. bind looks up
 * six child views by id, one at a time, and builds the binding only when all six are found. If one
 * is missing, it throws with that view's id. getRoot hands back the root LinearLayout for display
 * or attachment.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityFeedbackBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final EditText contactInput;
    @NonNull
    public final EditText contentInput;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final TextView titleText;

    /**
     * Private, so only bind creates instances, and only after every lookup has returned a non-null
     * view; this is why each field can be marked NonNull.
     */
    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull SimpleDraweeView avatarImage, @NonNull EditText contentInput, @NonNull EditText contactInput, @NonNull TopBar topBar, @NonNull FrameLayout containerLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.contentInput = contentInput;
        this.contactInput = contactInput;
        this.topBar = topBar;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so if a lookup returns null and the nesting falls through,
        // id still holds the failing view's id. For example, if contact_input is absent, the
        // message names contact_input.
        int id = R.id.activity_feedback_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.activity_feedback_title_text);
        if (titleText != null) {
            id = R.id.activity_feedback_avatar_image;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, R.id.activity_feedback_avatar_image);
            if (avatarImage != null) {
                id = R.id.content_input;
                EditText contentInput = ViewBindings.findChildViewById(rootView, R.id.content_input);
                if (contentInput != null) {
                    id = R.id.contact_input;
                    EditText contactInput = ViewBindings.findChildViewById(rootView, R.id.contact_input);
                    if (contactInput != null) {
                        id = R.id.activity_feedback_top_bar;
                        TopBar topBar = ViewBindings.findChildViewById(rootView, R.id.activity_feedback_top_bar);
                        if (topBar != null) {
                            id = R.id.activity_feedback_container_layout;
                            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, R.id.activity_feedback_container_layout);
                            if (containerLayout != null) {
                                // The cast throws ClassCastException if the view given to bind is
                                // not a LinearLayout.
                                return new ActivityFeedbackBinding((LinearLayout) rootView, titleText, avatarImage, contentInput, contactInput, topBar, containerLayout);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the inflated root rather than the
        // parent. A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
