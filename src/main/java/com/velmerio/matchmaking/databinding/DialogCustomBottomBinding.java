/*
 * Exposes the dialog_custom_bottom layout as a LinearLayout root with four TextView buttons and
 * one divider. Either inflate overload builds the view tree and passes it to bind. bind resolves
 * the five children in a fixed order and throws on the first one it cannot find, so every public
 * field of a returned binding is non-null.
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

public final class DialogCustomBottomBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstButton;

    @NonNull
    public final TextView secondButton;

    @NonNull
    public final TextView thirdButton;

    @NonNull
    public final TextView fourthButton;

    @NonNull
    public final View divider;

    /**
     * Private, so instances come only from bind, after all five lookups have succeeded.
     */
    private DialogCustomBottomBinding(@NonNull LinearLayout rootView,
            @NonNull TextView firstButton, @NonNull TextView secondButton,
            @NonNull TextView thirdButton, @NonNull TextView fourthButton,
            @NonNull View divider) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.divider = divider;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies a null parent and false, so the tree stays detached and root layout params from
        // the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself; a non-null parent is
        // used only to generate its layout params until the manual addView below.
        View root = inflater.inflate(R.layout.dialog_custom_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomBottomBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Every lookup records its id before searching, so a break leaves id holding the id of the
        // missing view. For example, a missing third_button leaves id as R.id.third_button, and
        // fourth_button and the divider are never checked.
        missingId: {
            id = R.id.first_button;
            TextView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            TextView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.third_button;
            TextView thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.fourth_button;
            TextView fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            // The divider comes from custom_bottom_divider and is typed as a plain View, so any
            // widget class is accepted for it.
            id = R.id.custom_bottom_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; a tree with a different root type throws
            // ClassCastException here.
            return new DialogCustomBottomBinding((LinearLayout) rootView, firstButton, secondButton,
                    thirdButton, fourthButton, divider);
        }
        // Only a break reaches this line; the int id is converted to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
