/*
 * Binds the chat_dialog layout: a RelativeLayout root containing a FrameLayout, a RelativeLayout
 * list area and a divider view. inflate creates the tree and passes it to bind, which resolves
 * those three ids in order. The first missing id is reported by resource name in a
 * NullPointerException.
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

public final class ChatDialogBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RelativeLayout listLayout;

    /**
     * Declared as a plain View, so whatever view type carries chat_dialog_divider_view is accepted
     * without a cast failure.
     */
    @NonNull
    public final View dividerView;

    private ChatDialogBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull RelativeLayout listLayout,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.listLayout = listLayout;
        this.dividerView = dividerView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ChatDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chat_dialog_frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // Uses the unprefixed list_layout id. The found view must be a RelativeLayout, or the
            // assignment throws ClassCastException.
            id = R.id.list_layout;
            RelativeLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.chat_dialog_divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException, but only after all
            // three children have been found.
            return new ChatDialogBinding((RelativeLayout) rootView, frameContainer, listLayout, dividerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ChatDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the layout root is returned for bind. Attaching is done
        // separately and needs a non-null parent when attachToParent is true.
        View rootView = inflater.inflate(R.layout.chat_dialog, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
