/*
 * Gives typed access to six child views of the item_msg_red_package layout: the packet and amount
 * sub-layouts with their text views, plus the avatar and message. inflate builds the tree and
 * always ends in bind. bind resolves each child by id and builds an instance only when all six are
 * present. On the first absent view bind throws, so a returned binding never holds a null
 * reference.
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

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.input.EmojiTextView;

public final class ItemMsgRedPackageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout packetLayout;

  @NonNull
  public final TextView packetTitle;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final EmojiTextView message;

  private ItemMsgRedPackageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout packetLayout, @NonNull TextView packetTitle,
      @NonNull LinearLayout amountLayout, @NonNull TextView amountText,
      @NonNull UserAvatarView avatar, @NonNull EmojiTextView message) {
    this.rootView = rootView;
    this.packetLayout = packetLayout;
    this.packetTitle = packetTitle;
    this.amountLayout = amountLayout;
    this.amountText = amountText;
    this.avatar = avatar;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_red_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgRedPackageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Lookups run in the listed order and stop at the first failure, so if packetTitle and
    // amountText are both absent, the error names only packetTitle.
    missingId: {
      id = R.id.packetLayout;
      LinearLayout packetLayout = ViewBindings.findChildViewById(rootView, id);
      if (packetLayout == null) {
        break missingId;
      }

      id = R.id.packetTitle;
      TextView packetTitle = ViewBindings.findChildViewById(rootView, id);
      if (packetTitle == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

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

      // Arguments follow the constructor's parameter order. packetTitle and amountText share the
      // TextView type, as do packetLayout and amountLayout, so a swap would compile yet bind the
      // wrong views. The cast needs a LinearLayout root, or ClassCastException is thrown.
      return new ItemMsgRedPackageBinding((LinearLayout) rootView, packetLayout, packetTitle,
          amountLayout, amountText, avatar, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
