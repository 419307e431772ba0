/*
 * Binds a title TextView, a value TextView and a divider View from one small layout, looking each
 * up by resource id. bind throws naming the first missing id, and inflate attaches the layout to a
 * parent and binds against that parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutModifyUserItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final View dividerView;

  private LayoutModifyUserItemBinding(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull TextView valueView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.dividerView = dividerView;
  }

  @NonNull
  public static LayoutModifyUserItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The block is left early at the first null. For example, it stops at itemValueView when only
    // itemTitleView exists.
    missingId: {
      id = R.id.itemTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.itemValueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new LayoutModifyUserItemBinding((View) rootView, titleView, valueView, dividerView);
    }
    // getResourceName expands the int id into a name for the message, so a failure points at the
    // layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutModifyUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go straight into parent, so bind(parent) then finds them among parent's children.
    inflater.inflate(R.layout.layout_modify_user_item, parent);
    return bind(parent);
  }
}
