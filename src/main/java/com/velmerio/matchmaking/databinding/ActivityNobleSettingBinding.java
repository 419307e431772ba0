/*
 * Binds the activity_noble_setting layout's SettingItemView and TopBar to final fields. inflate
 * builds the tree, then bind looks up both children, setting item first, and throws a
 * NullPointerException naming the first missing id.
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
import com.velmerio.matchmaking.setting.view.SettingItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityNobleSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView settingItem;

  @NonNull
  public final TopBar topBar;

  private ActivityNobleSettingBinding(@NonNull RelativeLayout rootView, @NonNull SettingItemView settingItem,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.settingItem = settingItem;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNobleSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The setting item is looked up under the id activity_mystery_setting_setting_item, the same
      // id ActivityMysterySettingBinding uses; a layout without that id fails here, before the top
      // bar is checked.
      id = R.id.activity_mystery_setting_setting_item;
      SettingItemView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      // Reached only if the setting item was found.
      id = R.id.activity_noble_setting_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Needs a RelativeLayout root, or the cast throws ClassCastException.
      return new ActivityNobleSettingBinding((RelativeLayout) rootView, settingItem, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityNobleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNobleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_noble_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
