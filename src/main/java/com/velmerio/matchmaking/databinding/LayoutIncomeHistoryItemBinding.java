/*
 * Binds the five views of the income history item layout, whose root must be a ConstraintLayout.
 * inflate builds the layout detached, adds it to parent only when asked, and then calls bind on
 * the new root. bind looks up the amount text, icon image, date, status and title in that order.
 * It throws a NullPointerException naming the first ID it cannot find. getRoot returns the
 * ConstraintLayout.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutIncomeHistoryItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameters run in lookup order: amountText, iconImage, dateText, statusText, titleText.
   * Four of them are TextViews, so positional mistakes would compile without error.
   */
  private LayoutIncomeHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountText, @NonNull SimpleDraweeView iconImage, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncomeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false returns the item's own root and uses parent only for layout
    // params. Setting attachToParent to true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_income_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIncomeHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path.
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child has been found; a root of another class throws
      // ClassCastException.
      return new LayoutIncomeHistoryItemBinding((ConstraintLayout) rootView, amountText, iconImage,
          dateText, statusText, titleText);
    }
    // The resource name of the missing ID is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
