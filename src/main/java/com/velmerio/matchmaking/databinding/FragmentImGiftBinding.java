/*
 * Binds the fragment_im_gift layout. bind finds a title TextView, an indicator RelativeLayout, a
 * CircleIndicator, a PagerSlidingTabStripEx2 tab strip, a ViewPager and two ImageViews beneath a
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind returns a binding
 * over all seven children or throws, naming the first one missing. The fields are final after
 * construction.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx2;
import com.velmerio.matchmaking.R;
import com.youth.banner.indicator.CircleIndicator;

public final class FragmentImGiftBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final RelativeLayout indicatorLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final PagerSlidingTabStripEx2 tabStrip;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView secondIcon;

  /**
   * The parameter order differs from bind's lookup order. firstIcon and secondIcon are both
   * ImageView, and indicatorLayout shares the RelativeLayout type with the root, so swapping
   * either pair compiles and silently binds the wrong views.
   */
  private FragmentImGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator circleIndicator, @NonNull RelativeLayout indicatorLayout,
      @NonNull ImageView firstIcon, @NonNull PagerSlidingTabStripEx2 tabStrip,
      @NonNull TextView titleText, @NonNull ViewPager viewPager, @NonNull ImageView secondIcon) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.indicatorLayout = indicatorLayout;
    this.firstIcon = firstIcon;
    this.tabStrip = tabStrip;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.secondIcon = secondIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. With
   * false, parent may be null.
   */
  @NonNull
  public static FragmentImGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, so bind casts
    // and searches the right view.
    View root = inflater.inflate(R.layout.fragment_im_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run title_text, indicator_layout, circle_indicator, tab_strip, view_pager,
    // first_icon, second_icon. If circle_indicator and second_icon were both missing, the message
    // would name circle_indicator.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      RelativeLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.circle_indicator;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment rather than at the null check.
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStripEx2 tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The arguments are rearranged into the constructor's order. The root cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentImGiftBinding((RelativeLayout) rootView, circleIndicator, indicatorLayout,
          firstIcon, tabStrip, titleText, viewPager, secondIcon);
    }
    // id still holds the id of the failed lookup, which getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
