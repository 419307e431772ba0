/*
 * Binds the activity_privacy_setting layout's two PrivacySettingItemView rows and its TopBar to
 * final fields. inflate builds the tree and calls bind, which checks the notification row, the
 * push row and the top bar in that order. It throws a NullPointerException naming the first id
 * that is absent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.setting.view.PrivacySettingItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityPrivacySettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to the view with id privacy_item_notification.
   */
  @NonNull
  public final PrivacySettingItemView firstPrivacyItem;

  /**
   * Bound to the view with id privacy_item_push.
   */
  @NonNull
  public final PrivacySettingItemView secondPrivacyItem;

  /**
   * Bound to the view with id privacy_setting_topbar.
   */
  @NonNull
  public final TopBar topBar;

  private ActivityPrivacySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull PrivacySettingItemView firstPrivacyItem, @NonNull PrivacySettingItemView secondPrivacyItem,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.firstPrivacyItem = firstPrivacyItem;
    this.secondPrivacyItem = secondPrivacyItem;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and reaches the throw, with id left on the lookup
    // that failed.
    missingId: {
      id = R.id.privacy_item_notification;
      PrivacySettingItemView firstPrivacyItem = ViewBindings.findChildViewById(rootView, id);
      if (firstPrivacyItem == null) {
        break missingId;
      }

      id = R.id.privacy_item_push;
      // Both rows share the class PrivacySettingItemView and differ only by id, so swapping the
      // ids in the layout swaps which field gets which row.
      PrivacySettingItemView secondPrivacyItem = ViewBindings.findChildViewById(rootView, id);
      if (secondPrivacyItem == null) {
        break missingId;
      }

      id = R.id.privacy_setting_topbar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityPrivacySettingBinding((RelativeLayout) rootView, firstPrivacyItem, secondPrivacyItem,
          topBar);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the root; attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
