/*
 * Gives typed access to the views of the dialog_activity_exclusive_apply_invite layout: a
 * LinearLayout root with two avatar images, a name text, an icon image, a tip text and an action
 * text. inflate builds the layout without attaching it, adds it to the parent if asked, and hands
 * it to bind. bind resolves the six children by id in order and throws naming the first missing
 * one.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogActivityExclusiveApplyInviteBinding {
  /**
   * Returned by getRoot and cast from the view given to bind, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar1;

  @NonNull
  public final SimpleDraweeView ivAvatar2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTip;

  /**
   * Filled from R.id.bottomAction rather than from an id named after the field.
   */
  @NonNull
  public final TextView tvAction;

  private DialogActivityExclusiveApplyInviteBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivAvatar1, @NonNull SimpleDraweeView ivAvatar2,
      @NonNull TextView tvName, @NonNull ImageView ivIcon, @NonNull TextView tvTip,
      @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.tvName = tvName;
    this.ivIcon = ivIcon;
    this.tvTip = tvTip;
    this.tvAction = tvAction;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityExclusiveApplyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityExclusiveApplyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activity_exclusive_apply_invite, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityExclusiveApplyInviteBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, with id still holding the id that was
    // not found.
    missingId: {
      id = R.id.iv_avatar1;
      SimpleDraweeView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar2;
      SimpleDraweeView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.bottomAction;
      // findChildViewById returns whatever type it is assigned to. A view with this id that is not
      // a TextView therefore fails with ClassCastException rather than with the missing-view
      // error.
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view.
      return new DialogActivityExclusiveApplyInviteBinding((LinearLayout) rootView, ivAvatar1,
          ivAvatar2, tvName, ivIcon, tvTip, tvAction);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
