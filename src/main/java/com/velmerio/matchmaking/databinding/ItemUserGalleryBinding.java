/*
 * Wraps the item_user_gallery layout, whose top-level view is itself the SimpleDraweeView, so
 * there are no children to look up and the only reference kept is the root.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ItemUserGalleryBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  private ItemUserGalleryBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the root only for null and then casts it, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  public static ItemUserGalleryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserGalleryBinding((SimpleDraweeView) rootView);
  }
}
