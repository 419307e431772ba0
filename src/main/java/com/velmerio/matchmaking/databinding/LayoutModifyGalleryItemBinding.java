/*
 * Gathers two ImageViews, a SimpleDraweeView, a plain View and a TextView from one layout into
 * final fields, each found by resource id. bind tries the five ids in order and either returns a
 * binding holding all of them or throws with the name of the first missing id. inflate adds the
 * layout to a parent and binds against that parent, so the parent becomes the root.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutModifyGalleryItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final SimpleDraweeView photoView;

  /**
   * This field is typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView deleteIconView;

  @NonNull
  public final TextView countView;

  private LayoutModifyGalleryItemBinding(@NonNull View rootView,
      @NonNull ImageView firstImageView, @NonNull SimpleDraweeView photoView,
      @NonNull View overlayView, @NonNull ImageView deleteIconView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.photoView = photoView;
    this.overlayView = overlayView;
    this.deleteIconView = deleteIconView;
    this.countView = countView;
  }

  @NonNull
  public static LayoutModifyGalleryItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The five lookups run in the same order as the constructor's arguments. Each null result
    // jumps past the return to the error lines after this block.
    missingId: {
      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.photoView;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.deleteIconView;
      ImageView deleteIconView = ViewBindings.findChildViewById(rootView, id);
      if (deleteIconView == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      return new LayoutModifyGalleryItemBinding((View) rootView, firstImageView, photoView,
          overlayView, deleteIconView, countView);
    }
    // Example: if firstImageView, photoView and overlayView are found but deleteIconView is not,
    // id holds R.id.deleteIconView and that name goes into the message. countView is never looked
    // up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutModifyGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views are added straight into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_modify_gallery_item, parent);
    return bind(parent);
  }
}
