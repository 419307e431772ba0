/*
 * Holds the views of one blind_date_feed_item row: a RelativeLayout root with two ConstraintLayout
 * sections, an ImageView badge, a UserAvatarView, three SimpleDraweeView images and five
 * TextViews. inflate builds the row and passes it to bind, which looks up the twelve children in a
 * fixed order. Any missing id stops the lookup and throws a NullPointerException naming that id. A
 * complete lookup produces an instance whose final fields keep those references for the row's
 * lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class BlindDateFeedItemBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final UserAvatarView avatarView;

    /**
     * Bound to sdv_corner_icon. frameImage below uses sdv_feed_bg and iconImage uses
     * sdv_live_status, so each field's role follows its id, not its name.
     */
    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final SimpleDraweeView frameImage;

    @NonNull
    public final SimpleDraweeView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView countText;

    /**
     * Bound to the unprefixed tag_text id, unlike the other TextViews, which use the
     * blind_date_feed_item prefix.
     */
    @NonNull
    public final TextView tagText;

    private BlindDateFeedItemBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ImageView badgeImage,
            @NonNull ConstraintLayout infoLayout,
            @NonNull UserAvatarView avatarView,
            @NonNull SimpleDraweeView coverImage,
            @NonNull SimpleDraweeView frameImage,
            @NonNull SimpleDraweeView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView countText,
            @NonNull TextView tagText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.badgeImage = badgeImage;
        this.infoLayout = infoLayout;
        this.avatarView = avatarView;
        this.coverImage = coverImage;
        this.frameImage = frameImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.countText = countText;
        this.tagText = tagText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView must be a RelativeLayout containing all twelve ids with matching
     * types. Lookups run header, badge, info, avatar, the three images, then the five texts, and
     * the first absent id is the one reported.
     */
    @NonNull
    public static BlindDateFeedItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.blind_date_feed_item_header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.blind_date_feed_item_badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.blind_date_feed_item_info_layout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            // From here to tag_text, apart from the five titled texts, the ids lack the
            // blind_date_feed_item prefix. The assignment type must still match the layout's view,
            // or ClassCastException is thrown instead of the missing-view exception.
            id = R.id.sdv_avatar;
            UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.sdv_corner_icon;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.sdv_feed_bg;
            SimpleDraweeView frameImage = ViewBindings.findChildViewById(rootView, id);
            if (frameImage == null) {
                break missingId;
            }

            id = R.id.sdv_live_status;
            SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.blind_date_feed_item_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.blind_date_feed_item_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.blind_date_feed_item_price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.blind_date_feed_item_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tag_text;
            TextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            // The arguments must follow the constructor order exactly. They include runs of three
            // SimpleDraweeView and five TextView arguments plus two ConstraintLayout ones, so
            // swapping two of the same type compiles but binds the wrong view.
            return new BlindDateFeedItemBinding((RelativeLayout) rootView, headerLayout, badgeImage, infoLayout, avatarView, coverImage, frameImage, iconImage, titleText, subtitleText, priceText, countText, tagText);
        }
        // Reached only by a break. id still holds the failing lookup, so the message names, for
        // example, blind_date_feed_item_price_text when only the price text is missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BlindDateFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the row root, which is what bind expects.
        // parent must be non-null if attachToParent is true.
        View rootView = inflater.inflate(R.layout.blind_date_feed_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
