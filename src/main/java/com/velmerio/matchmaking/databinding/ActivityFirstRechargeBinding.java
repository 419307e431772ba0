/*
 * Wraps the first-recharge layout in typed view fields. It inflates
 * R.layout.activity_first_recharge or binds an already inflated root. It checks eleven child views
 * by id in a fixed order: four dividers, the card, banner, icon and badge, then the panel, footer
 * and price text. The binding exists only if all eleven are present. Otherwise bind throws a
 * NullPointerException that names the first missing id, so a layout change that drops or renames a
 * view fails at bind time, not later in use. getRoot exposes the RelativeLayout that holds them
 * all.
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
    /**
     * Kept private and exposed through getRoot. It is the same view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The parameter order matches the lookup order in bind, not the order of the field
     * declarations. Keep the two in step when adding a view.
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
        // id always holds the id of the lookup being tried. For example, if the four dividers are
        // found but card_layout is not, the nesting exits with id equal to card_layout, and the
        // error message reports that name.
        int id = R.id.divider_one;
        View dividerOne = ViewBindings.findChildViewById(rootView, R.id.divider_one);
        if (dividerOne != null) {
            id = R.id.divider_two;
            View dividerTwo = ViewBindings.findChildViewById(rootView, R.id.divider_two);
            if (dividerTwo != null) {
                id = R.id.divider_three;
                View dividerThree = ViewBindings.findChildViewById(rootView, R.id.divider_three);
                if (dividerThree != null) {
                    id = R.id.divider_four;
                    View dividerFour = ViewBindings.findChildViewById(rootView, R.id.divider_four);
                    if (dividerFour != null) {
                        id = R.id.card_layout;
                        RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, R.id.card_layout);
                        if (cardLayout != null) {
                            id = R.id.activity_first_recharge_banner_image;
                            SimpleDraweeView bannerImage = ViewBindings.findChildViewById(rootView, R.id.activity_first_recharge_banner_image);
                            if (bannerImage != null) {
                                id = R.id.activity_first_recharge_icon_image;
                                SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, R.id.activity_first_recharge_icon_image);
                                if (iconImage != null) {
                                    id = R.id.activity_first_recharge_badge_image;
                                    ImageView badgeImage = ViewBindings.findChildViewById(rootView, R.id.activity_first_recharge_badge_image);
                                    if (badgeImage != null) {
                                        id = R.id.panel_layout;
                                        RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, R.id.panel_layout);
                                        if (panelLayout != null) {
                                            id = R.id.activity_first_recharge_footer_layout;
                                            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.activity_first_recharge_footer_layout);
                                            if (footerLayout != null) {
                                                id = R.id.activity_first_recharge_price_text;
                                                TextView priceText = ViewBindings.findChildViewById(rootView, R.id.activity_first_recharge_price_text);
                                                if (priceText != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null. The cast to RelativeLayout throws
                                                    // ClassCastException if the root is of another type.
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
        // Runs only when some lookup failed. getResourceName gives the full package-qualified
        // name, and it throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so no parent generates layout params for the root and nothing is
        // attached. The caller sets or adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled separately, so the inflater always returns the layout's own
        // root, which bind needs.
        View root = inflater.inflate(R.layout.activity_first_recharge, parent, false);
        // parent must be non-null whenever this is true, or addView throws.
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
