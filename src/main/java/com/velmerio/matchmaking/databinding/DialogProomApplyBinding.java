/*
 * Wraps the dialog_proom_apply layout, which holds two ConstraintLayout panels with a divider, a
 * SimpleDraweeView and text views around them. The nine children are exposed as final fields under
 * a LinearLayout root. inflate loads the layout and hands the root to bind. bind checks each child
 * in a fixed order and builds the object only when all nine are present. Otherwise it stops at the
 * first absent one and throws with that id's resource name.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogProomApplyBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the topPanel id; bottomPanel is the second ConstraintLayout found under the same
   * root.
   */
  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Bound to the applyDivider id rather than an id named divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final View secondDivider;

  /**
   * secondAvatar is a distinct view from avatar, looked up by its own secondAvatar id.
   */
  @NonNull
  public final SimpleDraweeView secondAvatar;

  @NonNull
  public final TextView statusText;

  /**
   * Bound to the row2Text id, not an id named actionText.
   */
  @NonNull
  public final TextView actionText;

  /**
   * Private, so instances come only from bind, with every argument already checked non-null.
   */
  private DialogProomApplyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout topPanel, @NonNull View divider,
      @NonNull SimpleDraweeView avatar, @NonNull TextView nameText,
      @NonNull ConstraintLayout bottomPanel, @NonNull View secondDivider,
      @NonNull SimpleDraweeView secondAvatar, @NonNull TextView statusText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.topPanel = topPanel;
    this.divider = divider;
    this.avatar = avatar;
    this.nameText = nameText;
    this.bottomPanel = bottomPanel;
    this.secondDivider = secondDivider;
    this.secondAvatar = secondAvatar;
    this.statusText = statusText;
    this.actionText = actionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProomApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProomApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false returns the layout's own root, which bind needs
    // for its lookups and for the LinearLayout cast. Attaching here would return parent instead.
    View root = inflater.inflate(R.layout.dialog_proom_apply, parent, false);
    // When attachToParent is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProomApplyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every break leaves id set to the last id tried. If avatar is absent, the block exits with id
    // equal to R.id.avatar and the later children are never looked up.
    missingId: {
      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The local name divider differs from the id applyDivider; the message after the block
      // reports the id name.
      id = R.id.applyDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.secondAvatar;
      SimpleDraweeView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Looked up by row2Text, but stored as actionText.
      id = R.id.row2Text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new DialogProomApplyBinding((LinearLayout) rootView, topPanel, divider, avatar,
          nameText, bottomPanel, secondDivider, secondAvatar, statusText, actionText);
    }
    // Reached only through a break; id then names the first child in lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
