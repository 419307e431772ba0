/*
 * Binds the item_hongbao_topuser layout: a ConstraintLayout root holding an avatar widget and two
 * TextViews. inflate builds the tree, attaches it to parent only when asked, and hands the root to
 * bind. bind finds the avatar, name and rank views in that order and returns them in one immutable
 * binding, or throws naming the first missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class ItemHongbaoTopuserBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final UserAvatarView avatarView;

@NonNull
public final TextView nameText;

@NonNull
public final TextView rankText;

private ItemHongbaoTopuserBinding(@NonNull ConstraintLayout rootView,
        @NonNull UserAvatarView avatarView, @NonNull TextView nameText,
        @NonNull TextView rankText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.rankText = rankText;
}

@NonNull
public ConstraintLayout getRootView() {
    return rootView;
}

@NonNull
public static ItemHongbaoTopuserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params here; attachment is left to the explicit
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_hongbao_topuser, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemHongbaoTopuserBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
        id = R.id.item_hongbao_topuser_avatar_view;
        UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            break missingId;
        }

        // If the avatar was found but the name view was not, the error names
        // item_hongbao_topuser_name_text and rank is never looked up.
        id = R.id.item_hongbao_topuser_name_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.item_hongbao_topuser_rank_text;
        TextView rankText = ViewBindings.findChildViewById(rootView, id);
        if (rankText == null) {
            break missingId;
        }

        // The cast requires a ConstraintLayout root.
        return new ItemHongbaoTopuserBinding((ConstraintLayout) rootView, avatarView, nameText,
                rankText);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
