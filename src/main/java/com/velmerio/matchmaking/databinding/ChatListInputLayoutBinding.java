/*
 * Binds the four views of chat_list_input_layout, which is inflated straight into a
 * caller-supplied parent rather than into a root of its own. inflate adds the layout's content to
 * parent and then binds parent itself, so the binding's root is that container. bind finds the
 * text input, emotion icon, selected-photo frame and its picture by id, or throws naming the first
 * one that is missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.tencentim.chat.input.TIMMentionEditText;

public final class ChatListInputLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TIMMentionEditText chatMessageInputText;

  @NonNull
  public final ImageView emotionInputIv;

  @NonNull
  public final FrameLayout flSelectedPhoto;

  @NonNull
  public final ImageView selectedPhotoPicIv;

  private ChatListInputLayoutBinding(@NonNull View rootView,
      @NonNull TIMMentionEditText chatMessageInputText, @NonNull ImageView emotionInputIv,
      @NonNull FrameLayout flSelectedPhoto, @NonNull ImageView selectedPhotoPicIv) {
    this.rootView = rootView;
    this.chatMessageInputText = chatMessageInputText;
    this.emotionInputIv = emotionInputIv;
    this.flSelectedPhoto = flSelectedPhoto;
    this.selectedPhotoPicIv = selectedPhotoPicIv;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate NullPointerException with the
    // message parent, since this layout has no other place to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so bind receives parent because the
    // inflated views sit directly inside it.
    inflater.inflate(R.layout.chat_list_input_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatListInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_message_input_text;
      TIMMentionEditText chatMessageInputText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageInputText == null) {
        break missingId;
      }

      id = R.id.emotion_input_iv;
      ImageView emotionInputIv = ViewBindings.findChildViewById(rootView, id);
      if (emotionInputIv == null) {
        break missingId;
      }

      id = R.id.fl_selected_photo;
      FrameLayout flSelectedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedPhoto == null) {
        break missingId;
      }

      id = R.id.selected_photo_pic_iv;
      ImageView selectedPhotoPicIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotoPicIv == null) {
        break missingId;
      }

      // The root is kept as a plain View and needs no cast, so a container of any type works as
      // the parent.
      return new ChatListInputLayoutBinding(rootView, chatMessageInputText, emotionInputIv,
          flSelectedPhoto, selectedPhotoPicIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
