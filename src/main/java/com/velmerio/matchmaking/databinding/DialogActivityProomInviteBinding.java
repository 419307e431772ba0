/*
 * Binds the dialog_activity_proom_invite layout to typed fields: a checkbox, images, a divider and
 * several text views. inflate builds the tree and hands its root to bind. bind resolves nine
 * required children by id and passes them to the private constructor. The first lookup that
 * returns null ends instead in a NullPointerException naming that id, and the root must be a
 * RelativeLayout because bind casts it.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogActivityProomInviteBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Filled from the child with id background_image, not an id named after covers.
   */
  @NonNull
  public final SimpleDraweeView coverImage;

  /**
   * Looked up with overlay_view, so the layout entry to edit for this field is the one carrying
   * that id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Comes from room_name_text.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final TextView statusText;

  /**
   * Filled from the child with id confirm_text.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from header_view, which must be a TextView in this layout; the same id name binds a
   * ConstraintLayout in DialogActivityInviteBinding, and each layout's own view type decides what
   * the lookup returns.
   */
  @NonNull
  public final TextView titleText;

  private DialogActivityProomInviteBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView arrowImage, @NonNull SimpleDraweeView coverImage, @NonNull View dividerView,
      @NonNull ImageView iconImage, @NonNull TextView nameText, @NonNull CheckBox selectCheckBox,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.arrowImage = arrowImage;
    this.coverImage = coverImage;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.selectCheckBox = selectCheckBox;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogActivityProomInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so that bind always gets the inflated root, then adds it to
   * parent only on request; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogActivityProomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activity_proom_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a RelativeLayout and must contain all nine ids, or this method
   * throws.
   */
  @NonNull
  public static DialogActivityProomInviteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // overlay_view is checked first, so it is the id reported when several children are missing
    // together.
    missingId: {
      id = R.id.overlay_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.select_check_box;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.room_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.background_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogActivityProomInviteBinding((RelativeLayout) rootView, arrowImage, coverImage,
          dividerView, iconImage, nameText, selectCheckBox, statusText, subtitleText, titleText);
    }
    // Only reached via a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
