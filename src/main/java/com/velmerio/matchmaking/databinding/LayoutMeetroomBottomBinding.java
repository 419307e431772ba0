/*
 * Binds the meet-room bottom layout's nine child views (six icons, an avatar image, a badge view
 * and an unread-count view) into final fields. inflate adds the layout's views straight into a
 * caller-supplied parent and then binds against that parent, so the parent itself becomes the
 * search root. bind checks each id in declaration order and throws on the first one that is
 * absent, so a returned binding never holds a null field.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

public final class LayoutMeetroomBottomBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final View badgeView;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  @NonNull
  public final ImageView sixthIcon;

  /**
   * Private, so the only way to get an instance is through bind, once all nine lookups have
   * succeeded.
   */
  private LayoutMeetroomBottomBinding(@NonNull View rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull SimpleDraweeView avatarImage,
      @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon,
      @NonNull View badgeView, @NonNull UnreadCountTextView unreadCountView,
      @NonNull ImageView sixthIcon) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.avatarImage = avatarImage;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.badgeView = badgeView;
    this.unreadCountView = unreadCountView;
    this.sixthIcon = sixthIcon;
  }

  @NonNull
  public static LayoutMeetroomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs at runtime because @NonNull is not enforced. With a null parent the inflater
    // would attach nothing, and bind would then fail with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Each call adds another copy,
    // and later lookups return the first match found.
    inflater.inflate(R.layout.layout_meetroom_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMeetroomBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The label lets any failed lookup jump past the return to the throw below, with id naming
    // that lookup. If the badge view is missing, the first five lookups succeed, id holds
    // R.id.badge_view, and the last two are never tried.
    missingId: {
      id = R.id.layout_meetroom_bottom_first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifth_icon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_unread_count_view;
      // The lookup is generic, so a view under this id of another class throws ClassCastException
      // at this assignment instead of yielding null.
      UnreadCountTextView unreadCountView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountView == null) {
        break missingId;
      }

      id = R.id.sixth_icon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      // All nine views are non-null here. rootView is stored as a plain View, since no cast is
      // done.
      return new LayoutMeetroomBottomBinding(rootView, firstIcon, secondIcon, avatarImage,
          thirdIcon, fourthIcon, fifthIcon, badgeView, unreadCountView, sixthIcon);
    }
    // Builds the message from the resource name of the failed id, so it ends in a form like
    // id/sixth_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
