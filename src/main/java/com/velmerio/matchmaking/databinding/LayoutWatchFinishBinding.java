/*
 * Collects typed references to the eight views of a layout that is inflated straight into a
 * caller-supplied parent, so the parent itself becomes the binding's root. inflate attaches the
 * layout's children to the parent and then runs bind on that parent. bind checks each required id
 * in a fixed order and either returns a fully populated binding or throws naming the first id it
 * did not find. No view is optional, so a layout edit that drops any of these ids makes every bind
 * call fail.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutWatchFinishBinding {
  /**
   * This is the view the lookups ran against; after inflate it is the parent, not a view created
   * by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View shadow;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countText;

  private LayoutWatchFinishBinding(@NonNull View rootView, @NonNull RecyclerView list,
      @NonNull SimpleDraweeView image, @NonNull ImageView icon, @NonNull View shadow,
      @NonNull ImageView arrow, @NonNull TextView label, @NonNull LinearLayout container,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.list = list;
    this.image = image;
    this.icon = icon;
    this.shadow = shadow;
    this.arrow = arrow;
    this.label = label;
    this.container = container;
    this.countText = countText;
  }

  @NonNull
  public static LayoutWatchFinishBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the children land directly in it and the
    // returned view is parent again. Calling this twice on one parent adds a second copy of the
    // children.
    inflater.inflate(R.layout.layout_watch_finish, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWatchFinishBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it still holds the id that failed.
    // For example, if image is absent, id equals R.id.image and the later ids are never checked.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.finish_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.finish_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new LayoutWatchFinishBinding(rootView, list, image, icon, shadow, arrow, label,
          container, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
