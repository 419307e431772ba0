/*
 * Wraps the blind_date_banner layout, whose root is a CardView holding one Banner. inflate builds
 * the tree, optionally adds it to a parent, and passes it to bind. bind finds the banner by id and
 * throws a NullPointerException naming that id if it is absent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.velmerio.matchmaking.R;

public final class BlindDateBannerBinding {
    @NonNull
    private final CardView rootCard;

    @NonNull
    public final Banner bannerView;

    private BlindDateBannerBinding(
            @NonNull CardView rootCard,
            @NonNull Banner bannerView) {
        this.rootCard = rootCard;
        this.bannerView = bannerView;
    }

    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static BlindDateBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.blind_date_banner_banner_view;
            Banner bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            // The root is cast to CardView, so a differently typed root throws ClassCastException,
            // but only after the banner lookup has succeeded.
            return new BlindDateBannerBinding((CardView) rootView, bannerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BlindDateBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root itself is returned and attached separately.
        // parent must be non-null when attachToParent is true.
        View rootView = inflater.inflate(R.layout.blind_date_banner, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
