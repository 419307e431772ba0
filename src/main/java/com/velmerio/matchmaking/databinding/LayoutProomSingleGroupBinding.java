/*
 * Binds a single-group layout's leading text, user avatar view and second text by id. It builds
 * the binding only when all three exist and otherwise throws with the name of the first missing
 * id. inflate merges the layout into a parent and binds against the parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class LayoutProomSingleGroupBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView textView2;

  private LayoutProomSingleGroupBinding(@NonNull View rootView, @NonNull TextView textView1,
      @NonNull UserAvatarView avatarView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.avatarView = avatarView;
    this.textView2 = textView2;
  }

  @NonNull
  public static LayoutProomSingleGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run text, avatar, text, so a missing avatar is reported even when the second text
      // is also absent.
      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.layout_proom_single_group_avatar_view;
      // The avatar is cast to UserAvatarView, so a view of another class with this id throws
      // ClassCastException rather than reporting a missing id.
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.layout_proom_single_group_text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new LayoutProomSingleGroupBinding(rootView, textView1, avatarView, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutProomSingleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_proom_single_group, parent);
    return bind(parent);
  }
}
