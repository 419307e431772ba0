/*
 * Gives typed access to a row's avatar, title, icon and unread-count view. inflate creates the row
 * from layout_conversation_group_item_item and hands it to bind. bind looks up the four children
 * by id and either returns a fully populated binding or throws before any binding object is
 * created.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

public final class LayoutConversationGroupItemItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  /**
   * Parameters run avatar, titleText, iconImage, unreadCountView, which is the order bind finds
   * them in rather than the order the fields are declared in. bind's call must keep matching this
   * list.
   */
  private LayoutConversationGroupItemItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull UnreadCountTextView unreadCountView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.unreadCountView = unreadCountView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationGroupItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_conversation_group_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationGroupItemItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, and a null result breaks out with id still pointing at the
    // missing view. For example, if only iconImage is absent, the error reports the iconImage
    // resource name and unreadCountView is never searched.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.unreadCountView;
      UnreadCountTextView unreadCountView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountView == null) {
        break missingId;
      }

      return new LayoutConversationGroupItemItemBinding((RelativeLayout) rootView, avatar,
          titleText, iconImage, unreadCountView);
    }
    // Reached only through a break, so id here is always the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
