/*
 * Binds user_recommend_item, rooted in a RelativeLayout, to six child views: an avatar, a verify
 * view, three text fields and a nested RelativeLayout. inflate creates the tree and may attach it
 * to a parent. bind resolves the ids in a fixed order and throws at the first absent one.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

/**
 * View binding for layout/user_recommend_item.
 */
public final class UserRecommendItemBinding implements ViewBinding {
  /**
   * The inflated root itself; bind casts it to RelativeLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final TextView textView1;

  /**
   * A child RelativeLayout found by R.id.relative_layout, held in a field apart from the root.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView2;

  /**
   * Parameter order follows the lookup order in bind, not the numbers in the text field names.
   */
  private UserRecommendItemBinding(@NonNull RelativeLayout rootView, @NonNull UserAvatarView avatarView, @NonNull TextView textView3, @NonNull UserVerifyView verifyView, @NonNull TextView textView1, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.textView3 = textView3;
    this.verifyView = verifyView;
    this.textView1 = textView1;
    this.relativeLayout = relativeLayout;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. addView below attaches the view when asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRecommendItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // Lookups run avatar_view, text_view3, verify_view, text_view1, relative_layout, text_view2.
    // For example, if both text_view3 and text_view1 are absent, the break happens at text_view3
    // and only that one is reported.
    missingId: {
      id = R.id.avatar_view;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.verify_view;
      UserVerifyView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast to RelativeLayout then checks the
      // root's type.
      return new UserRecommendItemBinding((RelativeLayout) rootView, avatarView, textView3, verifyView, textView1, relativeLayout, textView2);
    }
    // id still holds the view whose lookup failed, which gives a "package:id/name" message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
