/*
 * Wraps the chat_msg_user_card layout, a ConstraintLayout root that holds an avatar, an icon, age,
 * info, sex-age and send-time labels, and a divider view. inflate builds the view detached,
 * attaches it to parent only on request, and passes it to bind. bind resolves seven children by id
 * in a fixed order and takes the content layout from the root instead of looking it up. It either
 * returns the full binding or throws, naming the first missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.SexAgeTextView;

public final class ChatMsgUserCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView chatMsgUserCardAge;

  @NonNull
  public final SimpleDraweeView chatMsgUserCardIconView;

  @NonNull
  public final TextView chatMsgUserCardInfo;

  @NonNull
  public final SexAgeTextView chatMsgUserCardSex;

  @NonNull
  public final TextView chatMsgUserCardSendTime;

  @NonNull
  public final ConstraintLayout chatMsgUserCardContentLayout;

  @NonNull
  public final View vLine;

  private ChatMsgUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView chatMsgUserCardAge,
      @NonNull SimpleDraweeView chatMsgUserCardIconView, @NonNull TextView chatMsgUserCardInfo,
      @NonNull SexAgeTextView chatMsgUserCardSex, @NonNull TextView chatMsgUserCardSendTime,
      @NonNull ConstraintLayout chatMsgUserCardContentLayout, @NonNull View vLine) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.chatMsgUserCardAge = chatMsgUserCardAge;
    this.chatMsgUserCardIconView = chatMsgUserCardIconView;
    this.chatMsgUserCardInfo = chatMsgUserCardInfo;
    this.chatMsgUserCardSex = chatMsgUserCardSex;
    this.chatMsgUserCardSendTime = chatMsgUserCardSendTime;
    this.chatMsgUserCardContentLayout = chatMsgUserCardContentLayout;
    this.vLine = vLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_msg_user_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgUserCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      // Lookups search beneath the root, which is why the content layout, being the root itself,
      // is taken by a cast rather than by id.
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.chat_msg_user_card_age;
      TextView chatMsgUserCardAge = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgUserCardAge == null) {
        break missingId;
      }

      id = R.id.chat_msg_user_card_icon_view;
      SimpleDraweeView chatMsgUserCardIconView = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgUserCardIconView == null) {
        break missingId;
      }

      id = R.id.chat_msg_user_card_info;
      TextView chatMsgUserCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgUserCardInfo == null) {
        break missingId;
      }

      id = R.id.chat_msg_user_card_sex;
      SexAgeTextView chatMsgUserCardSex = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgUserCardSex == null) {
        break missingId;
      }

      id = R.id.chat_msg_user_card_send_time;
      TextView chatMsgUserCardSendTime = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgUserCardSendTime == null) {
        break missingId;
      }

      // The content layout is the root view itself
      ConstraintLayout chatMsgUserCardContentLayout = (ConstraintLayout) rootView;

      // The content-layout cast comes before this lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before v_line is ever searched.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ChatMsgUserCardBinding((ConstraintLayout) rootView, avatarView, chatMsgUserCardAge,
          chatMsgUserCardIconView, chatMsgUserCardInfo, chatMsgUserCardSex,
          chatMsgUserCardSendTime, chatMsgUserCardContentLayout, vLine);
    }
    // Example: if avatar_view through chat_msg_user_card_info are found but chat_msg_user_card_sex
    // is not, the block breaks with id set to that id, and the send-time and v_line lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
