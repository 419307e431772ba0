/*
 * Keeps typed references to the thirteen child views of the item_link_apply layout, among them the
 * app's avatar, noble, level, plate and verification widgets and a PrenticeTextView. inflate
 * creates the view tree unattached, adds it to parent only on request, then passes the root to
 * bind. bind looks up every child by id in a fixed order. It returns an immutable binding over the
 * RelativeLayout root when all are found and otherwise throws with the name of the first missing
 * id. Several ids are the same ones the item_hongbao_normal binding looks up, such as
 * item_hongbao_normal_left_layout.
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
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;
import com.dalrivex.baseui.views.widget.PrenticeTextView;

public final class ItemLinkApplyBinding {
/**
 * Returned by getRootView; always the root passed to bind, cast to RelativeLayout.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView nameText;

@NonNull
public final UserAvatarView avatarView;

@NonNull
public final LinearLayout infoLayout;

/**
 * Typed as RelativeLayout, so the view with id item_hongbao_normal_right_layout in this layout
 * must be a RelativeLayout, whereas ItemHongbaoNormalBinding reads the same id as a LinearLayout.
 */
@NonNull
public final RelativeLayout contentLayout;

@NonNull
public final NobleLevelView nobleLevelView;

@NonNull
public final TextView ageText;

@NonNull
public final TextView introText;

@NonNull
public final PrenticeTextView tagText;

@NonNull
public final TextView statusText;

@NonNull
public final UserLevelView userLevelView;

@NonNull
public final UserPlateView userPlateView;

@NonNull
public final UserVerifyView userVerifyView;

/**
 * Holds whatever view carries the id v_match_maker_level; only its View type is relied on.
 */
@NonNull
public final View dividerView;

/**
 * Private; bind supplies all fourteen arguments after the thirteen lookups succeed.
 */
private ItemLinkApplyBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameText,
                @NonNull UserAvatarView avatarView, @NonNull LinearLayout infoLayout,
                @NonNull RelativeLayout contentLayout, @NonNull NobleLevelView nobleLevelView,
                @NonNull TextView ageText, @NonNull TextView introText,
                @NonNull PrenticeTextView tagText, @NonNull TextView statusText,
                @NonNull UserLevelView userLevelView, @NonNull UserPlateView userPlateView,
                @NonNull UserVerifyView userVerifyView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.nobleLevelView = nobleLevelView;
    this.ageText = ageText;
    this.introText = introText;
    this.tagText = tagText;
    this.statusText = statusText;
    this.userLevelView = userLevelView;
    this.userPlateView = userPlateView;
    this.userVerifyView = userVerifyView;
    this.dividerView = dividerView;
}

@NonNull
public RelativeLayout getRootView() {
    return rootView;
}

@NonNull
public static ItemLinkApplyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching the root, so the optional addView below is the only
    // attachment.
    View root = inflater.inflate(R.layout.item_link_apply, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemLinkApplyBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
        id = R.id.item_link_apply_name_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.item_link_apply_avatar_view;
        UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            break missingId;
        }

        // These two lookups use item_hongbao_normal ids; a missing left layout stops binding
        // before the right one is searched.
        id = R.id.item_hongbao_normal_left_layout;
        LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) {
            break missingId;
        }

        id = R.id.item_hongbao_normal_right_layout;
        RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = R.id.fragment_mini_card_noble_view;
        NobleLevelView nobleLevelView = ViewBindings.findChildViewById(rootView, id);
        if (nobleLevelView == null) {
            break missingId;
        }

        id = R.id.item_link_apply_age_text;
        TextView ageText = ViewBindings.findChildViewById(rootView, id);
        if (ageText == null) {
            break missingId;
        }

        id = R.id.intro_text;
        TextView introText = ViewBindings.findChildViewById(rootView, id);
        if (introText == null) {
            break missingId;
        }

        // tagText must be a PrenticeTextView; a view of another type under this id fails the
        // assignment with ClassCastException rather than being reported as missing.
        id = R.id.item_link_apply_tag_text;
        PrenticeTextView tagText = ViewBindings.findChildViewById(rootView, id);
        if (tagText == null) {
            break missingId;
        }

        id = R.id.tv_waiting;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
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

        // Last lookup; if only this view is missing, the message names v_match_maker_level after
        // all twelve earlier views were found.
        id = R.id.v_match_maker_level;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            break missingId;
        }

        // Reached only when every lookup succeeded; a root that is not a RelativeLayout throws
        // ClassCastException here.
        return new ItemLinkApplyBinding((RelativeLayout) rootView, nameText, avatarView, infoLayout,
                contentLayout, nobleLevelView, ageText, introText, tagText, statusText,
                userLevelView, userPlateView, userVerifyView, dividerView);
    }
    // id holds the first failed id; getResourceName expands it to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
