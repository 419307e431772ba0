/*
 * Wraps the four child views of the merged layout_prepare_item layout. inflate adds those children
 * directly to a caller-supplied parent, and bind then uses that parent as the root. bind looks the
 * ids up in a fixed order and throws at the first one that is absent, naming it in the message.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velmerio.matchmaking.R;

/**
 * View binding for layout/layout_prepare_item (a <merge> layout: inflate adds its views to the parent, which becomes the root).
 */
public final class LayoutPrepareItemBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view this binding created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final ImageView itemChecked;

  private LayoutPrepareItemBinding(@NonNull View rootView, @NonNull ImageView itemIcon, @NonNull TextView itemTitle, @NonNull TextView itemDesc, @NonNull ImageView itemChecked) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
    this.itemDesc = itemDesc;
    this.itemChecked = itemChecked;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrepareItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merged layout has no view of its own to return, so a null parent is rejected here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_prepare_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPrepareItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // A null lookup breaks out of this block with id still set to that view, which skips the
    // return. For example, if item_desc is absent, the message names item_desc and item_checked is
    // never searched.
    missingId: {
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_checked;
      ImageView itemChecked = ViewBindings.findChildViewById(rootView, id);
      if (itemChecked == null) {
        break missingId;
      }

      return new LayoutPrepareItemBinding(rootView, itemIcon, itemTitle, itemDesc, itemChecked);
    }
    // Turns the int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
