/*
 * Binds the dialog_party_link_confirm layout, which has a RelativeLayout root, into eight required
 * views: an avatar, title, message, icon, name, divider, confirm text and cancel text. Both
 * inflate overloads build the layout and pass its root to bind. bind finds each child by id in a
 * fixed order. It returns a binding only if all eight exist; otherwise it throws naming the first
 * id that was not found.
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
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

/**
 * Every field is set once from a successful bind and is never null.
 */
public final class DialogPartyLinkConfirmBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  private DialogPartyLinkConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull ImageView iconView, @NonNull TextView nameText,
      @NonNull View divider, @NonNull TextView confirmText, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.iconView = iconView;
    this.nameText = nameText;
    this.divider = divider;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyLinkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still yields layout params for it. The manual
    // addView keeps the layout root as the value handed to bind. attachToParent true requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_party_link_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartyLinkConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A null lookup breaks out of this block and skips every later lookup and the return. id then
    // holds the failed id.
    missingId: {
      id = R.id.dialog_party_link_confirm_avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dialog_party_link_confirm_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dialog_party_link_confirm_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_party_link_confirm_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.dialog_party_link_confirm_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The divider is a plain View, so any view type under this id satisfies the lookup.
      id = R.id.dialog_party_link_confirm_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The confirm and cancel lookups reuse ids from other dialogs:
      // dialog_mini_card_manage_first_text, as in DialogMiniCardManageBinding, and tv_sure, as in
      // DialogPartyLinkApplyBinding.
      id = R.id.dialog_mini_card_manage_first_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The cast runs last and throws ClassCastException if the root is not a RelativeLayout.
      return new DialogPartyLinkConfirmBinding((RelativeLayout) rootView, avatarView, titleText,
          messageText, iconView, nameText, divider, confirmText, cancelText);
    }
    // For example, if the icon is missing, id is R.id.dialog_party_link_confirm_icon_view, and
    // getResourceName gives its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
