/*
 * Binds an avatar, a title, a subtitle and a UserLevelView from one layout to final fields,
 * looking each up by resource id. When more than one id is absent, the lookup order in bind
 * decides which one is reported, because only the first failure reaches the exception. inflate
 * places the layout's views inside the given parent and binds against that parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.UserLevelView;

/**
 * Instances come only from bind or inflate, because the constructor is private and just stores the
 * views those methods found.
 */
public final class LayoutMineLevelItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final UserLevelView userLevelView;

  private LayoutMineLevelItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatarView,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull UserLevelView userLevelView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.userLevelView = userLevelView;
  }

  @NonNull
  public static LayoutMineLevelItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.userLevelView;
      // findChildViewById is generic, so its result is cast to UserLevelView at this assignment. A
      // view with this id but another type raises ClassCastException here instead of reaching the
      // null check.
      UserLevelView userLevelView = ViewBindings.findChildViewById(rootView, id);
      if (userLevelView == null) {
        break missingId;
      }

      return new LayoutMineLevelItemBinding((View) rootView, avatarView, titleView, subtitleView,
          userLevelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMineLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent receives the inflated views directly, so bind(parent) searches parent and the
    // binding's root is parent rather than a new view.
    inflater.inflate(R.layout.layout_mine_level_item, parent);
    return bind(parent);
  }
}
