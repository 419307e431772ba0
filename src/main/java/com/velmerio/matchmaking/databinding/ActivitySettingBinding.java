/*
 * Binds layout activity_setting, a RelativeLayout root with two LinearLayouts, eight
 * SettingItemView rows, a version text and a TopBar, to final fields. inflate builds the tree and
 * passes the root to bind. bind looks up twelve IDs in a fixed order and stops at the first
 * missing one. The outcome is either an instance in which every field is non-null or a
 * NullPointerException naming that ID. Nothing is reassigned after construction, so one instance
 * serves the screen's whole life.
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
import com.velmerio.matchmaking.setting.view.SettingItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivitySettingBinding {
    /**
     * Root of the settings tree; getRootView returns it typed as RelativeLayout, matching the cast
     * in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * The eight SettingItemView fields map one-to-one to IDs R.id.item_one through
     * R.id.item_eight; each is found and cast separately in bind.
     */
    @NonNull
    public final SettingItemView itemOne;

    @NonNull
    public final SettingItemView itemTwo;

    @NonNull
    public final SettingItemView itemThree;

    @NonNull
    public final SettingItemView itemFour;

    @NonNull
    public final SettingItemView itemFive;

    @NonNull
    public final SettingItemView itemSix;

    @NonNull
    public final SettingItemView itemSeven;

    @NonNull
    public final SettingItemView itemEight;

    /**
     * A plain TextView bound by R.id.version_text; nothing in this class sets its text.
     */
    @NonNull
    public final TextView versionText;

    @NonNull
    public final TopBar topBar;

    /**
     * Called only from bind, once all twelve views are found, so no argument is ever null.
     */
    private ActivitySettingBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull SettingItemView itemOne, @NonNull SettingItemView itemTwo,
            @NonNull SettingItemView itemThree, @NonNull SettingItemView itemFour,
            @NonNull SettingItemView itemFive, @NonNull SettingItemView itemSix,
            @NonNull SettingItemView itemSeven, @NonNull SettingItemView itemEight,
            @NonNull TextView versionText, @NonNull TopBar topBar) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
        this.itemEight = itemEight;
        this.versionText = versionText;
        this.topBar = topBar;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Parentless, unattached inflation; the caller is responsible for placing the root.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout params here; attachment waits for the explicit
        // addView below.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // When this is true, parent must not be null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be named in the error.
        int id;
        missingId: {
            // The two layouts are searched before the item rows, so a tree missing both
            // first_layout and item_one reports first_layout.
            id = R.id.first_layout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.second_layout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // findChildViewById searches below rootView, at any depth, and returns null if no
            // descendant has the ID; its generic result is cast to SettingItemView at this
            // assignment.
            id = R.id.item_one;
            SettingItemView itemOne = ViewBindings.findChildViewById(rootView, id);
            if (itemOne == null) {
                break missingId;
            }

            id = R.id.item_two;
            SettingItemView itemTwo = ViewBindings.findChildViewById(rootView, id);
            if (itemTwo == null) {
                break missingId;
            }

            id = R.id.item_three;
            SettingItemView itemThree = ViewBindings.findChildViewById(rootView, id);
            if (itemThree == null) {
                break missingId;
            }

            id = R.id.item_four;
            SettingItemView itemFour = ViewBindings.findChildViewById(rootView, id);
            if (itemFour == null) {
                break missingId;
            }

            id = R.id.item_five;
            SettingItemView itemFive = ViewBindings.findChildViewById(rootView, id);
            if (itemFive == null) {
                break missingId;
            }

            id = R.id.item_six;
            SettingItemView itemSix = ViewBindings.findChildViewById(rootView, id);
            if (itemSix == null) {
                break missingId;
            }

            id = R.id.item_seven;
            SettingItemView itemSeven = ViewBindings.findChildViewById(rootView, id);
            if (itemSeven == null) {
                break missingId;
            }

            id = R.id.item_eight;
            SettingItemView itemEight = ViewBindings.findChildViewById(rootView, id);
            if (itemEight == null) {
                break missingId;
            }

            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.setting_top_bar;
            TopBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // All twelve lookups succeeded. The cast throws ClassCastException if the root is not
            // a RelativeLayout.
            return new ActivitySettingBinding((RelativeLayout) rootView, firstLayout, secondLayout,
                    itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven, itemEight,
                    versionText, topBar);
        }
        // Reached only by break. id is still the failed ID, so if item_five is missing the message
        // names it, and item_six onward, the version text and the top bar are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
