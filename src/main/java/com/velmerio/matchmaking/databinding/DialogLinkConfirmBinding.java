/*
 * Binds the dialog_link_confirm layout to six typed child fields plus its RelativeLayout root. The
 * inflate overloads create the view tree and delegate to bind. bind checks the children one by one
 * and throws on the first id it cannot find.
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

public final class DialogLinkConfirmBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order, with iconImage coming before confirmButton. Because
   * the three TextView arguments are matched only by position, bind must keep this order.
   */
  private DialogLinkConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView cancelButton,
      @NonNull ImageView iconImage, @NonNull TextView confirmButton,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cancelButton = cancelButton;
    this.iconImage = iconImage;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The detached form: no parent supplies layout params, and nothing is attached.
   */
  @NonNull
  public static DialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can create layout params for the root; attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.dialog_link_confirm, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkConfirmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first missing view, so the exception always names the earliest missing
    // id in this sequence.
    missingId: {
      // These ids carry a link_confirm prefix that the field names do not, so the layout must
      // define link_confirm_avatar, link_confirm_cancel, link_confirm_icon and link_confirm_ok.
      id = R.id.link_confirm_avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.link_confirm_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.link_confirm_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.link_confirm_ok;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogLinkConfirmBinding((RelativeLayout) rootView, avatar, cancelButton,
          iconImage, confirmButton, messageText, titleText);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/message_text, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
