/*
 * Binds the item_user_level_privilege layout by inflating it into a required parent and using that
 * parent as the root; there is no detached inflate and no getRoot. bind finds the title, icon and
 * description views by id in that order. It throws with the resource name of the first one
 * missing.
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

public final class ItemUserLevelPrivilegeBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final TextView descText;

  private ItemUserLevelPrivilegeBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull SimpleDraweeView iconView, @NonNull TextView descText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.descText = descText;
  }

  /**
   * The parent must be non-null, because inflate with a non-null root attaches the layout's views
   * to it and bind then runs on that same parent.
   */
  @NonNull
  public static ItemUserLevelPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_user_level_privilege, parent);
    // The lookups below run on the parent container, so they search everything it holds.
    return bind(parent);
  }

  @NonNull
  public static ItemUserLevelPrivilegeBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // iconView and descText come from privilege_icon and privilege_desc, so these field names do
      // not follow their ids.
      id = R.id.privilege_icon;
      SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.privilege_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // The root is stored uncast, so a parent of any ViewGroup type works.
      return new ItemUserLevelPrivilegeBinding(rootView, titleText, iconView, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
