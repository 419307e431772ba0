/*
 * Provides typed access to the ten views of a message list item: an unread counter, title, avatar,
 * status and error icons, a progress bar, a content frame, a bubble, a thumbnail and a click area.
 * The layout is inflated into a caller-supplied parent, and the binding is built against that
 * parent. getRoot then returns the parent, so the root is the container passed in rather than a
 * view this class created. bind succeeds only when every id resolves; it checks them in
 * declaration order and throws on the first that does not.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

public final class MessageAdapterBaseItemBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as UnreadCountTextView, so the view with id unread_count must be that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final UnreadCountTextView unreadCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final SimpleDraweeView thumbnail;

  /**
   * Declared as a plain View, so the click_area id may sit on any widget type.
   */
  @NonNull
  public final View clickArea;

  private MessageAdapterBaseItemBinding(@NonNull View rootView,
      @NonNull UnreadCountTextView unreadCount, @NonNull TextView title,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView statusIcon,
      @NonNull ProgressBar progress, @NonNull ImageView errorIcon,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout bubble,
      @NonNull SimpleDraweeView thumbnail, @NonNull View clickArea) {
    this.rootView = rootView;
    this.unreadCount = unreadCount;
    this.title = title;
    this.avatar = avatar;
    this.statusIcon = statusIcon;
    this.progress = progress;
    this.errorIcon = errorIcon;
    this.contentFrame = contentFrame;
    this.bubble = bubble;
    this.thumbnail = thumbnail;
    this.clickArea = clickArea;
  }

  @NonNull
  public View getRoot() {
    // Returns whatever view bind was given; after inflate that is the parent passed in, not a new
    // item view.
    return rootView;
  }

  @NonNull
  public static MessageAdapterBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the layout, so the item's views become
    // children of parent. A second call on the same parent adds a second set.
    inflater.inflate(R.layout.message_adapter_base_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageAdapterBaseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unread_count;
      UnreadCountTextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      return new MessageAdapterBaseItemBinding(rootView, unreadCount, title, avatar, statusIcon,
          progress, errorIcon, contentFrame, bubble, thumbnail, clickArea);
    }
    // Only reached after a failed lookup; the resource name makes the message identify the id, for
    // example the status icon's id when only status_icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
