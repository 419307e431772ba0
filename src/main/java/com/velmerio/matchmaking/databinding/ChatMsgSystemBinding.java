/*
 * Wraps the chat_msg_system layout: a RelativeLayout root that holds an avatar image and an
 * emoji-capable text view. inflate builds the view detached, adds it to parent only when asked,
 * and then calls bind. bind looks up the avatar first and the content second, and throws naming
 * the first one it finds missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.input.EmojiTextView;

public final class ChatMsgSystemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView chatMsgSystemAvatarView;

  @NonNull
  public final EmojiTextView chatMsgSystemContent;

  private ChatMsgSystemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView chatMsgSystemAvatarView,
      @NonNull EmojiTextView chatMsgSystemContent) {
    this.rootView = rootView;
    this.chatMsgSystemAvatarView = chatMsgSystemAvatarView;
    this.chatMsgSystemContent = chatMsgSystemContent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_msg_system, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgSystemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_msg_system_avatar_view;
      SimpleDraweeView chatMsgSystemAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemAvatarView == null) {
        break missingId;
      }

      id = R.id.chat_msg_system_content;
      // This is reached only once the avatar has been found, so a layout that lacks both views is
      // reported as missing chat_msg_system_avatar_view, not the content view.
      EmojiTextView chatMsgSystemContent = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemContent == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after both lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ChatMsgSystemBinding((RelativeLayout) rootView, chatMsgSystemAvatarView,
          chatMsgSystemContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
