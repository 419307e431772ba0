/*
 * Binds the dialog_party_link_apply layout, which has a RelativeLayout root, into five required
 * views: a Fresco SimpleDraweeView, a title, a description, a confirm text and a cancel text.
 * inflate builds the layout and passes its root to bind. bind looks up the ids in order and
 * returns a binding only when all are present; otherwise it throws with the first missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogPartyLinkApplyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  private DialogPartyLinkApplyBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull TextView confirmText,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyLinkApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyLinkApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create fitting layout params without attaching. Attaching
    // happens by hand below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_party_link_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartyLinkApplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any failed lookup breaks to the throw. id keeps the id of the view that was not found.
    missingId: {
      id = R.id.dialog_party_link_apply_avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dialog_party_link_apply_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dialog_party_link_apply_description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // confirmText is looked up with the same id that DialogMiniCardManageBinding uses for its
      // first text. Renaming that id in one layout affects both bindings.
      id = R.id.dialog_mini_card_manage_first_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // cancelText is bound to the view with id tv_sure.
      id = R.id.tv_sure;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // all five views are found.
      return new DialogPartyLinkApplyBinding((RelativeLayout) rootView, avatarView, titleText,
          descriptionText, confirmText, cancelText);
    }
    // For example, if tv_sure is absent, id is R.id.tv_sure, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
