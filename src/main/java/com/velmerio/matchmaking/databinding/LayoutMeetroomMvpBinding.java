/*
 * Binds the three views of R.layout.layout_meetroom_mvp, avatarView, nameText and descriptionText,
 * to final fields by finding each one by ID below a root view. bind checks them in that order and
 * builds the binding only when all three exist. The first missing one ends the search with an
 * exception that names it. inflate attaches the layout to a parent and then binds that parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class LayoutMeetroomMvpBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final UserAvatarView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descriptionText;

    /**
     * Private, so bind is the only way to create an instance; the fields are never reassigned
     * after this.
     */
    private LayoutMeetroomMvpBinding(@NonNull View rootView, @NonNull UserAvatarView avatarView,
                                     @NonNull TextView nameText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static LayoutMeetroomMvpBinding bind(@NonNull View rootView) {
        // Before each lookup, error is set to that lookup's ID, so a failure can be traced to the
        // exact view.
        int error = R.id.layout_meetroom_mvp_avatar_view;
        UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_mvp_avatar_view);
        if (avatarView != null) {
            error = R.id.layout_meetroom_mvp_name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_mvp_name_text);
            if (nameText != null) {
                // descriptionText uses the plain ID R.id.descriptionText, while the two lookups
                // before it use layout_meetroom_mvp-prefixed IDs.
                error = R.id.descriptionText;
                TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.descriptionText);
                if (descriptionText != null) {
                    return new LayoutMeetroomMvpBinding(rootView, avatarView, nameText, descriptionText);
                }
            }
        }
        // For example, if avatarView is found but nameText is not, error is
        // R.id.layout_meetroom_mvp_name_text, descriptionText is never searched for, and the
        // message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(error)));
    }

    @NonNull
    public static LayoutMeetroomMvpBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        // Rejects a null parent explicitly with the message "parent"; the @NonNull annotation
        // alone would not stop it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views become children of parent; the binding keeps parent, not the new
        // views, as its root.
        inflater.inflate(R.layout.layout_meetroom_mvp, parent);
        return bind(parent);
    }
}
