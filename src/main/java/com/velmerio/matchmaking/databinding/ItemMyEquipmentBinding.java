/*
 * Gives typed access to the seven child views of the item_my_equipment layout under a
 * RelativeLayout root: an icon, a badge, four text labels and a divider. inflate creates the tree
 * and always ends in bind. bind looks the children up by id and builds an instance only if every
 * one is found. The constructor takes its views in lookup order, not field declaration order, so
 * assignments must be matched by name.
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

public final class ItemMyEquipmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View divider;

  /**
   * Parameters follow bind's lookup order rather than field order. Four of them are TextView, so
   * passing them in the wrong position still compiles but wires labels to the wrong fields.
   */
  private ItemMyEquipmentBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView nameText, @NonNull SimpleDraweeView icon, @NonNull TextView levelText,
      @NonNull ImageView badge, @NonNull TextView statusText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.levelText = levelText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params; when attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_my_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyEquipmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // The first absent id in this sequence is the one named in the error; the ids after it are
    // never checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, or it throws ClassCastException; arguments are in
      // the constructor's parameter order.
      return new ItemMyEquipmentBinding((RelativeLayout) rootView, divider, nameText, icon,
          levelText, badge, statusText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
