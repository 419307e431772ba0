/*
 * Gives typed access to the content layout, avatar, emotion effect and message views of the
 * item_msg_emotion_chat layout. inflate creates the tree and always routes it through bind, so an
 * instance exists only once all four children have been found under the root. bind checks them in
 * a fixed order. On the first null it drops out of the labelled block and throws with that view's
 * resource name.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.emotion.ui.EmotionEffectView;
import com.velmerio.matchmaking.input.EmojiTextView;

public final class ItemMsgEmotionChatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final EmotionEffectView emotionEffect;

  @NonNull
  public final EmojiTextView message;

  private ItemMsgEmotionChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull UserAvatarView avatar,
      @NonNull EmotionEffectView emotionEffect, @NonNull EmojiTextView message) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatar = avatar;
    this.emotionEffect = emotionEffect;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgEmotionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params here; attaching happens through addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_emotion_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgEmotionChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Lookup order decides which id the error names: if both contentLayout and message are absent,
    // only contentLayout is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.emotionEffect;
      EmotionEffectView emotionEffect = ViewBindings.findChildViewById(rootView, id);
      if (emotionEffect == null) {
        break missingId;
      }

      id = R.id.message;
      EmojiTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException; contentLayout is a
      // separate child found by id, not the root itself.
      return new ItemMsgEmotionChatBinding((LinearLayout) rootView, contentLayout, avatar,
          emotionEffect, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
