/*
 * Gathers typed references to eight views (containers, images, a name label, a video view, an
 * animation view and a user avatar view) from a layout merged into a caller-supplied parent.
 * inflate attaches the layout's children to that parent and passes the parent to bind, so the
 * lookups search every child of the parent, including views it already held. bind resolves the ids
 * one after another and aborts at the first absent one with a NullPointerException that carries
 * its resource name.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class LayoutYuleLinkBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final UserAvatarView userAvatar;

  @NonNull
  public final RelativeLayout bottomBar;

  private LayoutYuleLinkBinding(@NonNull View rootView, @NonNull RelativeLayout container,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView cover, @NonNull TextView nameText,
      @NonNull TXCloudVideoView videoView, @NonNull LottieAnimationView animation,
      @NonNull UserAvatarView userAvatar, @NonNull RelativeLayout bottomBar) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.cover = cover;
    this.nameText = nameText;
    this.videoView = videoView;
    this.animation = animation;
    this.userAvatar = userAvatar;
    this.bottomBar = bottomBar;
  }

  @NonNull
  public static LayoutYuleLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_yule_link, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutYuleLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each result is assigned to its declared type here, so a view with the right id but another
    // class raises ClassCastException in bind rather than a missing-id error.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The avatar field is bound to link_avatar, not to the user_avatar id that backs userAvatar
      // below.
      id = R.id.link_avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      return new LayoutYuleLinkBinding(rootView, container, avatar, cover, nameText, videoView,
          animation, userAvatar, bottomBar);
    }
    // Reached only through a break, so id is the first id in the order above whose view was not
    // found. getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
