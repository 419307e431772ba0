/*
 * Binds the proom_dialog_link_confirm layout: a RelativeLayout root with an image, an icon, title
 * and subtitle texts, a divider and a confirm text. Either inflate overload builds the layout and
 * passes its root to bind. bind resolves the six children in order and throws a
 * NullPointerException naming the first absent id. The one-argument inflate covers callers that
 * have no parent view.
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

public final class ProomDialogLinkConfirmBinding {
  @NonNull
  public final TextView confirmText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final RelativeLayout rootView;

  private ProomDialogLinkConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull View divider, @NonNull TextView subtitleText, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.confirmText = confirmText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build layout params from, so the root's XML layout
    // attributes are not applied during this inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.proom_dialog_link_confirm, parent, false);
    // Reached with attachToParent true only when a non-null parent was given; otherwise addView
    // cannot run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The three link_confirm_ ids feed titleText, divider and subtitleText, so error messages
      // show the prefixed ids rather than the field names.
      id = R.id.link_confirm_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.link_confirm_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.link_confirm_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      return new ProomDialogLinkConfirmBinding((RelativeLayout) rootView, image, icon, titleText,
          divider, subtitleText, confirmText);
    }
    // Example: if image is found but icon is not, id equals R.id.icon and the message ends with
    // id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
