/*
 * Gives typed access to a RelativeLayout root holding ten views: a title, a page indicator, a
 * ViewPager, two LinearLayout containers and three image views, two of them paired with text
 * views. inflate builds the tree and passes the root to bind, which looks each child up in a fixed
 * order and builds the holder only when all ten exist. Any absent child aborts bind with a
 * NullPointerException naming that child's resource, so code holding this binding can use every
 * field without null checks.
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
import androidx.viewpager.widget.ViewPager;

import com.velmerio.matchmaking.R;
import com.youth.banner.indicator.CircleIndicator;

public final class LayoutEmotionViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView imageViewThree;

  /**
   * Parameters follow the lookup order in bind, not the field order; with two LinearLayouts, three
   * TextViews and three ImageViews among them, a reordering that keeps types aligned still
   * compiles and wires views to the wrong fields.
   */
  private LayoutEmotionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer,
      @NonNull TextView titleView, @NonNull CircleIndicator pageIndicator,
      @NonNull ViewPager viewPager, @NonNull ImageView imageViewOne,
      @NonNull TextView textViewOne, @NonNull ImageView imageViewTwo,
      @NonNull TextView textViewTwo, @NonNull ImageView imageViewThree) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.titleView = titleView;
    this.leftContainer = leftContainer;
    this.imageViewOne = imageViewOne;
    this.textViewOne = textViewOne;
    this.rightContainer = rightContainer;
    this.imageViewTwo = imageViewTwo;
    this.textViewTwo = textViewTwo;
    this.viewPager = viewPager;
    this.imageViewThree = imageViewThree;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmotionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater here; true for attachToParent with a null
    // parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.layout_emotion_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmotionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order the constructor takes them; if left_container and imageViewThree
      // were both missing, the message would name left_container, the first one checked.
      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // The title is stored as titleView but found under R.id.emotion_title_view.
      id = R.id.emotion_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Ids from here on are camelCase, such as R.id.viewPager and R.id.imageViewOne, unlike the
      // underscored ids above.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.imageViewOne;
      ImageView imageViewOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOne == null) {
        break missingId;
      }

      id = R.id.textViewOne;
      TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = R.id.imageViewTwo;
      ImageView imageViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwo == null) {
        break missingId;
      }

      id = R.id.textViewTwo;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = R.id.imageViewThree;
      ImageView imageViewThree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThree == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a RelativeLayout.
      return new LayoutEmotionViewBinding((RelativeLayout) rootView, leftContainer,
          rightContainer, titleView, pageIndicator, viewPager, imageViewOne, textViewOne,
          imageViewTwo, textViewTwo, imageViewThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
