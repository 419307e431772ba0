/*
 * Binds the dialog_live_more layout to four LiveMoreItem views and a LinearLayout container under
 * a RelativeLayout root. inflate creates the tree and defers to bind. bind returns the binding
 * only when all five children are found, and otherwise throws, naming the missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.live.ui.LiveMoreItem;

public final class DialogLiveMoreBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveMoreItem firstItem;

  @NonNull
  public final LiveMoreItem fourthItem;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LiveMoreItem secondItem;

  @NonNull
  public final LiveMoreItem thirdItem;

  /**
   * itemContainer sits second in the arguments, between firstItem and secondItem, matching bind's
   * lookup order. The four LiveMoreItem arguments share a type, so only their position decides
   * which field each one fills.
   */
  private DialogLiveMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveMoreItem firstItem, @NonNull LinearLayout itemContainer,
      @NonNull LiveMoreItem secondItem, @NonNull LiveMoreItem thirdItem,
      @NonNull LiveMoreItem fourthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.itemContainer = itemContainer;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a root with no parent layout params and no attachment.
   */
  @NonNull
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed over for layout params only; attaching is handled by the check below.
    View root = inflater.inflate(R.layout.dialog_live_more, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveMoreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The first missing view ends the search, so later ids are never checked once one fails.
    missingId: {
      id = R.id.first_item;
      // Every lookup runs from rootView, so the items are found wherever they sit under the root,
      // not only inside itemContainer.
      LiveMoreItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.second_item;
      LiveMoreItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.third_item;
      LiveMoreItem thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.fourth_item;
      LiveMoreItem fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogLiveMoreBinding((RelativeLayout) rootView, firstItem, itemContainer,
          secondItem, thirdItem, fourthItem);
    }
    // Example: with fourth_item absent, id is R.id.fourth_item, and the message ends with its
    // resource name, of the form package:id/fourth_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
