/*
 * Binds the PK animation layout to typed fields. The layout has two mirrored sides, each a
 * ConstraintLayout container holding an avatar image, a name text and a score text, plus three
 * image views for center, left and right effects. inflate adds the layout into parent and passes
 * parent to bind, so the parent acts as the root. bind looks up all eleven children by ID in a
 * fixed order and builds the binding only when every one exists. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutPkAnimBinding {
  /**
   * Set from the view passed to bind, which after inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final SimpleDraweeView leftAvatar;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final TextView leftScore;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final SimpleDraweeView rightAvatar;

  @NonNull
  public final TextView rightName;

  @NonNull
  public final TextView rightScore;

  @NonNull
  public final SimpleDraweeView fxCenter;

  @NonNull
  public final SimpleDraweeView fxLeft;

  @NonNull
  public final SimpleDraweeView fxRight;

  /**
   * Only bind calls this, after confirming each argument is non-null, so every public field refers
   * to a view that was actually found.
   */
  private LayoutPkAnimBinding(@NonNull View rootView, @NonNull ConstraintLayout leftContainer,
      @NonNull SimpleDraweeView leftAvatar, @NonNull TextView leftName,
      @NonNull TextView leftScore, @NonNull ConstraintLayout rightContainer,
      @NonNull SimpleDraweeView rightAvatar, @NonNull TextView rightName,
      @NonNull TextView rightScore, @NonNull SimpleDraweeView fxCenter,
      @NonNull SimpleDraweeView fxLeft, @NonNull SimpleDraweeView fxRight) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.leftAvatar = leftAvatar;
    this.leftName = leftName;
    this.leftScore = leftScore;
    this.rightContainer = rightContainer;
    this.rightAvatar = rightAvatar;
    this.rightName = rightName;
    this.rightScore = rightScore;
    this.fxCenter = fxCenter;
    this.fxLeft = fxLeft;
    this.fxRight = fxRight;
  }

  @NonNull
  public static LayoutPkAnimBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast here with the message "parent", before inflate tries to attach
    // views to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached under parent, and the returned view is ignored in favor of parent
    // itself.
    inflater.inflate(R.layout.layout_pk_anim, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPkAnimBinding bind(@NonNull View rootView) {
    int id;
    // Left-side views are checked before right-side ones, and the effect views come last. The
    // labeled break skips every later lookup once one fails.
    missingId: {
      id = R.id.left_container;
      ConstraintLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.left_avatar;
      SimpleDraweeView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.left_name;
      TextView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }

      id = R.id.left_score;
      TextView leftScore = ViewBindings.findChildViewById(rootView, id);
      if (leftScore == null) {
        break missingId;
      }

      id = R.id.right_container;
      ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.right_avatar;
      SimpleDraweeView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.right_name;
      TextView rightName = ViewBindings.findChildViewById(rootView, id);
      if (rightName == null) {
        break missingId;
      }

      id = R.id.right_score;
      TextView rightScore = ViewBindings.findChildViewById(rootView, id);
      if (rightScore == null) {
        break missingId;
      }

      // These three IDs are written in camel case, unlike the others, so the layout's IDs must
      // match that spelling exactly or bind fails at this step.
      id = R.id.fxCenter;
      SimpleDraweeView fxCenter = ViewBindings.findChildViewById(rootView, id);
      if (fxCenter == null) {
        break missingId;
      }

      id = R.id.fxLeft;
      SimpleDraweeView fxLeft = ViewBindings.findChildViewById(rootView, id);
      if (fxLeft == null) {
        break missingId;
      }

      id = R.id.fxRight;
      SimpleDraweeView fxRight = ViewBindings.findChildViewById(rootView, id);
      if (fxRight == null) {
        break missingId;
      }

      return new LayoutPkAnimBinding(rootView, leftContainer, leftAvatar, leftName, leftScore,
          rightContainer, rightAvatar, rightName, rightScore, fxCenter, fxLeft, fxRight);
    }
    // Example: with both sides present but fxLeft absent, id holds R.id.fxLeft and the message
    // ends in id/fxLeft.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
