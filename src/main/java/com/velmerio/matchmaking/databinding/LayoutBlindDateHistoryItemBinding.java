/*
 * Wraps one history-item row and holds typed references to its nine named child views, so callers
 * can fill them without repeated lookups. A caller either calls inflate, which builds the row from
 * layout_blind_date_history_item and hands it to bind, or calls bind directly on a row that
 * already exists. bind resolves every child by id in a fixed order. It fails with a
 * NullPointerException naming the first id it cannot find. Every field is final, so the references
 * never change once the binding exists.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.GenderAgeView;

public final class LayoutBlindDateHistoryItemBinding {
  /**
   * Kept private so callers reach the root only through getRoot, typed as the ConstraintLayout
   * that bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView titleText;

  private LayoutBlindDateHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView badgeImage, @NonNull SimpleDraweeView coverImage,
      @NonNull TextView contentText, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView iconImage, @NonNull SimpleDraweeView photo, @NonNull TextView timeText,
      @NonNull SimpleDraweeView thumbnail, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.coverImage = coverImage;
    this.contentText = contentText;
    this.genderAgeView = genderAgeView;
    this.iconImage = iconImage;
    this.photo = photo;
    this.timeText = timeText;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlindDateHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the row's layout parameters without
    // adding the row. Adding happens in the next step and only when attachToParent is true, so
    // list adapters that attach rows themselves can call this too.
    View root = inflater.inflate(R.layout.layout_blind_date_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlindDateHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block and skips the constructor call. Because id
    // is assigned before every lookup, it still holds the failing id when control reaches the
    // error path. Views are searched in this order, not field order, so with both coverImage and
    // photo missing the message names coverImage.
    missingId: {
      id = R.id.badgeImage;
      SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.photo;
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = ViewBindings.findChildViewById(rootView, id);
      if (genderAgeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, a failure
      // separate from the missing-view case below.
      return new LayoutBlindDateHistoryItemBinding((ConstraintLayout) rootView, badgeImage,
          coverImage, contentText, genderAgeView, iconImage, photo, timeText, thumbnail,
          titleText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
