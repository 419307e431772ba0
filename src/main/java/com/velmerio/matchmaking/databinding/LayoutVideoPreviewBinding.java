/*
 * Binds layout_video_preview, a RelativeLayout root holding a cover image, a play icon and a video
 * player view, to typed fields. inflate builds the tree with parent's layout parameters and passes
 * the root to bind. bind finds coverView, playIconView and videoView in that order and builds the
 * binding only when all three exist; the first missing one is named in a NullPointerException.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.video.QHVideoPlayView;

public final class LayoutVideoPreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final ImageView playIconView;

  /**
   * Typed as QHVideoPlayView, so the view under R.id.videoView must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QHVideoPlayView videoView;

  private LayoutVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView coverView, @NonNull ImageView playIconView,
      @NonNull QHVideoPlayView videoView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.playIconView = playIconView;
    this.videoView = videoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is only attached when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPreviewBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the view being searched for, so the
    // remaining lookups are skipped and that id is reported.
    missingId: {
      id = R.id.coverView;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.playIconView;
      ImageView playIconView = ViewBindings.findChildViewById(rootView, id);
      if (playIconView == null) {
        break missingId;
      }

      id = R.id.videoView;
      QHVideoPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, which getRoot returns with that
      // type.
      return new LayoutVideoPreviewBinding((RelativeLayout) rootView, coverView, playIconView,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
