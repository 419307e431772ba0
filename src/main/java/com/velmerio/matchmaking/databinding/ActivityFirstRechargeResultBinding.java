/*
 * Binds the first-recharge result layout. bind looks up three views, an image under the
 * card_layout id, a status image and a message text, in that order. It builds the instance only
 * when all three exist and otherwise throws naming the first missing id. The inflate methods
 * inflate R.layout.activity_first_recharge_result and then call bind.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ActivityFirstRechargeResultBinding {
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityFirstRechargeResultBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView avatarImage, @NonNull ImageView statusImage, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.messageText = messageText;
    }

    @NonNull
    public static ActivityFirstRechargeResultBinding bind(@NonNull View rootView) {
        // The generic lookup casts the found view to the declared type at assignment. A view of
        // another class under card_layout would throw ClassCastException here rather than return
        // null.
        int id = R.id.card_layout;
        SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, R.id.card_layout);
        if (avatarImage != null) {
            id = R.id.status_image;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, R.id.status_image);
            if (statusImage != null) {
                id = R.id.activity_first_recharge_result_message_text;
                TextView messageText = ViewBindings.findChildViewById(rootView, R.id.activity_first_recharge_result_message_text);
                if (messageText != null) {
                    // The cast requires the root to be a RelativeLayout.
                    return new ActivityFirstRechargeResultBinding((RelativeLayout) rootView, avatarImage, statusImage, messageText);
                }
            }
        }
        // id names whichever of the three lookups failed. For example, a missing status_image
        // leaves id at status_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFirstRechargeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFirstRechargeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root. The optional addView
        // below then does the attaching.
        View root = inflater.inflate(R.layout.activity_first_recharge_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
