/*
 * Holds the RelativeLayout root of item_user_gallery_thumb together with its image and a second
 * child found under image_cover. inflate optionally attaches the new view and then calls bind.
 * bind looks up both children in order and throws with the resource name of the first one missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ItemUserGalleryThumbBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * Named divider but bound to R.id.image_cover, and typed as a plain View, so any widget at that
   * id satisfies it.
   */
  @NonNull
  public final View divider;

  private ItemUserGalleryThumbBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull View divider) {
    this.rootView = rootView;
    this.image = image;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserGalleryThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_gallery_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * image is checked first, so when both children are missing the message names image and not
   * image_cover.
   */
  @NonNull
  public static ItemUserGalleryThumbBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_cover;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast to RelativeLayout is the remaining check, and a different
      // root type fails with a ClassCastException.
      return new ItemUserGalleryThumbBinding((RelativeLayout) rootView, image, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
