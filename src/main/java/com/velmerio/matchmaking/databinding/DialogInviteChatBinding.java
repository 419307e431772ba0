/*
 * Binds the dialog_invite_chat layout, whose root is a ConstraintLayout, to a divider, two
 * ImageViews and three TextViews. Either inflate overload builds the tree and passes it to bind.
 * bind searches six ids in a fixed order and either returns a binding with every field set or
 * throws naming the first id it could not resolve.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class DialogInviteChatBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    /**
     * bind is the only caller, after all six lookups succeed, so every public field is non-null.
     */
    private DialogInviteChatBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView avatarImage, @NonNull TextView nameText,
            @NonNull ImageView iconImage, @NonNull TextView messageText,
            @NonNull TextView actionText) {
        this.rootView = rootView;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInviteChatBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give an unattached tree, and the root's XML layout params are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInviteChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the dialog root; a non-null parent still
        // supplies layout params, and the branch below does the attaching.
        View root = inflater.inflate(R.layout.dialog_invite_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInviteChatBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is assigned before each search, so a break leaves it naming the missing view; for
        // example, a missing name_text stops the search before icon_image, invite_message_text and
        // action_text.
        missingId: {
            id = R.id.invite_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // messageText is filled from the id invite_message_text.
            id = R.id.invite_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast; any other root type throws
            // ClassCastException.
            return new DialogInviteChatBinding((ConstraintLayout) rootView, divider, avatarImage,
                    nameText, iconImage, messageText, actionText);
        }
        // Reached only after a break; resolves the stored id into its resource name so the message
        // names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
