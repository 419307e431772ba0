/*
 * Binds the views of layout activity_rose_exchange, a ConstraintLayout root holding text views, a
 * LinearLayout, an EditText and a TopBar, to final fields. The inflate methods create the tree and
 * delegate to bind. bind looks up eight IDs in order and stops at the first one that is absent.
 * Either a fully populated instance comes back or a NullPointerException names the missing ID, so
 * code holding an instance can use every field without null checks.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityRoseExchangeBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to it; getRootView returns this same
     * object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final EditText inputField;

    /**
     * Looked up by R.id.rose_top_bar exactly like the platform widgets; the assignment in bind
     * casts the found view to TopBar.
     */
    @NonNull
    public final TopBar topBar;

    @NonNull
    public final TextView submitText;

    /**
     * Only bind calls this, after each of the eight views has been found, so no argument is ever
     * null.
     */
    private ActivityRoseExchangeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull LinearLayout formLayout, @NonNull TextView fourthText,
            @NonNull EditText inputField, @NonNull TopBar topBar, @NonNull TextView submitText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.formLayout = formLayout;
        this.fourthText = fourthText;
        this.inputField = inputField;
        this.topBar = topBar;
        this.submitText = submitText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent or attachment; the caller must add the returned
     * root to the screen.
     */
    @NonNull
    public static ActivityRoseExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoseExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to compute layout params; attachment is left to the addView call
        // below, so the view is never added twice.
        View root = inflater.inflate(R.layout.activity_rose_exchange, parent, false);
        // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoseExchangeBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be named in the error.
        int id;
        missingId: {
            // Lookups run in this order. A null result breaks out of the labeled block with id
            // still set to the ID just tried.
            id = R.id.rose_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.rose_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.rose_third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.form_layout;
            LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.rose_fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.input_field;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.rose_top_bar;
            TopBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.submit_text;
            TextView submitText = ViewBindings.findChildViewById(rootView, id);
            if (submitText == null) {
                break missingId;
            }

            // All eight views exist at this point. The cast fails with ClassCastException if the
            // root is not a ConstraintLayout.
            return new ActivityRoseExchangeBinding((ConstraintLayout) rootView, firstText,
                    secondText, thirdText, formLayout, fourthText, inputField, topBar, submitText);
        }
        // Only reached through a break. If R.id.input_field is missing, for example, the message
        // carries that ID's resource name, and the TopBar and submit text are never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
