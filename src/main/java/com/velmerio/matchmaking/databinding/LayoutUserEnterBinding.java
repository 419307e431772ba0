/*
 * Binds five views of layout_user_enter, an avatar, an image, a container, a level view and a name
 * label, after that layout is inflated straight into a parent. inflate attaches the content to
 * parent and binds parent itself, so no detached tree is created and the class offers no getRoot.
 * bind finds the views in field order and throws a NullPointerException naming the first id that
 * is absent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.UserLevelView;

public final class LayoutUserEnterBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final TextView nameView;

  private LayoutUserEnterBinding(@NonNull View rootView, @NonNull UserAvatarView avatarView,
      @NonNull SimpleDraweeView imageView, @NonNull RelativeLayout containerLayout,
      @NonNull UserLevelView levelView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.levelView = levelView;
    this.nameView = nameView;
  }

  /**
   * parent is required because the inflated content is attached to it and it becomes the binding's
   * root. The explicit check fails with the message parent before any inflation happens.
   */
  @NonNull
  public static LayoutUserEnterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the content and returns parent, so
    // the result is ignored.
    inflater.inflate(R.layout.layout_user_enter, parent);
    return bind(parent);
  }

  /**
   * Accepts any view and searches its children. When called from inflate, the lookups therefore
   * cover everything in parent, not only the views just added.
   */
  @NonNull
  public static LayoutUserEnterBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Most of these ids carry an enter prefix that the fields lack; containerLayout is the only
      // id that matches its field name.
      id = R.id.enterAvatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.enterImageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.enterLevelView;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.enterNameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // rootView is kept uncast because it is whatever view was passed in, typically the parent
      // given to inflate.
      return new LayoutUserEnterBinding(rootView, avatarView, imageView, containerLayout,
          levelView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
