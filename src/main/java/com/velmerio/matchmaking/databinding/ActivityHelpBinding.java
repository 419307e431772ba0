/*
 * Binds the help layout: a top bar and eight SettingItemView rows in one LinearLayout. bind looks
 * the rows up in order, first through sixth, then the top bar, then seventh and eighth. It returns
 * a binding only when all nine are present. Otherwise it throws a NullPointerException with the
 * first missing id. The inflate methods create the layout from R.layout.activity_help and delegate
 * to bind, and getRoot returns the LinearLayout.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.setting.view.SettingItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityHelpBinding {
    @NonNull
    public final SettingItemView itemEighth;
    @NonNull
    public final SettingItemView itemFifth;
    @NonNull
    public final SettingItemView itemFirst;
    @NonNull
    public final SettingItemView itemFourth;
    @NonNull
    public final SettingItemView itemSecond;
    @NonNull
    public final SettingItemView itemSeventh;
    @NonNull
    public final SettingItemView itemSixth;
    @NonNull
    public final SettingItemView itemThird;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TopBar topBar;

    /**
     * topBar sits between the sixth and seventh items because that is where bind finds it.
     * Constructor order and lookup order must stay aligned.
     */
    private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull SettingItemView itemFirst, @NonNull SettingItemView itemSecond, @NonNull SettingItemView itemThird, @NonNull SettingItemView itemFourth, @NonNull SettingItemView itemFifth, @NonNull SettingItemView itemSixth, @NonNull TopBar topBar, @NonNull SettingItemView itemSeventh, @NonNull SettingItemView itemEighth) {
        this.rootView = rootView;
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.itemThird = itemThird;
        this.itemFourth = itemFourth;
        this.itemFifth = itemFifth;
        this.itemSixth = itemSixth;
        this.topBar = topBar;
        this.itemSeventh = itemSeventh;
        this.itemEighth = itemEighth;
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup. For example, if items one to six and the top
        // bar are found but item_seventh is not, id ends as item_seventh and the message shows
        // that name.
        int id = R.id.item_first;
        SettingItemView itemFirst = ViewBindings.findChildViewById(rootView, R.id.item_first);
        if (itemFirst != null) {
            id = R.id.item_second;
            SettingItemView itemSecond = ViewBindings.findChildViewById(rootView, R.id.item_second);
            if (itemSecond != null) {
                id = R.id.item_third;
                SettingItemView itemThird = ViewBindings.findChildViewById(rootView, R.id.item_third);
                if (itemThird != null) {
                    id = R.id.item_fourth;
                    SettingItemView itemFourth = ViewBindings.findChildViewById(rootView, R.id.item_fourth);
                    if (itemFourth != null) {
                        id = R.id.item_fifth;
                        SettingItemView itemFifth = ViewBindings.findChildViewById(rootView, R.id.item_fifth);
                        if (itemFifth != null) {
                            id = R.id.item_sixth;
                            SettingItemView itemSixth = ViewBindings.findChildViewById(rootView, R.id.item_sixth);
                            if (itemSixth != null) {
                                id = R.id.activity_help_top_bar;
                                TopBar topBar = ViewBindings.findChildViewById(rootView, R.id.activity_help_top_bar);
                                if (topBar != null) {
                                    id = R.id.item_seventh;
                                    SettingItemView itemSeventh = ViewBindings.findChildViewById(rootView, R.id.item_seventh);
                                    if (itemSeventh != null) {
                                        id = R.id.item_eighth;
                                        SettingItemView itemEighth = ViewBindings.findChildViewById(rootView, R.id.item_eighth);
                                        if (itemEighth != null) {
                                            // All nine lookups succeeded at this point. The cast
                                            // fails with ClassCastException if the root is not a
                                            // LinearLayout.
                                            return new ActivityHelpBinding((LinearLayout) rootView, itemFirst, itemSecond, itemThird, itemFourth, itemFifth, itemSixth, topBar, itemSeventh, itemEighth);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id does not resolve, in place
        // of the intended message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent-generated layout params and stays detached
        // until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the layout root that bind expects. Attaching, if
        // asked for, follows via addView on a parent that must be non-null.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
