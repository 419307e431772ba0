/*
 * Holds typed references to the child views of the item_enter_effect layout so callers can fill
 * them without repeated id lookups. inflate builds the view tree without attaching it, optionally
 * adds it to parent, and hands the root to bind. bind looks up the eight child views by id in a
 * fixed order. It either wraps them and the root in a new instance or throws naming the first id
 * it could not find.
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

public final class ItemEnterEffectBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final View dividerView;

@NonNull
public final TextView titleText;

@NonNull
public final TextView subtitleText;

@NonNull
public final SimpleDraweeView iconImage;

@NonNull
public final TextView timeText;

@NonNull
public final TextView contentText;

@NonNull
public final LinearLayout actionLayout;

@NonNull
public final SimpleDraweeView badgeImage;

private ItemEnterEffectBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
                @NonNull TextView titleText, @NonNull TextView subtitleText,
                @NonNull SimpleDraweeView iconImage, @NonNull TextView timeText,
                @NonNull TextView contentText, @NonNull LinearLayout actionLayout,
                @NonNull SimpleDraweeView badgeImage) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.timeText = timeText;
    this.contentText = contentText;
    this.actionLayout = actionLayout;
    this.badgeImage = badgeImage;
}

@NonNull
public RelativeLayout getRootView() {
    return rootView;
}

@NonNull
public static ItemEnterEffectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params while leaving attachment to the explicit
    // addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.item_enter_effect, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemEnterEffectBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
        // Lookups run in this order; if, for example, the title view is absent, id is left at
        // item_enter_effect_title_text and the remaining six lookups are skipped.
        id = R.id.item_enter_effect_divider_view;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            break missingId;
        }

        id = R.id.item_enter_effect_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.item_enter_effect_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.item_enter_effect_icon_image;
        SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            break missingId;
        }

        id = R.id.item_enter_effect_time_text;
        TextView timeText = ViewBindings.findChildViewById(rootView, id);
        if (timeText == null) {
            break missingId;
        }

        id = R.id.item_enter_effect_content_text;
        TextView contentText = ViewBindings.findChildViewById(rootView, id);
        if (contentText == null) {
            break missingId;
        }

        id = R.id.item_enter_effect_action_layout;
        LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionLayout == null) {
            break missingId;
        }

        id = R.id.item_enter_effect_badge_image;
        SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {
            break missingId;
        }

        // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
        // root is not a RelativeLayout.
        return new ItemEnterEffectBinding((RelativeLayout) rootView, dividerView, titleText,
                subtitleText, iconImage, timeText, contentText, actionLayout, badgeImage);
    }
    // getResourceName turns the saved id into its full package:type/entry name, such as one ending
    // in id/item_enter_effect_title_text, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
