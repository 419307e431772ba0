/*
 * Binds the gift layout's child views after inflating that layout straight into a caller's
 * container. Each of the 17 required views is held as a public final field. inflate attaches the
 * layout's views to parent and then binds parent itself, so the container becomes the binding's
 * root. bind can also be called on its own with any view that already holds these children. bind
 * stops at the first view it cannot find and throws a NullPointerException naming that view's ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.youth.banner.indicator.CircleIndicator;

public final class LayoutGiftViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent container, not a
   * view owned by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout giftPanel;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final SimpleDraweeView giftImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final PagerSlidingTabStripEx2 tabStrip;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow the order in which bind looks the views up, not the order the fields are
   * declared, so countText comes fourth, after giftImage. Many of them share the type TextView, so
   * swapping two arguments would still compile but would attach the wrong views to the fields.
   */
  private LayoutGiftViewBinding(@NonNull View rootView, @NonNull RelativeLayout bottomBar,
      @NonNull SimpleDraweeView giftImage, @NonNull TextView countText,
      @NonNull TextView nameText, @NonNull LinearLayout footerLayout,
      @NonNull TextView subtitleText, @NonNull RecyclerView giftList,
      @NonNull TextView priceText, @NonNull RelativeLayout giftPanel,
      @NonNull CircleIndicator pageIndicator, @NonNull PagerSlidingTabStripEx2 tabStrip,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView balanceText, @NonNull ViewPager viewPager, @NonNull ImageView leftArrow,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.countText = countText;
    this.giftPanel = giftPanel;
    this.giftList = giftList;
    this.giftImage = giftImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.leftArrow = leftArrow;
    this.nameText = nameText;
    this.tabStrip = tabStrip;
    this.subtitleText = subtitleText;
    this.pageIndicator = pageIndicator;
    this.priceText = priceText;
    this.titleText = titleText;
    this.balanceText = balanceText;
    this.rightArrow = rightArrow;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check makes a null parent fail with a
    // NullPointerException named "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent, and the lookups
    // below then search inside parent. If parent already holds other children, a view there with
    // one of these IDs may be found instead of the layout's own.
    inflater.inflate(R.layout.layout_gift_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGiftViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and control leaves the block, id still
    // holds the ID that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block into the shared error path, so getting
    // to the return means all 17 views were found. Checking stops at the first miss: if gift_image
    // is absent, count_text and the IDs after it are never looked up.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById searches below rootView and returns the view cast to the local
      // variable's type. A view that has the right ID but a different class throws
      // ClassCastException here, not the missing-view error.
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.gift_image;
      SimpleDraweeView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // IDs do not always match field names: layout_main_footer fills footerLayout, and
      // layout_main_content later fills contentLayout.
      id = R.id.layout_main_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.gift_panel;
      RelativeLayout giftPanel = ViewBindings.findChildViewById(rootView, id);
      if (giftPanel == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStripEx2 tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.layout_main_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      return new LayoutGiftViewBinding(rootView, bottomBar, giftImage, countText, nameText,
          footerLayout, subtitleText, giftList, priceText, giftPanel, pageIndicator, tabStrip,
          contentLayout, titleText, balanceText, viewPager, leftArrow, rightArrow);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
