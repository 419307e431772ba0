/*
 * Maps the dialog_dynamic_action layout, a LinearLayout root with three TextViews, to typed
 * fields. Both inflate overloads end in bind. bind finds first_text, second_text and third_text in
 * that order and either returns a complete binding or throws naming the first id it did not find.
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

public final class DialogDynamicActionBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * bind is the only caller, and only after all three TextViews are found, so no public field
     * can be null.
     */
    private DialogDynamicActionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDynamicActionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the tree unattached, and the root's XML layout params
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDynamicActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; when true is passed,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_dynamic_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDynamicActionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is set before each search, so after a break it names the missing view; for example, a
        // missing second_text leaves id as R.id.second_text and skips third_text.
        missingId: {
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; otherwise a
            // ClassCastException is thrown.
            return new DialogDynamicActionBinding((LinearLayout) rootView, firstText, secondText,
                    thirdText);
        }
        // Only a break reaches here; the stored id becomes a resource name in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
