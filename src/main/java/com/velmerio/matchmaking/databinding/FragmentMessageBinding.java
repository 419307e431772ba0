/*
 * Binds the fragment_message layout, exposing its root RelativeLayout plus its status-bar, banner,
 * tab-strip and pager children as fields. inflate builds the tree and passes its root to bind.
 * bind looks up each child by id in a fixed order and either returns the populated binding or
 * throws, naming the first id it could not find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;
import com.youth.banner.Banner;

public final class FragmentMessageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final Banner adBanner;

  @NonNull
  public final PagerSlidingTabStripEx strip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout localBannerLayout;

  private FragmentMessageBinding(@NonNull RelativeLayout rootView, @NonNull View statusBar,
      @NonNull Banner adBanner, @NonNull PagerSlidingTabStripEx strip,
      @NonNull ViewPager viewPager, @NonNull RelativeLayout localBannerLayout) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.adBanner = adBanner;
    this.strip = strip;
    this.viewPager = viewPager;
    this.localBannerLayout = localBannerLayout;
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The statusBar field is read from fragment_main_divider_view, so the field name and the
      // layout id differ.
      id = R.id.fragment_main_divider_view;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.ad_banner;
      Banner adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.strip;
      PagerSlidingTabStripEx strip = ViewBindings.findChildViewById(rootView, id);
      if (strip == null) {
        break missingId;
      }

      id = R.id.fragment_message_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.local_banner_layout;
      RelativeLayout localBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (localBannerLayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only when every child was found.
      return new FragmentMessageBinding((RelativeLayout) rootView, statusBar, adBanner, strip,
          viewPager, localBannerLayout);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes this return the new root rather than parent, which bind needs,
    // while parent still supplies layout parameters. The manual addView below then requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
