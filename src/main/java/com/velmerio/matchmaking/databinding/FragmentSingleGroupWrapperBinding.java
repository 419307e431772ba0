/*
 * Holds typed references to the four required child views of the single-group wrapper layout under
 * a LinearLayout root: a tab strip, a pager, a title and an image. inflate builds the view tree
 * and hands it to bind. bind looks up each view by id and either returns a complete holder or
 * throws, naming the first id not found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;

public final class FragmentSingleGroupWrapperBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  private FragmentSingleGroupWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull PagerSlidingTabStripEx tabStrip,
      @NonNull TextView titleText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tabStrip = tabStrip;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleGroupWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent can supply layout params, then added by
    // hand only when asked. The result goes through the same lookup as bind.
    View root = inflater.inflate(R.layout.fragment_single_group_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleGroupWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id pointing at the view that was not
    // found. The order below decides which id is reported when several are absent.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new FragmentSingleGroupWrapperBinding((LinearLayout) rootView, imageView, tabStrip,
          titleText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
