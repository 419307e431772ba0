/*
 * Wraps the chat_msg_time layout, whose root is itself a TextView, so the binding needs no child
 * lookups and exposes that one view both as the root and as textView.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

public final class ChatMsgTimeBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ChatMsgTimeBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_msg_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgTimeBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only check is for a null root, which is reported with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textView and the root are the same object; a root that is not a TextView throws
    // ClassCastException here.
    TextView textView = (TextView) rootView;

    return new ChatMsgTimeBinding((TextView) rootView, textView);
  }
}
