/*
 * Gives typed access to the content layout, avatar, face image and message views of the
 * item_msg_face_chat layout; the face image is a SimpleDraweeView. inflate builds the tree and
 * always finishes in bind. bind looks the four children up by id in a fixed order and throws,
 * naming the first one absent, before any instance is built. A returned binding therefore never
 * holds a null view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.input.EmojiTextView;

public final class ItemMsgFaceChatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final SimpleDraweeView faceImage;

  @NonNull
  public final EmojiTextView message;

  private ItemMsgFaceChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull UserAvatarView avatar,
      @NonNull SimpleDraweeView faceImage, @NonNull EmojiTextView message) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatar = avatar;
    this.faceImage = faceImage;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgFaceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_face_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgFaceChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so the constructor runs only
    // after all four finds succeed.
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

      id = R.id.faceImage;
      SimpleDraweeView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.message;
      EmojiTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemMsgFaceChatBinding((LinearLayout) rootView, contentLayout, avatar, faceImage,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
