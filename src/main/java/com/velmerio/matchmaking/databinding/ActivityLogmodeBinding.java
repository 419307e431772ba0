/*
 * Binds the activity_logmode layout to typed fields for its 10 required child views. The two
 * inflate methods inflate the layout, optionally add it to a parent, and pass the root to bind.
 * bind checks each id in a fixed order and constructs the object only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class ActivityLogmodeBinding {
  /**
   * Private and exposed through getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * settingItem1 to settingItem4 come from ids setting_item1 to setting_item4 in that order.
   */
  @NonNull
  public final SettingItemView settingItem1;

  @NonNull
  public final SettingItemView settingItem2;

  @NonNull
  public final SettingItemView settingItem3;

  @NonNull
  public final SettingItemView settingItem4;

  @NonNull
  public final TopBar topBar;

  /**
   * Reached only from bind once every lookup has succeeded, so none of the fields is ever null.
   */
  private ActivityLogmodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout optionsLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText,
      @NonNull LinearLayout footerLayout, @NonNull SettingItemView settingItem1,
      @NonNull SettingItemView settingItem2, @NonNull SettingItemView settingItem3,
      @NonNull SettingItemView settingItem4, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.optionsLayout = optionsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.footerLayout = footerLayout;
    this.settingItem1 = settingItem1;
    this.settingItem2 = settingItem2;
    this.settingItem3 = settingItem3;
    this.settingItem4 = settingItem4;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies LayoutParams. Attaching happens below, and
    // only when requested.
    View root = inflater.inflate(R.layout.activity_logmode, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout for the final cast, and the children are searched under it,
   * excluding the root itself.
   */
  @NonNull
  public static ActivityLogmodeBinding bind(@NonNull View rootView) {
    // Every child is required; the id of the first one not found is reported.
    int id;
    // Each id is set before its lookup, so a break leaves it naming the failed view. Only the
    // failure path reaches the code after this block.
    missingId: {
      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.activity_logmode_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.activity_logmode_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.activity_logmode_description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.activity_logmode_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.setting_item1;
      SettingItemView settingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1 == null) {
        break missingId;
      }

      id = R.id.setting_item2;
      SettingItemView settingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem2 == null) {
        break missingId;
      }

      id = R.id.setting_item3;
      SettingItemView settingItem3 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem3 == null) {
        break missingId;
      }

      id = R.id.setting_item4;
      SettingItemView settingItem4 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem4 == null) {
        break missingId;
      }

      id = R.id.activity_logmode_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityLogmodeBinding((RelativeLayout) rootView, optionsLayout, titleText,
          subtitleText, descriptionText, footerLayout, settingItem1, settingItem2, settingItem3,
          settingItem4, topBar);
    }
    // For example, if both setting_item2 and activity_logmode_top_bar are absent, only
    // setting_item2 is reported, because it is checked first. The message ends with the
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
