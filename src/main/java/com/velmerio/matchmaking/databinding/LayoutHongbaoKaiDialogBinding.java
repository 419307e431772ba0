/*
 * Binds the five child views of the hongbao kai dialog layout, whose root view must be a
 * RelativeLayout. inflate creates the layout without attaching it and adds it to parent only on
 * request. It then hands the new root to bind, which finds each child, casts the root and builds
 * the binding. getRoot returns that RelativeLayout so the caller can display it or attach it.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class LayoutHongbaoKaiDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView senderName;

  /**
   * senderName is the second parameter even though it is assigned last; the order follows the
   * lookup order in bind.
   */
  private LayoutHongbaoKaiDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull UserAvatarView avatarView, @NonNull TextView senderName,
      @NonNull ImageView closeButton, @NonNull TextView messageText,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.amountText = amountText;
    this.senderName = senderName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHongbaoKaiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false still uses parent to build the root's layout params, and it
    // returns the layout's own root instead of parent. Adding the view afterwards keeps the
    // binding rooted at the layout. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_hongbao_kai_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHongbaoKaiDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root that is not a RelativeLayout
      // fails with ClassCastException, not with the missing-view message.
      return new LayoutHongbaoKaiDialogBinding((RelativeLayout) rootView, avatarView, senderName,
          closeButton, messageText, amountText);
    }
    // Reached only through a break; id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
