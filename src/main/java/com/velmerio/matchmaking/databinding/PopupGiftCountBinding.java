/*
 * Binds the popup_gift_count layout: a LinearLayout root holding six LinearLayout children,
 * reached through option1 to option6. inflate builds the layout and defers to bind. bind looks the
 * children up in order from option_1 to option_6 and throws on the first that is absent, so only a
 * full set of six produces a binding.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class PopupGiftCountBinding {
  @NonNull
  public final LinearLayout option1;

  @NonNull
  public final LinearLayout option2;

  @NonNull
  public final LinearLayout option3;

  @NonNull
  public final LinearLayout option4;

  @NonNull
  public final LinearLayout option5;

  @NonNull
  public final LinearLayout option6;

  /**
   * Private and reached through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  private PopupGiftCountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout option1,
      @NonNull LinearLayout option2, @NonNull LinearLayout option3, @NonNull LinearLayout option4,
      @NonNull LinearLayout option5, @NonNull LinearLayout option6) {
    this.rootView = rootView;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGiftCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false so the view returned is the
    // popup's own root.
    View root = inflater.inflate(R.layout.popup_gift_count, parent, false);
    // Attaching afterwards means a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftCountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id tracks the current lookup so that the throw below can name whichever option was not
    // found.
    missingId: {
      id = R.id.option_1;
      LinearLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      LinearLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option_3;
      LinearLayout option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option_4;
      LinearLayout option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option_5;
      LinearLayout option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.option_6;
      LinearLayout option6 = ViewBindings.findChildViewById(rootView, id);
      if (option6 == null) {
        break missingId;
      }

      // Only the root is cast here; the six children were already checked as LinearLayout by their
      // typed assignments.
      return new PopupGiftCountBinding((LinearLayout) rootView, option1, option2, option3, option4,
          option5, option6);
    }
    // Example: if option_1 to option_3 are found and option_4 is not, id equals R.id.option_4 and
    // the message ends with id/option_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
