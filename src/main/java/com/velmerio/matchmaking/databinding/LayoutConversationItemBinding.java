/*
 * Binds a row built from layout_conversation_item and exposes its avatar, name, time, message,
 * subtitle, unread-count view, two dividers and two inner linear layouts. inflate builds the row
 * and calls bind. bind resolves ten children by id and reuses the root itself as contentLayout.
 * The binding is constructed only when every child is found; a missing one ends in a
 * NullPointerException naming its resource.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

public final class LayoutConversationItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  /**
   * Typed as plain View because only the id lookup matters, so any view type placed under this id
   * satisfies bind.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Refers to the same object as the private root, because bind assigns the cast root here.
   * getRoot() and contentLayout are therefore interchangeable, and a change made through one shows
   * through the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  private LayoutConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarView avatarView, @NonNull View bottomDivider,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout leftLayout,
      @NonNull TextView messageText, @NonNull TextView nameText, @NonNull LinearLayout rightLayout,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull View topDivider,
      @NonNull UnreadCountTextView unreadCountView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bottomDivider = bottomDivider;
    this.contentLayout = contentLayout;
    this.leftLayout = leftLayout;
    this.messageText = messageText;
    this.nameText = nameText;
    this.rightLayout = rightLayout;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.topDivider = topDivider;
    this.unreadCountView = unreadCountView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order below, not field order. The first null breaks out with id naming
    // that view, so a row missing both timeText and leftLayout reports timeText.
    missingId: {
      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.unreadCountView;
      UnreadCountTextView unreadCountView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountView == null) {
        break missingId;
      }

      // contentLayout gets no lookup: it is the root cast to ConstraintLayout, so it cannot be
      // missing, and id is unchanged until leftLayout is tried. If the root has another type, the
      // cast throws ClassCastException here, before the remaining two lookups.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // Reaching this call means all ten lookups returned non-null views, which is what lets every
      // public field be @NonNull.
      return new LayoutConversationItemBinding((ConstraintLayout) rootView, avatarView,
          bottomDivider, contentLayout, leftLayout, messageText, nameText, rightLayout,
          subtitleText, timeText, topDivider, unreadCountView);
    }
    // getResourceName maps the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
