/*
 * Wraps the chat_msg_system_pic layout: a RelativeLayout root with an avatar, a picture, an
 * ellipsizing text view and a time label. inflate builds the view detached, attaches it to parent
 * only on request, and passes it to bind. bind resolves the four children in a fixed order. It
 * either returns a binding that holds all of them or throws, naming the first id it could not
 * find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.home.ui.SpannableEllipsizeTextView;

public final class ChatMsgSystemPicBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView chatMsgSystemAvatarView;

  @NonNull
  public final SimpleDraweeView chatMsgSystemPicture;

  @NonNull
  public final SpannableEllipsizeTextView chatMsgSystemPictureContent;

  @NonNull
  public final TextView chatMsgSystemPictureTime;

  private ChatMsgSystemPicBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView chatMsgSystemAvatarView,
      @NonNull SimpleDraweeView chatMsgSystemPicture,
      @NonNull SpannableEllipsizeTextView chatMsgSystemPictureContent,
      @NonNull TextView chatMsgSystemPictureTime) {
    this.rootView = rootView;
    this.chatMsgSystemAvatarView = chatMsgSystemAvatarView;
    this.chatMsgSystemPicture = chatMsgSystemPicture;
    this.chatMsgSystemPictureContent = chatMsgSystemPictureContent;
    this.chatMsgSystemPictureTime = chatMsgSystemPictureTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgSystemPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_msg_system_pic, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgSystemPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_msg_system_avatar_view;
      SimpleDraweeView chatMsgSystemAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemAvatarView == null) {
        break missingId;
      }

      id = R.id.chat_msg_system_picture;
      SimpleDraweeView chatMsgSystemPicture = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemPicture == null) {
        break missingId;
      }

      // The fields carry a Picture prefix, but the ids looked up are chat_msg_system_content and
      // chat_msg_system_time, the same ids the card binding uses. A missing view is reported under
      // those names.
      id = R.id.chat_msg_system_content;
      SpannableEllipsizeTextView chatMsgSystemPictureContent = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemPictureContent == null) {
        break missingId;
      }

      id = R.id.chat_msg_system_time;
      TextView chatMsgSystemPictureTime = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemPictureTime == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four lookups succeed; a root of another
      // type throws ClassCastException.
      return new ChatMsgSystemPicBinding((RelativeLayout) rootView, chatMsgSystemAvatarView,
          chatMsgSystemPicture, chatMsgSystemPictureContent, chatMsgSystemPictureTime);
    }
    // Example: with the avatar found but the picture missing, the lookups stop at the second step
    // and the message names chat_msg_system_picture; the content and time views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
