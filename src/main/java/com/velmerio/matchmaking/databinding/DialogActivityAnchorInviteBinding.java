/*
 * Gives typed access to the views of the dialog_activity_anchor_invite layout, whose root is a
 * ConstraintLayout holding a banner, texts, a check box, dividers, a close image, and action and
 * footer areas. Both inflate overloads end in bind. bind looks up the children by id in a fixed
 * order and either builds the binding or throws naming the first id not found. Several fields take
 * their view from an id with a different name, so field names do not map one-to-one onto layout
 * ids.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.youth.banner.Banner;

public final class DialogActivityAnchorInviteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvHint3;

  @NonNull
  public final ConstraintLayout layoutFooter;

  private DialogActivityAnchorInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull TextView tvTitle, @NonNull ConstraintLayout layoutContent,
      @NonNull CheckBox checkBox, @NonNull TextView tvSubtitle, @NonNull View divider,
      @NonNull TextView tvConfirm, @NonNull LinearLayout layoutActions,
      @NonNull ImageView ivClose, @NonNull TextView tvCancel, @NonNull View divider2,
      @NonNull TextView tvHint1, @NonNull TextView tvHint2, @NonNull TextView tvHint3,
      @NonNull ConstraintLayout layoutFooter) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvTitle = tvTitle;
    this.layoutContent = layoutContent;
    this.checkBox = checkBox;
    this.tvSubtitle = tvSubtitle;
    this.divider = divider;
    this.tvConfirm = tvConfirm;
    this.layoutActions = layoutActions;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.divider2 = divider2;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
    this.layoutFooter = layoutFooter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityAnchorInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent, so its own layout_
    // attributes are not applied until it is added to a parent that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityAnchorInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attachToRoot false, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_activity_anchor_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityAnchorInviteBinding bind(@NonNull View rootView) {
    // id keeps the id currently being looked up, so the code after the labeled block can name it.
    int id;
    // Each break jumps past the return to the throw. The 15 lookups run in order, and the first
    // missing one stops the rest.
    missingId: {
      id = R.id.bannerAnchor;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      // Found as a plain View, so a view of any type with this id is accepted here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tvHint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tvHint3;
      TextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      id = R.id.bottomAction;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      // The root is not looked up: it is rootView cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new DialogActivityAnchorInviteBinding((ConstraintLayout) rootView, banner, tvTitle,
          layoutContent, checkBox, tvSubtitle, divider, tvConfirm, layoutActions, ivClose, tvCancel,
          divider2, tvHint1, tvHint2, tvHint3, layoutFooter);
    }
    // The message uses the resource name of the failing id, such as a name ending in id/divider2,
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
