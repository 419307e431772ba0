/*
 * Binds the two views of the layout_live_more_item layout: inflate attaches the layout to a
 * caller's parent, and bind looks up item_icon and then item_label under that parent. It throws a
 * NullPointerException naming the first id that finds no view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutLiveMoreItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView itemIcon;

  @NonNull
  public final TextView itemLabel;

  private LayoutLiveMoreItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView itemIcon,
      @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemLabel = itemLabel;
  }

  @NonNull
  public static LayoutLiveMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at run time, so it is rejected here before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_more_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveMoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_icon;
      SimpleDraweeView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view, so both fields are non-null.
      return new LayoutLiveMoreItemBinding(rootView, itemIcon, itemLabel);
    }
    // If item_icon is missing, id still equals R.id.item_icon and the message names it, even when
    // item_label is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
