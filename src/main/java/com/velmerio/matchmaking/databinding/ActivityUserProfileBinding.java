/*
 * Binds the views of the user profile layout into one object of typed, non-null references, so
 * callers reach each view through a field instead of looking it up by id. A caller gets an
 * instance from inflate, which inflates R.layout.activity_user_profile and passes the new root to
 * bind, or from bind directly with a root that is already inflated. bind looks up every id in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. As a result, a constructed binding never holds a null view. The root must be a
 * CoordinatorLayout, and getRoot returns it.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.base.WDBubbleView;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.user.ui.GenderAgeView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalrivex.baseui.views.widget.TopBar;
import com.youth.banner.Banner;

/**
 * Every reference is set once by the private constructor, and only bind calls it, so the fields
 * show the view tree as it was when bind ran.
 */
public final class ActivityUserProfileBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as CoordinatorLayout because bind casts
   * the given root to that class before it constructs the object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * None of the public final view fields is null after construction, because bind refuses to build
   * the object when any lookup returns null, so callers can use them without null checks.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final UserPlateView plateView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView heartText;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final NobleLevelView nobleView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final WDBubbleView bubbleView;

  /**
   * Declared as a plain View, so bind accepts whatever widget class the layout uses under
   * R.id.divider without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout galleryLayout;

  @NonNull
  public final TextView tabHintText;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabTitleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final PagerSlidingTabStripEx slidingTabs;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView visitText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView photoCountText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final SimpleDraweeView thumbnailImage;

  /**
   * Takes the root plus one argument per field, in the order the fields are declared rather than
   * the order bind looks them up. Swapping two arguments of the same type, such as two TextViews,
   * would still compile but would wire the wrong views.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView nameText,
      @NonNull AppBarLayout appBarLayout, @NonNull UserLevelView levelView,
      @NonNull ImageView onlineIcon, @NonNull UserPlateView plateView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView heartText,
      @NonNull SimpleDraweeView backgroundImage, @NonNull TextView subtitleText,
      @NonNull TextView signText, @NonNull LinearLayout giftContainer,
      @NonNull GiftView giftView, @NonNull NobleLevelView nobleView,
      @NonNull FrameLayout frameContainer, @NonNull WDBubbleView bubbleView, @NonNull View divider,
      @NonNull TextView locationText, @NonNull LinearLayout tagsLayout,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView ageText,
      @NonNull UserVerifyView verifyView, @NonNull GenderAgeView genderAgeView,
      @NonNull ConstraintLayout headerLayout, @NonNull RelativeLayout badgeLayout,
      @NonNull View separatorView, @NonNull LinearLayout actionLayout,
      @NonNull SimpleDraweeView coverImage, @NonNull ViewPager viewPager,
      @NonNull LinearLayout galleryLayout, @NonNull TextView tabHintText, @NonNull ImageView tabIcon,
      @NonNull TextView tabTitleText, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout footerLayout, @NonNull TextView followText,
      @NonNull TextView messageText, @NonNull RelativeLayout bottomLayout,
      @NonNull PagerSlidingTabStripEx slidingTabs, @NonNull TopBar topBar,
      @NonNull View firstDivider, @NonNull View bottomDivider, @NonNull Banner bannerView,
      @NonNull RecyclerView recyclerList, @NonNull TextView visitText, @NonNull TextView countText,
      @NonNull View secondDivider, @NonNull TextView photoCountText, @NonNull TextView emptyText,
      @NonNull TextView likeText, @NonNull SimpleDraweeView thumbnailImage) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.appBarLayout = appBarLayout;
    this.levelView = levelView;
    this.onlineIcon = onlineIcon;
    this.plateView = plateView;
    this.collapsingToolbar = collapsingToolbar;
    this.heartText = heartText;
    this.backgroundImage = backgroundImage;
    this.subtitleText = subtitleText;
    this.signText = signText;
    this.giftContainer = giftContainer;
    this.giftView = giftView;
    this.nobleView = nobleView;
    this.frameContainer = frameContainer;
    this.bubbleView = bubbleView;
    this.divider = divider;
    this.locationText = locationText;
    this.tagsLayout = tagsLayout;
    this.infoLayout = infoLayout;
    this.ageText = ageText;
    this.verifyView = verifyView;
    this.genderAgeView = genderAgeView;
    this.headerLayout = headerLayout;
    this.badgeLayout = badgeLayout;
    this.separatorView = separatorView;
    this.actionLayout = actionLayout;
    this.coverImage = coverImage;
    this.viewPager = viewPager;
    this.galleryLayout = galleryLayout;
    this.tabHintText = tabHintText;
    this.tabIcon = tabIcon;
    this.tabTitleText = tabTitleText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.followText = followText;
    this.messageText = messageText;
    this.bottomLayout = bottomLayout;
    this.slidingTabs = slidingTabs;
    this.topBar = topBar;
    this.firstDivider = firstDivider;
    this.bottomDivider = bottomDivider;
    this.bannerView = bannerView;
    this.recyclerList = recyclerList;
    this.visitText = visitText;
    this.countText = countText;
    this.secondDivider = secondDivider;
    this.photoCountText = photoCountText;
    this.emptyText = emptyText;
    this.likeText = likeText;
    this.thumbnailImage = thumbnailImage;
  }

  /**
   * Returns the root that was passed to bind, the top of the bound tree, for the caller to attach
   * or display.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater builds no layout params for the root from its XML attributes,
   * so whoever adds the root to a container supplies them.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the profile layout and binds it. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when the caller asked for it, so the inflater returns the
    // inflated root itself rather than the parent, and that root is the view bind needs. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // Attachment is done by hand after inflation, which gives the same tree as inflating with
    // attachToRoot set to true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id under the root and keeps each view in a local variable, building the
   * binding only when all of them are found. A failed lookup leaves the labeled block with id
   * still set to the id that failed, and control falls through to the exception at the end.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The labeled block gives one exit for failure: break skips the return, so the code after the
    // block runs only when a lookup has failed.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, with
      // avatar_image and verifyView both absent, binding stops here and only avatar_image is
      // named.
      id = R.id.avatar_image;
      // findChildViewById is generic over its result type, so the cast happens at this assignment.
      // A view that has this id but a different class throws ClassCastException here instead of
      // producing null.
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      // The search covers the root's children and their descendants, not the root itself, and
      // gives null when the root is not a ViewGroup. The break keeps id at R.id.avatar_image for
      // the error message.
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.heart_text;
      TextView heartText = ViewBindings.findChildViewById(rootView, id);
      if (heartText == null) {
        break missingId;
      }

      id = R.id.background_image;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.sign_text;
      TextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      // gift_view is looked up before gift_container even though its field is declared after it;
      // this order only affects which id is reported when both are missing.
      id = R.id.gift_view;
      GiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.gift_container;
      LinearLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.bubble_view;
      WDBubbleView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.cover_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      // Plain View entries such as divider, separator_view, first_divider, bottom_divider and
      // second_divider are required like the rest, so removing any of them from the layout makes
      // every bind fail.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.level_view;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.badge_layout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.online_icon;
      ImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.noble_view;
      NobleLevelView nobleView = ViewBindings.findChildViewById(rootView, id);
      if (nobleView == null) {
        break missingId;
      }

      id = R.id.plate_view;
      UserPlateView plateView = ViewBindings.findChildViewById(rootView, id);
      if (plateView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.tab_hint_text;
      TextView tabHintText = ViewBindings.findChildViewById(rootView, id);
      if (tabHintText == null) {
        break missingId;
      }

      id = R.id.tab_title_text;
      TextView tabTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleText == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.gender_age_view;
      GenderAgeView genderAgeView = ViewBindings.findChildViewById(rootView, id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.visit_text;
      TextView visitText = ViewBindings.findChildViewById(rootView, id);
      if (visitText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      SimpleDraweeView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.gallery_layout;
      LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.photo_count_text;
      TextView photoCountText = ViewBindings.findChildViewById(rootView, id);
      if (photoCountText == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.slidingTabs;
      PagerSlidingTabStripEx slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is the last of 51 lookups, so reaching the return below means every view was found.
      id = R.id.verifyView;
      UserVerifyView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      // The lookups above never check the root's own type, so this cast throws ClassCastException
      // if the root is any layout other than CoordinatorLayout. The locals are passed here in
      // field order, not lookup order.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView, avatarImage, nameText,
          appBarLayout, levelView, onlineIcon, plateView, collapsingToolbar, heartText,
          backgroundImage, subtitleText, signText, giftContainer, giftView, nobleView, frameContainer,
          bubbleView, divider, locationText, tagsLayout, infoLayout, ageText, verifyView,
          genderAgeView, headerLayout, badgeLayout, separatorView, actionLayout, coverImage,
          viewPager, galleryLayout, tabHintText, tabIcon, tabTitleText, contentLayout, footerLayout,
          followText, messageText, bottomLayout, slidingTabs, topBar, firstDivider, bottomDivider,
          bannerView, recyclerList, visitText, countText, secondDivider, photoCountText, emptyText,
          likeText, thumbnailImage);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // gives the full name in package:type/entry form, so a missing name_text is reported with an
    // entry ending in id/name_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the exception carries the resource name, a layout change that drops a required view
    // fails on the first bind, naming that view, rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
