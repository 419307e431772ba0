/*
 * Binds the fragment_equipment layout. inflate builds the view tree, and bind finds a tab strip, a
 * TopBar and a ViewPager beneath a LinearLayout root. bind either returns a binding over those
 * views or throws, naming the first id it could not find. The fields are final and set once.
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
import com.dalrivex.baseui.views.widget.TopBar;

public final class FragmentEquipmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentEquipmentBinding(@NonNull LinearLayout rootView,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull TopBar topBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabStrip = tabStrip;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   * Otherwise parent may be null and the tree stays detached.
   */
  @NonNull
  public static FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind needs. The parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run tab_strip, then top_bar, then view_pager. If both top_bar and view_pager
    // were missing, the message would name top_bar.
    missingId: {
      id = R.id.tab_strip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentEquipmentBinding((LinearLayout) rootView, tabStrip, topBar, viewPager);
    }
    // id holds the id of the failed lookup, which becomes the full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
