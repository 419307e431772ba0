/*
 * Binds layout activity_security_center, a LinearLayout root holding one SettingItemView and a
 * TopBar, to final fields. Inflation hands the root to bind, which finds the two views by ID. bind
 * returns a populated instance or throws a NullPointerException naming the first missing ID.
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

public final class ActivitySecurityCenterBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SettingItemView settingItem;

    @NonNull
    public final TopBar topBar;

    /**
     * Private so that only bind, after both lookups succeed, can create an instance.
     */
    private ActivitySecurityCenterBinding(@NonNull LinearLayout rootView,
            @NonNull SettingItemView settingItem, @NonNull TopBar topBar) {
        this.rootView = rootView;
        this.settingItem = settingItem;
        this.topBar = topBar;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params without attaching; attaching happens only
        // through addView below.
        View root = inflater.inflate(R.layout.activity_security_center, parent, false);
        // A null parent with attachToParent true throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySecurityCenterBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be named in the error.
        int id;
        missingId: {
            // The setting item is looked up first; if it is missing, the error names
            // R.id.setting_item and the top bar is never searched.
            id = R.id.setting_item;
            SettingItemView settingItem = ViewBindings.findChildViewById(rootView, id);
            if (settingItem == null) {
                break missingId;
            }

            id = R.id.security_top_bar;
            TopBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new ActivitySecurityCenterBinding((LinearLayout) rootView, settingItem, topBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
