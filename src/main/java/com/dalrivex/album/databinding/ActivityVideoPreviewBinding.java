/*
 * Binds the video preview screen layout: inflate creates the views and hands the root to bind,
 * which looks up a title, a pager, an image and a caption by id and keeps each as a field. bind
 * throws as soon as one required child is absent, so a returned binding has every field set. The
 * root is stored both privately and as contentLayout, and no getter for it is declared.
 */
package com.dalrivex.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrivex.album.R;

public final class ActivityVideoPreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView captionText;

  private ActivityVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleView, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView previewImage,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
    this.previewImage = previewImage;
    this.captionText = captionText;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent still supplies layout params; the later addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so a layout whose root is not a RelativeLayout
      // makes this cast throw ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding(contentLayout, titleView, viewPager,
          contentLayout, previewImage, captionText);
    }
    // Turns the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
