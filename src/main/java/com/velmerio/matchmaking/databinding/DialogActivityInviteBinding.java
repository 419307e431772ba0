/*
 * Holds direct references to the views of the dialog_activity_invite layout, so callers reach its
 * children without repeated id searches. Both inflate overloads inflate that layout and hand the
 * root to bind. bind resolves fifteen required children by id and only then calls the private
 * constructor, so every instance leaves bind with every field set. A missing child stops bind with
 * a NullPointerException naming the first absent id, and a root that is not a RelativeLayout fails
 * on the cast.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogActivityInviteBinding {
  /**
   * Private, so callers reach the root only through getRoot; it is the view passed to bind,
   * already cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Resolved from the child with id header_view rather than an id matching the field name, so
   * search for header_view when changing this part of the layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private DialogActivityInviteBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout actionLayout,
      @NonNull SimpleDraweeView avatarImage, @NonNull SimpleDraweeView backgroundImage,
      @NonNull TextView cancelText, @NonNull ImageView closeImage, @NonNull TextView confirmText,
      @NonNull TextView contentText, @NonNull ImageView iconImage, @NonNull TextView nameText,
      @NonNull View overlayView, @NonNull TextView subtitleText, @NonNull TextView tipText,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.cancelText = cancelText;
    this.closeImage = closeImage;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.overlayView = overlayView;
    this.subtitleText = subtitleText;
    this.tipText = tipText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * Returns the same root on each call; after the one-argument inflate this root has no parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no container to build layout
   * params from, and the caller must attach the root itself.
   */
  @NonNull
  public static DialogActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's layout params are built for that container, but
   * always with attach set to false. With attach set to true the inflater would return parent
   * instead of the inflated root, which bind could not use, so attaching is done by addView
   * afterwards. When attachToParent is true, parent must be non-null because addView is called on
   * it.
   */
  @NonNull
  public static DialogActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root holding these ids, whether just inflated or already on screen; the root
   * itself must be a RelativeLayout, or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static DialogActivityInviteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path
    // while id still holds the id that was not found. If both overlay_view and title_text were
    // absent, the message would name overlay_view because it is checked first.
    missingId: {
      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.background_image;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new DialogActivityInviteBinding((RelativeLayout) rootView, contentLayout, actionLayout,
          avatarImage, backgroundImage, cancelText, closeImage, confirmText, contentText, iconImage,
          nameText, overlayView, subtitleText, tipText, timeText, titleText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
