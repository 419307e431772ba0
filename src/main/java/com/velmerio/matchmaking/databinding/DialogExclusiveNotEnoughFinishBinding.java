/*
 * Exposes the dialog_exclusive_not_enough_finish layout as a LinearLayout root with a divider and
 * five TextViews. Both inflate overloads end in bind, which searches six ids in a fixed order and
 * either returns a fully populated binding or throws naming the first absent id. Several fields
 * are bound to ids whose names differ from the field names, so the lookups in bind, not the field
 * names, show which view each field holds.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class DialogExclusiveNotEnoughFinishBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView hintText;

    /**
     * Private, and bind calls it only after every lookup has succeeded, so no field is ever null.
     */
    private DialogExclusiveNotEnoughFinishBinding(@NonNull LinearLayout rootView,
            @NonNull View divider, @NonNull TextView titleText, @NonNull TextView messageText,
            @NonNull TextView confirmText, @NonNull TextView cancelText,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.hintText = hintText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExclusiveNotEnoughFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false return a detached tree whose root keeps no parent-generated
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExclusiveNotEnoughFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the dialog root; the following addView
        // requires a non-null parent whenever the flag is true.
        View root = inflater.inflate(R.layout.dialog_exclusive_not_enough_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExclusiveNotEnoughFinishBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is updated before each search, so after a break it identifies the missing view; for
        // example, a missing message_text leaves id as R.id.message_text, and the last three
        // lookups are skipped.
        missingId: {
            id = R.id.exclusive_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // titleText is filled from the view with id confirm_text.
            id = R.id.confirm_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // confirmText is filled from the view with id subtitle_text, while cancelText and
            // hintText below use cancel_text and hint_text.
            id = R.id.subtitle_text;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast; any other root type throws
            // ClassCastException.
            return new DialogExclusiveNotEnoughFinishBinding((LinearLayout) rootView, divider,
                    titleText, messageText, confirmText, cancelText, hintText);
        }
        // Only a break reaches here; the stored id is resolved to a resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
