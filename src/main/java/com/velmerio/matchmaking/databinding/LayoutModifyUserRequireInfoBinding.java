/*
 * Binds seven ModifyUserItemViews from one layout to final fields named first through seventh,
 * each found by resource id. bind checks them in that order and throws with the resource name of
 * the first missing one. inflate attaches the layout to a caller's parent and then binds that
 * parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.ModifyUserItemView;

/**
 * Every field shares one type. Which view fills which field depends only on the id read in its
 * lookup and on the argument order in the constructor call.
 */
public final class LayoutModifyUserRequireInfoBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ModifyUserItemView firstItem;

  @NonNull
  public final ModifyUserItemView secondItem;

  @NonNull
  public final ModifyUserItemView thirdItem;

  @NonNull
  public final ModifyUserItemView fourthItem;

  @NonNull
  public final ModifyUserItemView fifthItem;

  @NonNull
  public final ModifyUserItemView sixthItem;

  @NonNull
  public final ModifyUserItemView seventhItem;

  private LayoutModifyUserRequireInfoBinding(@NonNull View rootView,
      @NonNull ModifyUserItemView firstItem, @NonNull ModifyUserItemView secondItem,
      @NonNull ModifyUserItemView thirdItem, @NonNull ModifyUserItemView fourthItem,
      @NonNull ModifyUserItemView fifthItem, @NonNull ModifyUserItemView sixthItem,
      @NonNull ModifyUserItemView seventhItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.seventhItem = seventhItem;
  }

  @NonNull
  public static LayoutModifyUserRequireInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups stop at the first null, so at most seven ids are tried, and the return is reached
    // only when all seven succeed.
    missingId: {
      // firstItem takes the view with id educationItem, while the remaining six use ids named
      // after their fields.
      id = R.id.educationItem;
      ModifyUserItemView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.secondItem;
      ModifyUserItemView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.thirdItem;
      ModifyUserItemView thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.fourthItem;
      ModifyUserItemView fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.fifthItem;
      ModifyUserItemView fifthItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthItem == null) {
        break missingId;
      }

      id = R.id.sixthItem;
      ModifyUserItemView sixthItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthItem == null) {
        break missingId;
      }

      id = R.id.seventhItem;
      ModifyUserItemView seventhItem = ViewBindings.findChildViewById(rootView, id);
      if (seventhItem == null) {
        break missingId;
      }

      // All seven arguments have the same type, so reordering them compiles but swaps which view
      // each field holds.
      return new LayoutModifyUserRequireInfoBinding((View) rootView, firstItem, secondItem, thirdItem,
          fourthItem, fifthItem, sixthItem, seventhItem);
    }
    // Example: with the first four views found and fifthItem absent, id is R.id.fifthItem and the
    // message names it. sixthItem and seventhItem are never searched in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutModifyUserRequireInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull adds no run-time check, and the layout is inflated straight into parent, so a null
    // parent is rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_modify_user_require_info, parent);
    return bind(parent);
  }
}
