/*
 * Wraps the fragment_couple layout in an object that holds one typed reference per required child
 * view. inflate builds the view tree and hands its root to bind. bind looks up 28 child ids one at
 * a time and then either returns a binding over all of them or throws, naming the first id it
 * could not find. The root must be a RelativeLayout, because bind casts it before calling the
 * private constructor. Callers reach the tree only through getRoot and the public final fields,
 * which cannot change once bind has returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.couple.CoupleGiftItemView;
import com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader;

/**
 * Holds the root and 28 child views of one inflated layout. Every field is final and is set only
 * by the private constructor, so the only way to get an instance is through bind or inflate.
 */
public final class FragmentCoupleBinding {
  /**
   * Private and exposed only through getRoot. It is typed as RelativeLayout because bind casts the
   * view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * One of two NestedScrollView fields. The other is secondaryScrollView, and each is found under
   * its own id, so code must pick the field it means.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView dateText;

  /**
   * Typed as plain View, so any view class found under the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView firstGiftText;

  @NonNull
  public final SimpleDraweeView firstGiftImage;

  /**
   * One of three CoupleGiftItemView fields, next to secondGiftItem and thirdGiftItem. They are
   * separate fields rather than a collection, so each is reached by name.
   */
  @NonNull
  public final CoupleGiftItemView firstGiftItem;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RecyclerViewHeader recyclerHeader;

  @NonNull
  public final TextView secondGiftText;

  @NonNull
  public final SimpleDraweeView secondGiftImage;

  @NonNull
  public final CoupleGiftItemView secondGiftItem;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView thirdGiftImage;

  @NonNull
  public final CoupleGiftItemView thirdGiftItem;

  @NonNull
  public final NestedScrollView secondaryScrollView;

  /**
   * Typed as SwipeToLoadLayout whatever its field name says. Like every other field, it is
   * non-null once bind has succeeded.
   */
  @NonNull
  public final SwipeToLoadLayout swipeRefreshLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Only bind calls this, with its arguments in this order. Seven parameters are SimpleDraweeView
   * and eight are TextView, so swapping two of the same type still compiles and silently binds the
   * wrong view to a field.
   */
  private FragmentCoupleBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull SimpleDraweeView backgroundImage,
      @NonNull SimpleDraweeView badgeImage, @NonNull ConstraintLayout bottomLayout,
      @NonNull NestedScrollView contentScrollView, @NonNull SimpleDraweeView coverImage,
      @NonNull TextView dateText, @NonNull View divider, @NonNull TextView emptyText,
      @NonNull TextView firstGiftText, @NonNull SimpleDraweeView firstGiftImage,
      @NonNull CoupleGiftItemView firstGiftItem, @NonNull RelativeLayout giftLayout,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView leftIcon, @NonNull TextView nameText,
      @NonNull ImageView rightIcon, @NonNull RecyclerViewHeader recyclerHeader,
      @NonNull TextView secondGiftText, @NonNull SimpleDraweeView secondGiftImage,
      @NonNull CoupleGiftItemView secondGiftItem, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull SimpleDraweeView thirdGiftImage,
      @NonNull CoupleGiftItemView thirdGiftItem, @NonNull NestedScrollView secondaryScrollView,
      @NonNull SwipeToLoadLayout swipeRefreshLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.badgeImage = badgeImage;
    this.bottomLayout = bottomLayout;
    this.contentScrollView = contentScrollView;
    this.coverImage = coverImage;
    this.dateText = dateText;
    this.divider = divider;
    this.emptyText = emptyText;
    this.firstGiftText = firstGiftText;
    this.firstGiftImage = firstGiftImage;
    this.firstGiftItem = firstGiftItem;
    this.giftLayout = giftLayout;
    this.headerLayout = headerLayout;
    this.leftIcon = leftIcon;
    this.nameText = nameText;
    this.rightIcon = rightIcon;
    this.recyclerHeader = recyclerHeader;
    this.secondGiftText = secondGiftText;
    this.secondGiftImage = secondGiftImage;
    this.secondGiftItem = secondGiftItem;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.thirdGiftImage = thirdGiftImage;
    this.thirdGiftItem = thirdGiftItem;
    this.secondaryScrollView = secondaryScrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.footerText = footerText;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind. Every other field is a view found
   * beneath it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree, optionally adds it to parent, then binds it. When attachToParent is true,
   * parent must be non-null because addView is called on it. With attachToParent false, parent may
   * be null and the tree stays detached.
   */
  @NonNull
  public static FragmentCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root to find the children and to cast it. A non-null parent still supplies the layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_couple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if any required id is absent, even after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order. The current id is stored before
   * each lookup, so the failure path knows which one was missing. If all 28 are found, the root is
   * cast to RelativeLayout and passed to the constructor together with them. A root of any other
   * type throws ClassCastException instead.
   */
  @NonNull
  public static FragmentCoupleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below it. The only
    // normal way out of the block is the return statement.
    missingId: {
      // The order of these lookups decides which id the error names. For example, if both
      // date_text and footer_text were absent, the message would name date_text, because its
      // lookup runs first.
      id = R.id.date_text;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, not at the null check below.
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.first_gift_text;
      TextView firstGiftText = ViewBindings.findChildViewById(rootView, id);
      if (firstGiftText == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.first_gift_item;
      CoupleGiftItemView firstGiftItem = ViewBindings.findChildViewById(rootView, id);
      if (firstGiftItem == null) {
        break missingId;
      }

      id = R.id.second_gift_item;
      CoupleGiftItemView secondGiftItem = ViewBindings.findChildViewById(rootView, id);
      if (secondGiftItem == null) {
        break missingId;
      }

      id = R.id.third_gift_item;
      CoupleGiftItemView thirdGiftItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdGiftItem == null) {
        break missingId;
      }

      id = R.id.background_image;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.second_gift_text;
      TextView secondGiftText = ViewBindings.findChildViewById(rootView, id);
      if (secondGiftText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.first_gift_image;
      SimpleDraweeView firstGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (firstGiftImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.second_gift_image;
      SimpleDraweeView secondGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (secondGiftImage == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.third_gift_image;
      SimpleDraweeView thirdGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdGiftImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.recycler_header;
      RecyclerViewHeader recyclerHeader = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHeader == null) {
        break missingId;
      }

      id = R.id.secondary_scroll_view;
      NestedScrollView secondaryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryScrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeToLoadLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The argument order here follows the constructor's parameter list, not the lookup order
      // above, so the two must be kept in step when views are added or removed.
      return new FragmentCoupleBinding((RelativeLayout) rootView, avatarImage, backgroundImage,
          badgeImage, bottomLayout, contentScrollView, coverImage, dateText, divider, emptyText,
          firstGiftText, firstGiftImage, firstGiftItem, giftLayout, headerLayout, leftIcon,
          nameText, rightIcon, recyclerHeader, secondGiftText, secondGiftImage, secondGiftItem,
          subtitleText, titleText, thirdGiftImage, thirdGiftItem, secondaryScrollView,
          swipeRefreshLayout, footerText);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full package, type and entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, and no partly built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
