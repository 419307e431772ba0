/*
 * Binds the blind_date_cp_banner layout: a LinearLayout root holding three SimpleDraweeView
 * avatars. inflate creates the tree and hands it to bind, which resolves avatar one, two and three
 * in that order and builds an immutable holder. The first id not found ends the search and is
 * reported by resource name in a NullPointerException.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class BlindDateCpBannerBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final SimpleDraweeView avatarOne;

    @NonNull
    public final SimpleDraweeView avatarTwo;

    @NonNull
    public final SimpleDraweeView avatarThree;

    private BlindDateCpBannerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull SimpleDraweeView avatarOne,
            @NonNull SimpleDraweeView avatarTwo,
            @NonNull SimpleDraweeView avatarThree) {
        this.rootLayout = rootLayout;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BlindDateCpBannerBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the failing id is still known after the break. For
        // example, if only avatarTwo is missing, id holds blind_date_cp_banner_avatar_two when the
        // message is built.
        int id;
        missingId: {
            id = R.id.blind_date_cp_banner_avatar_one;
            SimpleDraweeView avatarOne = ViewBindings.findChildViewById(rootView, id);
            if (avatarOne == null) {
                break missingId;
            }

            id = R.id.blind_date_cp_banner_avatar_two;
            SimpleDraweeView avatarTwo = ViewBindings.findChildViewById(rootView, id);
            if (avatarTwo == null) {
                break missingId;
            }

            id = R.id.blind_date_cp_banner_avatar_three;
            SimpleDraweeView avatarThree = ViewBindings.findChildViewById(rootView, id);
            if (avatarThree == null) {
                break missingId;
            }

            // The argument order matches the constructor. All three avatars share a type, so
            // swapping them would compile and show images in the wrong slots. A root that is not a
            // LinearLayout throws ClassCastException here.
            return new BlindDateCpBannerBinding((LinearLayout) rootView, avatarOne, avatarTwo, avatarThree);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BlindDateCpBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to build layout parameters. Attaching happens on the
        // next lines, which require a non-null parent when attachToParent is true.
        View rootView = inflater.inflate(R.layout.blind_date_cp_banner, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
