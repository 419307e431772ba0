/*
 * Gives typed, non-null handles to the twelve views of the layout_live_pk layout. inflate adds
 * that layout's views directly under a caller's parent and passes the parent to bind. bind
 * searches for each id under it in a fixed order, from score_left to pking_view. If all twelve are
 * found it returns a holder with every field set; otherwise it throws a NullPointerException
 * naming the first id with no view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.live.ui.PKingView;

/**
 * Instances exist only through bind, and every field is final, so the references stay fixed for
 * the life of the binding.
 */
public final class LayoutLivePkBinding {
  /**
   * The view bind searched under; for inflate this is the parent supplied by the caller.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView scoreLeft;

  @NonNull
  public final ImageView crownLeft;

  @NonNull
  public final TextView pkTitle;

  @NonNull
  public final TextView pkSubtitle;

  @NonNull
  public final ImageView crownRight;

  @NonNull
  public final SimpleDraweeView avatarRight;

  @NonNull
  public final ConstraintLayout pkContainer;

  @NonNull
  public final TextView scoreRight;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final PKingView pkingView;

  /**
   * Private and positional: bind must pass the views in exactly this order, and swapping two views
   * of the same type would compile but bind the wrong view.
   */
  private LayoutLivePkBinding(@NonNull View rootView, @NonNull TextView scoreLeft,
      @NonNull ImageView crownLeft, @NonNull TextView pkTitle, @NonNull TextView pkSubtitle,
      @NonNull ImageView crownRight, @NonNull SimpleDraweeView avatarRight,
      @NonNull ConstraintLayout pkContainer, @NonNull TextView scoreRight,
      @NonNull TextView countdownText, @NonNull LinearLayout rewardLayout,
      @NonNull TextView rewardText, @NonNull PKingView pkingView) {
    this.rootView = rootView;
    this.scoreLeft = scoreLeft;
    this.crownLeft = crownLeft;
    this.pkTitle = pkTitle;
    this.pkSubtitle = pkSubtitle;
    this.crownRight = crownRight;
    this.avatarRight = avatarRight;
    this.pkContainer = pkContainer;
    this.scoreRight = scoreRight;
    this.countdownText = countdownText;
    this.rewardLayout = rewardLayout;
    this.rewardText = rewardText;
    this.pkingView = pkingView;
  }

  @NonNull
  public static LayoutLivePkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, since @NonNull is not enforced when the code runs, and
    // the message "parent" identifies which argument was null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent and returns parent, so the result is ignored and bind
    // is given parent.
    inflater.inflate(R.layout.layout_live_pk, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLivePkBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block past the return; id is left holding the id
    // that failed, and the code after the block throws.
    missingId: {
      id = R.id.score_left;
      // findChildViewById returns null when no view under rootView has the id; the assignment also
      // casts to TextView, so a view of another class throws ClassCastException instead.
      TextView scoreLeft = ViewBindings.findChildViewById(rootView, id);
      if (scoreLeft == null) {
        break missingId;
      }

      id = R.id.crown_left;
      ImageView crownLeft = ViewBindings.findChildViewById(rootView, id);
      if (crownLeft == null) {
        break missingId;
      }

      id = R.id.pk_title;
      TextView pkTitle = ViewBindings.findChildViewById(rootView, id);
      if (pkTitle == null) {
        break missingId;
      }

      id = R.id.pk_subtitle;
      TextView pkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (pkSubtitle == null) {
        break missingId;
      }

      id = R.id.crown_right;
      ImageView crownRight = ViewBindings.findChildViewById(rootView, id);
      if (crownRight == null) {
        break missingId;
      }

      id = R.id.avatar_right;
      SimpleDraweeView avatarRight = ViewBindings.findChildViewById(rootView, id);
      if (avatarRight == null) {
        break missingId;
      }

      id = R.id.pk_container;
      ConstraintLayout pkContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkContainer == null) {
        break missingId;
      }

      id = R.id.score_right;
      TextView scoreRight = ViewBindings.findChildViewById(rootView, id);
      if (scoreRight == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.reward_layout;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.pking_view;
      // Last of the twelve lookups; PKingView is only located here, and nothing in this code
      // configures it.
      PKingView pkingView = ViewBindings.findChildViewById(rootView, id);
      if (pkingView == null) {
        break missingId;
      }

      // Reached only when all twelve views were found, which is why the fields can be declared
      // non-null.
      return new LayoutLivePkBinding(rootView, scoreLeft, crownLeft, pkTitle, pkSubtitle,
          crownRight, avatarRight, pkContainer, scoreRight, countdownText, rewardLayout, rewardText,
          pkingView);
    }
    // Example: with crown_right absent, the four lookups before it succeed, the search stops with
    // id equal to R.id.crown_right, and the message names it in the package:id/crown_right form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
