/*
 * Inflates the activity_sign_record layout, or wraps an already inflated one, and resolves fifteen
 * required descendants by id into public final fields: a divider, six daily sign items, a video
 * sign item, an avatar, a content layout, four texts and a top bar. Both inflate overloads end in
 * bind, which is the only caller of the private constructor, so an instance exists only once every
 * lookup has succeeded. Callers then read the fields directly and use getRoot for the
 * RelativeLayout at the top of the tree.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.sign.ui.DailySignItemVideoView;
import com.velmerio.matchmaking.sign.ui.DailySignItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivitySignRecordBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same view that bind received, after
   * the cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final DailySignItemView signItem1;

  @NonNull
  public final DailySignItemView signItem2;

  @NonNull
  public final DailySignItemView signItem3;

  @NonNull
  public final DailySignItemView signItem4;

  @NonNull
  public final DailySignItemView signItem5;

  @NonNull
  public final DailySignItemView signItem6;

  @NonNull
  public final DailySignItemVideoView videoSignItem;

  @NonNull
  public final UserAvatarView userAvatar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView emptyText;

  private ActivitySignRecordBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull DailySignItemView signItem1, @NonNull DailySignItemView signItem2,
      @NonNull DailySignItemView signItem3, @NonNull DailySignItemView signItem4,
      @NonNull DailySignItemView signItem5, @NonNull DailySignItemView signItem6,
      @NonNull DailySignItemVideoView videoSignItem, @NonNull UserAvatarView userAvatar,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView dateText, @NonNull TextView countText, @NonNull TopBar topBar,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.signItem1 = signItem1;
    this.signItem2 = signItem2;
    this.signItem3 = signItem3;
    this.signItem4 = signItem4;
    this.signItem5 = signItem5;
    this.signItem6 = signItem6;
    this.videoSignItem = videoSignItem;
    this.userAvatar = userAvatar;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.dateText = dateText;
    this.countText = countText;
    this.topBar = topBar;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root belongs to no container until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would make inflate return
    // the parent instead of the layout root; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_sign_record, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if a child is missing the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySignRecordBinding bind(@NonNull View rootView) {
    // Any required child that is not found breaks out and is reported by its resource name.
    int id;
    // id is set just before each lookup, so after a break it names the first missing child in this
    // order; if sign_item_3 is absent, the divider and first two items are found, id is
    // R.id.sign_item_3 and only that one is reported.
    missingId: {
      id = R.id.sign_record_divider;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.sign_item_1;
      // The generic result is cast on assignment, so a view with this id of another class throws
      // ClassCastException here instead of breaking out.
      DailySignItemView signItem1 = ViewBindings.findChildViewById(rootView, id);
      if (signItem1 == null) {
        break missingId;
      }

      id = R.id.sign_item_2;
      DailySignItemView signItem2 = ViewBindings.findChildViewById(rootView, id);
      if (signItem2 == null) {
        break missingId;
      }

      id = R.id.sign_item_3;
      DailySignItemView signItem3 = ViewBindings.findChildViewById(rootView, id);
      if (signItem3 == null) {
        break missingId;
      }

      id = R.id.sign_item_4;
      DailySignItemView signItem4 = ViewBindings.findChildViewById(rootView, id);
      if (signItem4 == null) {
        break missingId;
      }

      id = R.id.sign_item_5;
      DailySignItemView signItem5 = ViewBindings.findChildViewById(rootView, id);
      if (signItem5 == null) {
        break missingId;
      }

      id = R.id.sign_item_6;
      DailySignItemView signItem6 = ViewBindings.findChildViewById(rootView, id);
      if (signItem6 == null) {
        break missingId;
      }

      id = R.id.video_sign_item;
      DailySignItemVideoView videoSignItem = ViewBindings.findChildViewById(rootView, id);
      if (videoSignItem == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sign_record_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.sign_record_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.sign_record_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root cast happens only after all fifteen children are found; a root that is not a
      // RelativeLayout throws ClassCastException.
      return new ActivitySignRecordBinding((RelativeLayout) rootView, dividerView, signItem1,
          signItem2, signItem3, signItem4, signItem5, signItem6, videoSignItem, userAvatar,
          contentLayout, titleText, dateText, countText, topBar, emptyText);
    }
    // getResourceName gives the full package:type/entry name, ending in id/ and the entry, so the
    // message shows which layout id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
