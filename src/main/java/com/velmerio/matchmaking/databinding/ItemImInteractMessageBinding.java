/*
 * Holds typed references to the eight child views of the item_im_interact_message layout: an
 * avatar widget, a SimpleDraweeView, an EmojiTextView, four TextViews and a LinearLayout. inflate
 * creates the tree unattached, optionally adds it to parent, and passes the root to bind. bind
 * looks each view up by id in a fixed order. It returns one immutable binding over the
 * RelativeLayout root, or throws a NullPointerException naming the first id not found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.input.EmojiTextView;

public final class ItemImInteractMessageBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final UserAvatarView avatarView;

@NonNull
public final SimpleDraweeView imageView;

@NonNull
public final EmojiTextView contentText;

@NonNull
public final TextView nameText;

@NonNull
public final TextView timeText;

@NonNull
public final TextView countText;

@NonNull
public final TextView statusText;

@NonNull
public final LinearLayout actionLayout;

/**
 * Private; bind is the only caller and passes every view already checked for null.
 */
private ItemImInteractMessageBinding(@NonNull RelativeLayout rootView,
        @NonNull UserAvatarView avatarView, @NonNull SimpleDraweeView imageView,
        @NonNull EmojiTextView contentText, @NonNull TextView nameText, @NonNull TextView timeText,
        @NonNull TextView countText, @NonNull TextView statusText,
        @NonNull LinearLayout actionLayout) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.contentText = contentText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
    this.statusText = statusText;
    this.actionLayout = actionLayout;
}

@NonNull
public RelativeLayout getRootView() {
    return rootView;
}

@NonNull
public static ItemImInteractMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_im_interact_message, parent, false);
    // Callers passing true must also pass a non-null parent, as addView is called on it directly.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemImInteractMessageBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
        // Most ids here are shared names not prefixed with this layout, and the field names differ
        // from them, for example countText is found under tv_simple and statusText under tv_time.
        id = R.id.sdv_avatar;
        UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            break missingId;
        }

        id = R.id.item_im_interact_message_image_view;
        SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            break missingId;
        }

        id = R.id.tag_chat_span;
        EmojiTextView contentText = ViewBindings.findChildViewById(rootView, id);
        if (contentText == null) {
            break missingId;
        }

        id = R.id.tag_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.item_im_interact_message_time_text;
        TextView timeText = ViewBindings.findChildViewById(rootView, id);
        if (timeText == null) {
            break missingId;
        }

        id = R.id.tv_simple;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
            break missingId;
        }

        id = R.id.tv_time;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            break missingId;
        }

        // Last lookup; reaching the return below means all eight views were found.
        id = R.id.user_info_layout;
        LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionLayout == null) {
            break missingId;
        }

        // The cast throws ClassCastException when the root is not a RelativeLayout.
        return new ItemImInteractMessageBinding((RelativeLayout) rootView, avatarView, imageView,
                contentText, nameText, timeText, countText, statusText, actionLayout);
    }
    // Only reached after a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
