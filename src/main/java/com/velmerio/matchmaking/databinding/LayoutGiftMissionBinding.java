/*
 * Binds the gift mission widget: icon and background images, a progress container holding the
 * progress view, and a count text. These are inflated into a required parent whose view becomes
 * the binding's root. `inflate` attaches the layout's children to that parent and calls `bind` on
 * it. `bind` checks five children in order and throws a NullPointerException naming the first
 * missing ID.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.mission.ui.GiftMissionProgressView;

public final class LayoutGiftMissionBinding {
    @NonNull
    public final SimpleDraweeView backgroundImage;
    @NonNull
    public final TextView countText;
    @NonNull
    public final SimpleDraweeView iconImage;
    @NonNull
    public final RelativeLayout progressContainer;
    @NonNull
    public final GiftMissionProgressView progressView;
    @NonNull
    private final View rootView;

    /**
     * The two SimpleDraweeView parameters share a type: the first is the icon and the second the
     * background, matching `bind`'s lookup order. Swapping them would compile and show each image
     * in the other's slot.
     */
    private LayoutGiftMissionBinding(@NonNull View view, @NonNull SimpleDraweeView simpleDraweeView, @NonNull SimpleDraweeView simpleDraweeView2, @NonNull RelativeLayout relativeLayout, @NonNull GiftMissionProgressView giftMissionProgressView, @NonNull TextView textView) {
        this.rootView = view;
        this.iconImage = simpleDraweeView;
        this.backgroundImage = simpleDraweeView2;
        this.progressContainer = relativeLayout;
        this.progressView = giftMissionProgressView;
        this.countText = textView;
    }

    @NonNull
    public static LayoutGiftMissionBinding bind(@NonNull View view) {
        int id;
        // The icon is checked first. If both images are missing, the message names `iconImage`.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.iconImage);
        if (simpleDraweeView != null) {
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.backgroundImage);
            if (simpleDraweeView2 != null) {
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.progressContainer);
                if (relativeLayout != null) {
                    GiftMissionProgressView giftMissionProgressView = (GiftMissionProgressView) ViewBindings.findChildViewById(view, R.id.progressView);
                    if (giftMissionProgressView != null) {
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.countText);
                        if (textView != null) {
                            // All five children are present. There is no root cast, so the root
                            // may be any View.
                            return new LayoutGiftMissionBinding(view, simpleDraweeView, simpleDraweeView2, relativeLayout, giftMissionProgressView, textView);
                        }
                        id = R.id.countText;
                    } else {
                        id = R.id.progressView;
                    }
                } else {
                    id = R.id.progressContainer;
                }
            } else {
                id = R.id.backgroundImage;
            }
        } else {
            id = R.id.iconImage;
        }
        // For example, a missing `progressView` leaves `id` as `R.id.progressView`, and
        // `countText` is never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutGiftMissionBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.layout_gift_mission, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
