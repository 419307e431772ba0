/*
 * Gives typed access to the avatar and message views of the item_msg_chat layout. inflate builds
 * the view tree and passes it to bind. bind looks up each child by id and returns an instance only
 * when both are found; otherwise it throws, naming the first id it could not find.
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
import com.velmerio.matchmaking.input.EmojiTextView;

public final class ItemMsgChatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final EmojiTextView message;

  private ItemMsgChatBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatar,
      @NonNull EmojiTextView message) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params, while the
    // addView below does the actual attaching. When attachToParent is true, parent must be
    // non-null for that call.
    View root = inflater.inflate(R.layout.item_msg_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message;
      EmojiTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemMsgChatBinding((LinearLayout) rootView, avatar, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
