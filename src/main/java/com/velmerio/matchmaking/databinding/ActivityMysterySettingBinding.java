/*
 * Binds the activity_mystery_setting layout to typed fields for its text, TopBar and
 * SettingItemView. inflate creates the tree and passes the root to bind. bind checks the three
 * children in order and throws a NullPointerException naming the first id it cannot find. On
 * success the fields stay fixed for the life of the instance.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.setting.view.SettingItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityMysterySettingBinding {
  /**
   * Private; reached through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mysteryText;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final SettingItemView settingItem;

  private ActivityMysterySettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView mysteryText,
      @NonNull TopBar topBar, @NonNull SettingItemView settingItem) {
    this.rootView = rootView;
    this.mysteryText = mysteryText;
    this.topBar = topBar;
    this.settingItem = settingItem;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMysterySettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run mystery_text, then the top bar, then the setting item; a break at any step
    // leaves id on that step's resource.
    missingId: {
      id = R.id.mystery_text;
      TextView mysteryText = ViewBindings.findChildViewById(rootView, id);
      if (mysteryText == null) {
        break missingId;
      }

      id = R.id.activity_mystery_setting_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.activity_mystery_setting_setting_item;
      // The lookup's target type is inferred from this declaration, so a view of another class
      // under this id fails the assignment with ClassCastException.
      SettingItemView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout.
      return new ActivityMysterySettingBinding((RelativeLayout) rootView, mysteryText, topBar, settingItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMysterySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMysterySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root itself; parent only supplies layout params until
    // the addView below.
    View root = inflater.inflate(R.layout.activity_mystery_setting, parent, false);
    // When this flag is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
