/*
 * Binds the views of the fragment_link_applies layout (an error view, a tab strip, a loading view
 * and a view pager) to typed fields, so callers need no lookups of their own. inflate builds the
 * tree without attaching it, adds it to the parent on request, then hands it to bind. bind finds
 * each required child by id. It either returns a filled instance or throws, naming the first view
 * it could not find. An instance only holds references and creates no views itself.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.common.ViewError;
import com.dalrivex.baseui.views.common.ViewLoading;

public final class FragmentLinkAppliesBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLinkAppliesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewError errorView, @NonNull PagerSlidingTabStripEx tabStrip,
      @NonNull ViewLoading loadingView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.tabStrip = tabStrip;
    this.loadingView = loadingView;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkAppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout parameters. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_link_applies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkAppliesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_link_applies_error_view;
      ViewError errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragment_link_applies_tab_strip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.fragment_link_applies_loading_view;
      ViewLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.fragment_link_applies_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, so no field of the instance is ever
      // null.
      return new FragmentLinkAppliesBinding((LinearLayout) rootView, errorView, tabStrip,
          loadingView, viewPager);
    }
    // The lookups run in a fixed order, so if both the tab strip and the view pager are absent, id
    // still holds the tab strip's id and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
