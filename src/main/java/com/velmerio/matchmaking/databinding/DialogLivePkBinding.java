/*
 * Binds the dialog_live_pk layout, with a ConstraintLayout root, to a left and a right pair of
 * avatar and name views plus a score text. inflate creates the tree and hands it to bind. bind
 * requires all five children and throws, naming the first one it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogLivePkBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView leftAvatar;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final TextView rightName;

  @NonNull
  public final SimpleDraweeView rightAvatar;

  @NonNull
  public final TextView scoreText;

  /**
   * Arguments alternate avatar and name per side, while the fields list the names together. Since
   * both name arguments are TextViews, only position keeps left and right apart.
   */
  private DialogLivePkBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView leftAvatar, @NonNull TextView leftName,
      @NonNull SimpleDraweeView rightAvatar, @NonNull TextView rightName,
      @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.leftAvatar = leftAvatar;
    this.leftName = leftName;
    this.rightAvatar = rightAvatar;
    this.rightName = rightName;
    this.scoreText = scoreText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the root with no parent layout params and attaches it nowhere.
   */
  @NonNull
  public static DialogLivePkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can generate layout params; attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.dialog_live_pk, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The lookups run left side first, then right, then score, and the first miss ends the block
    // with id holding that view's id.
    missingId: {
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

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogLivePkBinding((ConstraintLayout) rootView, leftAvatar, leftName,
          rightAvatar, rightName, scoreText);
    }
    // Example: if right_avatar is absent, id is R.id.right_avatar, and the message ends with its
    // resource name, of the form package:id/right_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
