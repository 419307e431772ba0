/*
 * Inflates or wraps the activity_topic_detail layout, a CoordinatorLayout tree with an app bar,
 * collapsing toolbar, tab strip, view pager and several image and text views, and resolves its
 * nineteen required descendants into public final fields. Both inflate overloads end in bind, the
 * only caller of the private constructor, so an instance exists only when every lookup has
 * succeeded. Lookups run in a fixed order; the first id not found ends them and is reported in a
 * NullPointerException by resource name, while getRoot returns the CoordinatorLayout itself.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityTopicDetailBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the view it was given to that class before
   * constructing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * One of three SimpleDraweeView fields with thumbnailPhoto and bannerPhoto; each comes from its
   * own id, and their order in bind decides which is reported when several are missing.
   */
  @NonNull
  public final SimpleDraweeView coverPhoto;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View spacerView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SimpleDraweeView thumbnailPhoto;

  @NonNull
  public final SimpleDraweeView bannerPhoto;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Private; only bind calls it, passing views that have each been checked for null, in the same
   * order as the fields.
   */
  private ActivityTopicDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull TextView subtitleText,
      @NonNull SimpleDraweeView coverPhoto, @NonNull TextView nameText,
      @NonNull ViewPager viewPager, @NonNull View spacerView, @NonNull RelativeLayout bottomBar,
      @NonNull View shadowView, @NonNull TextView countText,
      @NonNull SimpleDraweeView thumbnailPhoto, @NonNull SimpleDraweeView bannerPhoto,
      @NonNull TextView timeText, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.tabStrip = tabStrip;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.subtitleText = subtitleText;
    this.coverPhoto = coverPhoto;
    this.nameText = nameText;
    this.viewPager = viewPager;
    this.spacerView = spacerView;
    this.bottomBar = bottomBar;
    this.shadowView = shadowView;
    this.countText = countText;
    this.thumbnailPhoto = thumbnailPhoto;
    this.bannerPhoto = bannerPhoto;
    this.timeText = timeText;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout root; parent, when given, still
    // lends layout params, and the add happens explicitly below.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException, and bind
    // runs only after the add, so a missing child fails with the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // Any required child that is not found breaks out and is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the first missing child; for
    // example, if tab_strip is absent after the first three are found, the message names tab_strip
    // and nothing later is searched.
    missingId: {
      id = R.id.cover_image;
      // findChildViewById searches beneath rootView, and its generic result is cast to ImageView
      // on assignment, so a view of another class with this id throws ClassCastException instead
      // of breaking out.
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cover_photo;
      SimpleDraweeView coverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (coverPhoto == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.thumbnail_photo;
      SimpleDraweeView thumbnailPhoto = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPhoto == null) {
        break missingId;
      }

      id = R.id.banner_photo;
      SimpleDraweeView bannerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bannerPhoto == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // AppBarLayout and CollapsingToolbarLayout are looked up last; if either is missing, all
      // seventeen earlier views were found and are dropped by the throw.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only when all nineteen lookups succeed; a root of another
      // class throws ClassCastException.
      return new ActivityTopicDetailBinding((CoordinatorLayout) rootView, coverImage, titleText,
          iconImage, tabStrip, headerLayout, bodyLayout, subtitleText, coverPhoto, nameText,
          viewPager, spacerView, bottomBar, shadowView, countText, thumbnailPhoto, bannerPhoto,
          timeText, appBar, collapsingToolbar);
    }
    // getResourceName yields the package:type/entry form, for instance ending in id/app_bar, which
    // the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
