/*
 * Wraps the chat_msg_system_card layout, a LinearLayout root with an image, an ellipsizing text
 * view and a time label. inflate builds the view detached, attaches it to parent only on request,
 * and binds it. bind resolves the three children in order and throws naming the first missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.home.ui.SpannableEllipsizeTextView;

public final class ChatMsgSystemCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView chatMsgSystemAvatarView;

  @NonNull
  public final SpannableEllipsizeTextView chatMsgSystemContent;

  @NonNull
  public final TextView chatMsgSystemTime;

  private ChatMsgSystemCardBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView chatMsgSystemAvatarView,
      @NonNull SpannableEllipsizeTextView chatMsgSystemContent,
      @NonNull TextView chatMsgSystemTime) {
    this.rootView = rootView;
    this.chatMsgSystemAvatarView = chatMsgSystemAvatarView;
    this.chatMsgSystemContent = chatMsgSystemContent;
    this.chatMsgSystemTime = chatMsgSystemTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgSystemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_msg_system_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgSystemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The chatMsgSystemAvatarView field is filled from the view with the id
      // chat_msg_system_picture, so code that uses the field gets that view. A layout without that
      // id fails here, with chat_msg_system_picture in the message.
      id = R.id.chat_msg_system_picture;
      SimpleDraweeView chatMsgSystemAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemAvatarView == null) {
        break missingId;
      }

      id = R.id.chat_msg_system_content;
      SpannableEllipsizeTextView chatMsgSystemContent = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemContent == null) {
        break missingId;
      }

      id = R.id.chat_msg_system_time;
      TextView chatMsgSystemTime = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgSystemTime == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed; a root of another type
      // throws ClassCastException.
      return new ChatMsgSystemCardBinding((LinearLayout) rootView, chatMsgSystemAvatarView,
          chatMsgSystemContent, chatMsgSystemTime);
    }
    // Example: if the picture and content views are found but the time view is not, id is
    // R.id.chat_msg_system_time and that resource name is the one thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
