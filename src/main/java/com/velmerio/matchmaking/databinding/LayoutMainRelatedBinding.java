/*
 * Gives typed, non-null handles to the ten views of the layout_main_related layout. inflate
 * attaches that layout's views to a caller's parent and passes the parent to bind, which looks up
 * each id under it in a fixed order. The holder is built only when every lookup succeeds; the
 * first missing id ends the search with a NullPointerException that names it.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

/**
 * All fields are final and are set only by the private constructor, which only bind calls.
 */
public final class LayoutMainRelatedBinding {
  /**
   * The view bind searched under; for bindings from inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView avatarOne;

  @NonNull
  public final ConstraintLayout cardOne;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView subtitleOne;

  @NonNull
  public final ConstraintLayout cardTwo;

  @NonNull
  public final UserAvatarView avatarTwo;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final TextView subtitleTwo;

  @NonNull
  public final TextView statusText;

  /**
   * Typed as plain View, so any view class under divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  /**
   * The two cards share field types pairwise (UserAvatarView, ConstraintLayout, TextView), so a
   * mixed-up argument order would compile and bind views to the wrong card.
   */
  private LayoutMainRelatedBinding(@NonNull View rootView, @NonNull UserAvatarView avatarOne,
      @NonNull ConstraintLayout cardOne, @NonNull TextView titleOne, @NonNull TextView subtitleOne,
      @NonNull ConstraintLayout cardTwo, @NonNull UserAvatarView avatarTwo,
      @NonNull TextView titleTwo, @NonNull TextView subtitleTwo, @NonNull TextView statusText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.avatarOne = avatarOne;
    this.cardOne = cardOne;
    this.titleOne = titleOne;
    this.subtitleOne = subtitleOne;
    this.cardTwo = cardTwo;
    this.avatarTwo = avatarTwo;
    this.titleTwo = titleTwo;
    this.subtitleTwo = subtitleTwo;
    this.statusText = statusText;
    this.dividerView = dividerView;
  }

  @NonNull
  public static LayoutMainRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not reject null at run time, so a null parent fails here before the
    // layout is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views under parent and returns parent, so the lookups run against parent.
    inflater.inflate(R.layout.layout_main_related, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMainRelatedBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block past the return, and the code below throws with the
    // id that failed.
    missingId: {
      id = R.id.avatar_one;
      // avatar_one is searched before card_one, so if both are missing the error names avatar_one.
      UserAvatarView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.card_one;
      ConstraintLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.subtitle_one;
      TextView subtitleOne = ViewBindings.findChildViewById(rootView, id);
      if (subtitleOne == null) {
        break missingId;
      }

      id = R.id.card_two;
      ConstraintLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.avatar_two;
      UserAvatarView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.subtitle_two;
      TextView subtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTwo == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Last lookup; passing it means every one of the ten views was found.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new LayoutMainRelatedBinding(rootView, avatarOne, cardOne, titleOne, subtitleOne,
          cardTwo, avatarTwo, titleTwo, subtitleTwo, statusText, dividerView);
    }
    // Example: if status_text is missing, the eight lookups before it succeed, id equals
    // R.id.status_text, and the message names it in the package:id/status_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
