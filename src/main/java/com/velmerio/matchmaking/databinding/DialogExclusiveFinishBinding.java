/*
 * Binds the dialog_exclusive_finish layout, a LinearLayout root with four TextViews, to named
 * fields. inflate creates the tree and calls bind, which checks four ids in order and throws on
 * the first missing one. The field names do not match the ids they are bound to, so the id used
 * for each lookup in bind decides which on-screen view a field refers to.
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

public final class DialogExclusiveFinishBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView cancelText;

    /**
     * Reached only from bind, after all four lookups succeed, so each field is non-null.
     */
    private DialogExclusiveFinishBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView confirmText, @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExclusiveFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the view is returned unattached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExclusiveFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the dialog's own root; the explicit addView that follows
        // handles attaching and needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.dialog_exclusive_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExclusiveFinishBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each id is stored before its search, so a break leaves id naming the missing view; for
        // example, a missing subtitle_text stops the search before cancel_text and hint_text.
        missingId: {
            // titleText is filled from the view with id message_text.
            id = R.id.message_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // confirmText is filled from the view with id cancel_text.
            id = R.id.cancel_text;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            // cancelText is filled from the view with id hint_text.
            id = R.id.hint_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogExclusiveFinishBinding((LinearLayout) rootView, titleText,
                    subtitleText, confirmText, cancelText);
        }
        // Reached only through a break; converts the failing id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
