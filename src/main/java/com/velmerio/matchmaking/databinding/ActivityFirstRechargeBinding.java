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

/**
 * View binding for the first-recharge screen with eleven required children; any absent one makes
 * bind throw.
 */
public final class ActivityFirstRechargeBinding {
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final SimpleDraweeView bannerImage;
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final View dividerFour;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final SimpleDraweeView iconImage;
    @NonNull
    public final RelativeLayout panelLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Argument order mirrors the lookup order in bind; reorder both together or fields get the
     * wrong views.
     */
    private ActivityFirstRechargeBinding(@NonNull RelativeLayout rootView, @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour, @NonNull RelativeLayout cardLayout, @NonNull SimpleDraweeView bannerImage, @NonNull SimpleDraweeView iconImage, @NonNull ImageView badgeImage, @NonNull RelativeLayout panelLayout, @NonNull RelativeLayout footerLayout, @NonNull TextView priceText) {
        this.rootView = rootView;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.cardLayout = cardLayout;
        this.bannerImage = bannerImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.panelLayout = panelLayout;
        this.footerLayout = footerLayout;
        this.priceText = priceText;
    }

    @NonNull
    public static ActivityFirstRechargeBinding bind(@NonNull View rootView) {
        // Lookups run in ascending id order and stop at the first miss, so only the first absent
        // view is ever reported.
        int id = 2131296915;
        View dividerOne = ViewBindings.findChildViewById(rootView, 2131296915);
        if (dividerOne != null) {
            id = 2131296916;
            View dividerTwo = ViewBindings.findChildViewById(rootView, 2131296916);
            if (dividerTwo != null) {
                id = 2131296917;
                View dividerThree = ViewBindings.findChildViewById(rootView, 2131296917);
                if (dividerThree != null) {
                    id = 2131296918;
                    View dividerFour = ViewBindings.findChildViewById(rootView, 2131296918);
                    if (dividerFour != null) {
                        id = 2131296919;
                        RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, 2131296919);
                        if (cardLayout != null) {
                            id = 2131296920;
                            SimpleDraweeView bannerImage = ViewBindings.findChildViewById(rootView, 2131296920);
                            if (bannerImage != null) {
                                id = 2131296921;
                                SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, 2131296921);
                                if (iconImage != null) {
                                    id = 2131296922;
                                    ImageView badgeImage = ViewBindings.findChildViewById(rootView, 2131296922);
                                    if (badgeImage != null) {
                                        id = 2131296923;
                                        RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, 2131296923);
                                        if (panelLayout != null) {
                                            id = 2131296924;
                                            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131296924);
                                            if (footerLayout != null) {
                                                // The id sequence skips past the previous value
                                                // here; this is the next required view, not an
                                                // off-by-one.
                                                id = 2131296927;
                                                TextView priceText = ViewBindings.findChildViewById(rootView, 2131296927);
                                                if (priceText != null) {
                                                    // The root must be a RelativeLayout, otherwise this
                                                    // cast fails after all children were found.
                                                    return new ActivityFirstRechargeBinding((RelativeLayout) rootView, dividerOne, dividerTwo, dividerThree, dividerFour, cardLayout, bannerImage, iconImage, badgeImage, panelLayout, footerLayout, priceText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Names the first view that was not found, using the last id stored before the failed
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; attachment, if requested, happens explicitly so bind
        // always receives the inflated root itself.
        View root = inflater.inflate(2131492906, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
