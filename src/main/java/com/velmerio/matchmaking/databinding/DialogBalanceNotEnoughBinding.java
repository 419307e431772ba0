/*
 * Gives typed access to the views of the dialog_balance_not_enough layout: an icon, a close image,
 * a message, cancel and confirm text, a divider and a title. inflate builds the layout and passes
 * its root to bind. bind checks seven required child ids in order and only constructs the binding
 * when all are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class DialogBalanceNotEnoughBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Comes from balance_cancel_text; iconImage, closeImage and messageText also use
   * balance_-prefixed ids, while confirmText, dividerView and titleText do not.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView messageText;

  /**
   * Filled from the child with id header_view, which has to be a TextView in this layout.
   */
  @NonNull
  public final TextView titleText;

  private DialogBalanceNotEnoughBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView cancelText, @NonNull ImageView closeImage, @NonNull TextView confirmText,
      @NonNull SimpleDraweeView iconImage,
      @NonNull View dividerView, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.cancelText = cancelText;
    this.closeImage = closeImage;
    this.confirmText = confirmText;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBalanceNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, with attach set to false, and then attaches
   * through addView so the returned binding's root is the inflated view; parent must be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static DialogBalanceNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_balance_not_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBalanceNotEnoughBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run from balance_icon_image to header_view, and a break leaves id on the first one
    // that returned null, which is the id the exception reports.
    missingId: {
      id = R.id.balance_icon_image;
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.balance_close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.balance_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.balance_cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogBalanceNotEnoughBinding((RelativeLayout) rootView, cancelText, closeImage,
          confirmText, iconImage, dividerView, messageText, titleText);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
