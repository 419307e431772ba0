/*
 * Binds R.layout.fragment_related_pager, whose LinearLayout root holds a tab strip, a ViewPager
 * and a title TextView. inflate builds the tree, and bind looks up the three children and throws a
 * NullPointerException naming the first absent id. The root is exposed both by getRoot and as
 * contentLayout.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;

public final class FragmentRelatedPagerBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Same object as the root: bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView titleView;

  private FragmentRelatedPagerBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull PagerSlidingTabStripEx tabStrip,
      @NonNull ViewPager viewPager, @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.titleView = titleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRelatedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the new root is returned; with attachToParent true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_related_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedPagerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    missingId: {
      // Taken by cast because findChildViewById skips rootView itself; a root that is not a
      // LinearLayout throws ClassCastException before any lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tab_strip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FragmentRelatedPagerBinding((LinearLayout) rootView, contentLayout, tabStrip,
          viewPager, titleView);
    }
    // Reached only after a break, when id holds the failed lookup; for example R.id.view_pager
    // gives a name ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
