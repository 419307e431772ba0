/*
 * Binds the views of the activity_user_modify layout, giving callers typed references to its
 * header, gallery items, tab strip, pager and text views. Inflation goes through inflate, which
 * hands the root to bind. bind resolves every required child by id and only then calls the private
 * constructor, so a binding never exists with a view missing. A missing view instead ends bind
 * with a NullPointerException naming the first id that was not found.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.ModifyGalleryItemView;
import com.dalrivex.baseui.views.widget.TopBar;

/**
 * Every field is final and set once by the constructor, and only bind calls the constructor, after
 * checking each view for null.
 */
public final class ActivityUserModifyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ModifyGalleryItemView galleryItem1;

  @NonNull
  public final ModifyGalleryItemView galleryItem2;

  @NonNull
  public final ModifyGalleryItemView galleryItem3;

  @NonNull
  public final ModifyGalleryItemView galleryItem4;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * textView1 to textView4 are found by the ids modifyTextView1 to modifyTextView4, not by ids
   * matching these field names.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  /**
   * Found by the id modifyTopBar, so renaming the field alone does not change which view it holds.
   */
  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes views in the same order bind finds them; each argument was already checked for null
   * there.
   */
  private ActivityUserModifyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull View headerDivider,
      @NonNull ModifyGalleryItemView galleryItem1, @NonNull ModifyGalleryItemView galleryItem2,
      @NonNull ModifyGalleryItemView galleryItem3, @NonNull ModifyGalleryItemView galleryItem4,
      @NonNull RelativeLayout bottomLayout, @NonNull View overlayView,
      @NonNull SimpleDraweeView coverImage, @NonNull TextView titleText,
      @NonNull View separatorView, @NonNull RelativeLayout emptyLayout, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull TopBar topBar,
      @NonNull TextView footerText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    this.galleryItem1 = galleryItem1;
    this.galleryItem2 = galleryItem2;
    this.galleryItem3 = galleryItem3;
    this.galleryItem4 = galleryItem4;
    this.bottomLayout = bottomLayout;
    this.overlayView = overlayView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.emptyLayout = emptyLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tabStrip = tabStrip;
    this.topBar = topBar;
    this.footerText = footerText;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller sets the content view or adds getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; only the addView call below does, so bind sees
    // the same tree either way.
    View root = inflater.inflate(R.layout.activity_user_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserModifyBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so only the first
    // missing view in this order is reported per call.
    missingId: {
      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.galleryItem1;
      ModifyGalleryItemView galleryItem1 = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem1 == null) {
        break missingId;
      }

      id = R.id.galleryItem2;
      ModifyGalleryItemView galleryItem2 = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem2 == null) {
        break missingId;
      }

      id = R.id.galleryItem3;
      ModifyGalleryItemView galleryItem3 = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem3 == null) {
        break missingId;
      }

      id = R.id.galleryItem4;
      ModifyGalleryItemView galleryItem4 = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem4 == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Example: a layout that gives this text view the id textView1 rather than modifyTextView1
      // fails here, and the message names the modifyTextView1 resource.
      id = R.id.modifyTextView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.modifyTextView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.modifyTextView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.modifyTextView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.modifyTopBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the inflated layout's top element is a RelativeLayout; any other root
      // type throws ClassCastException here after all lookups have passed.
      return new ActivityUserModifyBinding((RelativeLayout) rootView, headerLayout, headerDivider,
          galleryItem1, galleryItem2, galleryItem3, galleryItem4, bottomLayout, overlayView,
          coverImage, titleText, separatorView, emptyLayout, textView1, textView2, textView3,
          textView4, tabStrip, topBar, footerText, viewPager);
    }
    // Runs only after a break, with id still holding the failed lookup; getResourceName converts
    // it to a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
