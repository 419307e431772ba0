/*
 * Gives typed access to the five child views of the activity_contact_setting layout: three
 * SettingItemView rows, a LinearLayout and a TopBar, all under a RelativeLayout root. inflate
 * builds the view tree and passes it to bind. bind looks up each view by id and returns the
 * binding only when all five exist; otherwise it throws with the name of the first missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.setting.view.SettingItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityContactSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each SettingItemView row's behaviour lives in that class; this binding only stores the
   * references.
   */
  @NonNull
  public final SettingItemView accountItem;

  @NonNull
  public final SettingItemView privacyItem;

  @NonNull
  public final SettingItemView notificationItem;

  /**
   * Bound from the id setting_content_layout, not content_layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TopBar topBar;

  private ActivityContactSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingItemView accountItem, @NonNull SettingItemView privacyItem,
      @NonNull SettingItemView notificationItem, @NonNull LinearLayout contentLayout,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.accountItem = accountItem;
    this.privacyItem = privacyItem;
    this.notificationItem = notificationItem;
    this.contentLayout = contentLayout;
    this.topBar = topBar;
  }

  /**
   * Returns the RelativeLayout root that bind cast and stored.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and then added by hand. That lets a null parent pass when
   * attachToParent is false, and requires a non-null one when it is true.
   */
  @NonNull
  public static ActivityContactSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSettingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if notification_item is missing, the break comes after account_item and
    // privacy_item were found, and the message names notification_item.
    missingId: {
      id = R.id.account_item;
      SettingItemView accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }

      id = R.id.privacy_item;
      SettingItemView privacyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyItem == null) {
        break missingId;
      }

      id = R.id.notification_item;
      SettingItemView notificationItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationItem == null) {
        break missingId;
      }

      id = R.id.setting_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires a RelativeLayout root.
      return new ActivityContactSettingBinding((RelativeLayout) rootView, accountItem, privacyItem,
          notificationItem, contentLayout, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
