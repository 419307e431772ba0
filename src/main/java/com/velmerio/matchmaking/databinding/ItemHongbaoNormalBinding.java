/*
 * Keeps typed references to the eleven child views of the item_hongbao_normal layout, including
 * the app's own widgets for avatar, levels, plate, verification and gender with age. inflate
 * creates the tree without attaching it, adds it to parent only on request, and passes the root to
 * bind. bind resolves each child in a fixed order, stopping at the first id that cannot be found
 * and reporting it in a NullPointerException. Otherwise it returns an immutable binding around the
 * RelativeLayout root. Each lookup searches only within this root, and if an id occurs more than
 * once there, the first match found is bound.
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

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.GenderAgeView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

public final class ItemHongbaoNormalBinding {
/**
 * Returned by getRootView; bind stores it only after casting it to RelativeLayout.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView nameText;

@NonNull
public final TextView timeText;

@NonNull
public final LinearLayout leftLayout;

@NonNull
public final LinearLayout rightLayout;

@NonNull
public final NobleLevelView nobleLevelView;

@NonNull
public final UserAvatarView avatarView;

@NonNull
public final TextView messageText;

@NonNull
public final UserLevelView userLevelView;

@NonNull
public final UserPlateView userPlateView;

@NonNull
public final UserVerifyView userVerifyView;

@NonNull
public final GenderAgeView genderAgeView;

/**
 * Private, so instances come only from bind, which supplies non-null views for all twelve
 * arguments.
 */
private ItemHongbaoNormalBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameText,
                @NonNull TextView timeText, @NonNull LinearLayout leftLayout,
                @NonNull LinearLayout rightLayout, @NonNull NobleLevelView nobleLevelView,
                @NonNull UserAvatarView avatarView, @NonNull TextView messageText,
                @NonNull UserLevelView userLevelView, @NonNull UserPlateView userPlateView,
                @NonNull UserVerifyView userVerifyView, @NonNull GenderAgeView genderAgeView) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.timeText = timeText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.nobleLevelView = nobleLevelView;
    this.avatarView = avatarView;
    this.messageText = messageText;
    this.userLevelView = userLevelView;
    this.userPlateView = userPlateView;
    this.userVerifyView = userVerifyView;
    this.genderAgeView = genderAgeView;
}

@NonNull
public RelativeLayout getRootView() {
    return rootView;
}

@NonNull
public static ItemHongbaoNormalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment so it happens at most once, through the addView call below.
    View root = inflater.inflate(R.layout.item_hongbao_normal, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemHongbaoNormalBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
        id = R.id.item_hongbao_normal_name_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.item_hongbao_normal_time_text;
        TextView timeText = ViewBindings.findChildViewById(rootView, id);
        if (timeText == null) {
            break missingId;
        }

        id = R.id.item_hongbao_normal_left_layout;
        LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
        if (leftLayout == null) {
            break missingId;
        }

        id = R.id.item_hongbao_normal_right_layout;
        LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
        if (rightLayout == null) {
            break missingId;
        }

        // Ids from here on are not prefixed with item_hongbao_normal; they are resolved the same
        // way, within this root only.
        id = R.id.fragment_mini_card_noble_view;
        NobleLevelView nobleLevelView = ViewBindings.findChildViewById(rootView, id);
        if (nobleLevelView == null) {
            break missingId;
        }

        id = R.id.sdv_avatar;
        UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            break missingId;
        }

        // The view held in messageText is found under tag_text; if it is absent, id keeps that
        // value and the last four lookups are skipped.
        id = R.id.tag_text;
        TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            break missingId;
        }

        id = R.id.user_level_view;
        UserLevelView userLevelView = ViewBindings.findChildViewById(rootView, id);
        if (userLevelView == null) {
            break missingId;
        }

        id = R.id.user_plate;
        UserPlateView userPlateView = ViewBindings.findChildViewById(rootView, id);
        if (userPlateView == null) {
            break missingId;
        }

        id = R.id.user_verify_view;
        UserVerifyView userVerifyView = ViewBindings.findChildViewById(rootView, id);
        if (userVerifyView == null) {
            break missingId;
        }

        id = R.id.v_age;
        GenderAgeView genderAgeView = ViewBindings.findChildViewById(rootView, id);
        if (genderAgeView == null) {
            break missingId;
        }

        // Reached only when all eleven lookups found a view; a root that is not a RelativeLayout
        // throws ClassCastException here.
        return new ItemHongbaoNormalBinding((RelativeLayout) rootView, nameText, timeText,
                leftLayout, rightLayout, nobleLevelView, avatarView, messageText, userLevelView,
                userPlateView, userVerifyView, genderAgeView);
    }
    // id still holds the first id that failed, so the message names exactly one missing view even
    // if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
