/*
 * Binds the views of the multi-image preview screen to typed, final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from the
 * activity_multi_image_preview layout and hands its root to bind. bind looks up ten required child
 * views by id and throws a NullPointerException naming the first one that is absent. Callers may
 * also call bind directly on a root that is already inflated. An instance holds nothing beyond
 * these references, all fixed at construction.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.indicator.CircleIndicator;
import com.velmerio.matchmaking.R;

public final class ActivityMultiImagePreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout topBarLayout;

  @NonNull
  public final TextView topBarText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final CircleIndicator previewIndicator;

  @NonNull
  public final ViewPager2 previewPager;

  /**
   * Filled from the view with id preview_back, not back_image, which goes to backImage.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityMultiImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout topBarLayout, @NonNull TextView topBarText, @NonNull ImageView backImage,
      @NonNull LinearLayout actionLayout, @NonNull TextView actionText, @NonNull LinearLayout previewLayout,
      @NonNull TextView previewText, @NonNull CircleIndicator previewIndicator, @NonNull ViewPager2 previewPager,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.topBarText = topBarText;
    this.backImage = backImage;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.previewLayout = previewLayout;
    this.previewText = previewText;
    this.previewIndicator = previewIndicator;
    this.previewPager = previewPager;
    this.iconImage = iconImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityMultiImagePreviewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the throw below can name the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and lands on the
    // throw; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.top_bar_layout;
      // findChildViewById returns null when no view with this id exists under rootView.
      RelativeLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.top_bar_text;
      TextView topBarText = ViewBindings.findChildViewById(rootView, id);
      if (topBarText == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.activity_multi_image_preview_action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.activity_multi_image_preview_action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.preview_text;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.preview_indicator;
      CircleIndicator previewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (previewIndicator == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      ViewPager2 previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.preview_back;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityMultiImagePreviewBinding((RelativeLayout) rootView, topBarLayout, topBarText, backImage,
          actionLayout, actionText, previewLayout, previewText, previewIndicator, previewPager, iconImage);
    }
    // For example, if top_bar_layout is found but top_bar_text is not, id still holds
    // R.id.top_bar_text here, and getResourceName gives its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The local variable reuses the label's name; Java keeps labels and variables in separate
    // namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent; the parent, if
    // given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_multi_image_preview, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
