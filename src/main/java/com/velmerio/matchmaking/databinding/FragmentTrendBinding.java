/*
 * Holds typed references to seven required views of the trend screen under a RelativeLayout root:
 * a tab strip and pager, a divider, empty and content layouts, a title and an unread count view.
 * inflate builds the tree and passes it to bind. bind resolves each view by id and returns the
 * holder only when all are present; otherwise it throws a NullPointerException with the first
 * missing id's resource name.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

public final class FragmentTrendBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Several fields drop the trend_ prefix of their ids: tabStrip, viewPager, titleText and
   * contentLayout read trend_tab_strip, trend_view_pager, trend_title_text and
   * trend_content_layout.
   */
  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed only as View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  private FragmentTrendBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull ViewPager viewPager, @NonNull View divider,
      @NonNull RelativeLayout emptyLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout contentLayout, @NonNull UnreadCountTextView unreadCountView) {
    this.rootView = rootView;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.unreadCountView = unreadCountView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is added to it below when attachToParent
    // is true, and bind runs either way.
    View root = inflater.inflate(R.layout.fragment_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in this order, and the first one not found is the one the message names. For
    // example, if divider and empty_layout are both absent, the exception names divider.
    missingId: {
      id = R.id.trend_tab_strip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.trend_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.trend_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trend_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.unread_count_view;
      UnreadCountTextView unreadCountView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentTrendBinding((RelativeLayout) rootView, tabStrip, viewPager, divider,
          emptyLayout, titleText, contentLayout, unreadCountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
