/*
 * Binds the nine child views of a room bottom bar: five images, two drawee images, a generic badge
 * view and an unread-count text view. bind resolves each id under the root in a fixed order and
 * stops at the first one that is absent, throwing an exception that names it. Only when all nine
 * are found does it build the binding. inflate attaches the layout to a given parent and binds
 * against that parent, so the binding's root is the parent, not the inflated layout.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

/**
 * Each public field is final and set once in the private constructor, so a binding keeps referring
 * to the views found at bind time.
 */
public final class LayoutProomBottomBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final SimpleDraweeView draweeView1;

  @NonNull
  public final SimpleDraweeView draweeView2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final View view;

  @NonNull
  public final UnreadCountTextView unreadCountTextView;

  private LayoutProomBottomBinding(@NonNull View rootView, @NonNull ImageView imageView1,
      @NonNull SimpleDraweeView draweeView1, @NonNull SimpleDraweeView draweeView2,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull View view,
      @NonNull UnreadCountTextView unreadCountTextView) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.draweeView1 = draweeView1;
    this.draweeView2 = draweeView2;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.view = view;
    this.unreadCountTextView = unreadCountTextView;
  }

  @NonNull
  public static LayoutProomBottomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and identifies which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.layout_meetroom_bottom_first_icon;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_second_icon;
      SimpleDraweeView draweeView1 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView1 == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_avatar_image;
      SimpleDraweeView draweeView2 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView2 == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_third_icon;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // This id has a different name prefix from its neighbours but is checked the same way: a
      // layout lacking it fails here even if the later icons exist.
      id = R.id.layout_portrait_live_audience_bottom_image_three;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_fourth_icon;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.fifth_icon;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // badge_view is bound as a plain View, so any widget type with this id satisfies the lookup.
      id = R.id.badge_view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_bottom_unread_count_view;
      // The lookup's generic return type is inferred from the variable. A view with this id that
      // is not an UnreadCountTextView therefore causes a ClassCastException here rather than a
      // null.
      UnreadCountTextView unreadCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountTextView == null) {
        break missingId;
      }

      return new LayoutProomBottomBinding(rootView, imageView1, draweeView1, draweeView2, imageView2,
          imageView3, imageView4, imageView5, view, unreadCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutProomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent" instead of failing later inside
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_proom_bottom, parent);
    return bind(parent);
  }
}
