/*
 * Binds the layout for one video preview item: inflate builds it for the given parent, and bind
 * finds a SystemVideoPlayView, a PhotoDraweeView and a cover image by id and returns them with the
 * root. bind throws as soon as one required child is missing, so a returned binding has all three
 * views, and getRoot gives back the RelativeLayout root.
 */
package com.dalrivex.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dalrivex.album.R;
import com.dalrivex.album.views.PhotoDraweeView;
import com.dalrivex.album.views.SystemVideoPlayView;

public final class ItemVideoPreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SystemVideoPlayView videoPlayView;

  @NonNull
  public final PhotoDraweeView photoView;

  @NonNull
  public final ImageView coverImage;

  private ItemVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SystemVideoPlayView videoPlayView, @NonNull PhotoDraweeView photoView,
      @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.videoPlayView = videoPlayView;
    this.photoView = photoView;
    this.coverImage = coverImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the parent's layout params; a true attachToParent needs a non-null
    // parent, which receives the view through addView.
    View root = inflater.inflate(R.layout.item_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.video_play_view;
      SystemVideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a RelativeLayout.
      return new ItemVideoPreviewBinding((RelativeLayout) rootView, videoPlayView, photoView,
          coverImage);
    }
    // The numeric id of the missing view is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
