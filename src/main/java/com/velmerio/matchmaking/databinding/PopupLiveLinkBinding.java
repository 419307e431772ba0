/*
 * Binds the popup_live_link layout: a FrameLayout root with an avatar, a WDBubbleView2 and a
 * message TextView. inflate builds R.layout.popup_live_link and hands its root to bind, which
 * resolves the three children in order and throws a NullPointerException naming the first missing
 * id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.base.WDBubbleView2;

public final class PopupLiveLinkBinding {
  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final WDBubbleView2 bubble;

  @NonNull
  public final TextView messageText;

  @NonNull
  private final FrameLayout rootView;

  private PopupLiveLinkBinding(@NonNull FrameLayout rootView, @NonNull UserAvatarView avatar,
      @NonNull WDBubbleView2 bubble, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bubble = bubble;
    this.messageText = messageText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the popup root; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_live_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveLinkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The avatar field is found under the id live_link_avatar, so a failure here is reported as
      // live_link_avatar.
      id = R.id.live_link_avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bubble;
      WDBubbleView2 bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Needs a FrameLayout root; any other class throws ClassCastException.
      return new PopupLiveLinkBinding((FrameLayout) rootView, avatar, bubble, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
