/*
 * Binds five views of layout_verify_item, a title, icon, description, status label and divider,
 * after the layout is inflated into a given parent. inflate adds the content to parent and binds
 * parent, so the binding's root is that parent and no getRoot is offered. bind finds the views in
 * field order and reports the first missing id in a NullPointerException.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutVerifyItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final View dividerView;

  private LayoutVerifyItemBinding(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView descView, @NonNull TextView statusView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.descView = descView;
    this.statusView = statusView;
    this.dividerView = dividerView;
  }

  /**
   * Requires a parent because the content is attached to it and then bound through it; a null
   * parent fails with the message parent before inflation.
   */
  @NonNull
  public static LayoutVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, and its return value, parent
    // itself, is not needed.
    inflater.inflate(R.layout.layout_verify_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutVerifyItemBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // titleView, iconView and dividerView come from verify-prefixed ids, while descView and
      // statusView use ids equal to their field names.
      id = R.id.verifyTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.verifyIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.descView;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.verifyDividerView;
      // dividerView is typed as plain View, so any view class under this id is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new LayoutVerifyItemBinding(rootView, titleView, iconView, descView, statusView,
          dividerView);
    }
    // Only reached through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
