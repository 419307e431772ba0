/*
 * Binds four image views, a badge image and a video view from a layout that inflate merges into a
 * caller-supplied parent, which then acts as the root for all lookups. The four images are
 * resolved in first-to-fourth order before the badge and the video view. bind stops at the first
 * id it cannot resolve and throws with that id's resource name instead of returning a partial
 * binding.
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
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class LayoutYuleLiveLinkBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView firstImage;

  @NonNull
  public final SimpleDraweeView secondImage;

  @NonNull
  public final SimpleDraweeView thirdImage;

  @NonNull
  public final SimpleDraweeView fourthImage;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TXCloudVideoView videoView;

  private LayoutYuleLiveLinkBinding(@NonNull View rootView, @NonNull SimpleDraweeView firstImage,
      @NonNull SimpleDraweeView secondImage, @NonNull SimpleDraweeView thirdImage,
      @NonNull SimpleDraweeView fourthImage, @NonNull ImageView badge,
      @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.badge = badge;
    this.videoView = videoView;
  }

  @NonNull
  public static LayoutYuleLiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since everything below both attaches to this parent and
    // searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent and ignores the returned view. With a non-null parent that
    // return value is parent itself, which is then given to bind.
    inflater.inflate(R.layout.layout_yule_live_link, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutYuleLiveLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_image;
      SimpleDraweeView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      SimpleDraweeView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      SimpleDraweeView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      SimpleDraweeView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // The badge field is filled from the view with id cover, so layout edits to that id affect
      // this field.
      id = R.id.cover;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutYuleLiveLinkBinding(rootView, firstImage, secondImage, thirdImage,
          fourthImage, badge, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
