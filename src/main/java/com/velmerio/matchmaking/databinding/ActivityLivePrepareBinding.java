/*
 * Binds the activity_live_prepare layout to typed fields, so callers reach its 25 required child
 * views without doing their own lookups. Either inflate method inflates the layout, adds it to a
 * parent when asked, and hands the root to bind. bind can also be called directly on a root that
 * was inflated elsewhere. It looks up each child id in a fixed order and builds the object only
 * when all of them are found. The first absent id ends the search and is reported in a
 * NullPointerException. Every field is final and set once by the private constructor, which only
 * bind calls.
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
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.astuetz.PagerSlidingTabStripEx2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.live.ui.PrepareLiveTypeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityLivePrepareBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view object that bind received, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final RelativeLayout middlePanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final LinearLayout footerPanel;

  /**
   * Filled from id prepare_start_live in bind. To see which id fills each field, read the lookup
   * in bind rather than relying on the field name.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * typeView1 through typeView8 are filled in the order bind checks them: prepare_type_exclusive
   * first and prepare_type_yule last. Changing which id feeds which number changes what every
   * caller of these fields receives.
   */
  @NonNull
  public final PrepareLiveTypeView typeView1;

  @NonNull
  public final PrepareLiveTypeView typeView2;

  @NonNull
  public final PrepareLiveTypeView typeView3;

  @NonNull
  public final PrepareLiveTypeView typeView4;

  @NonNull
  public final PrepareLiveTypeView typeView5;

  @NonNull
  public final PrepareLiveTypeView typeView6;

  @NonNull
  public final PrepareLiveTypeView typeView7;

  @NonNull
  public final PrepareLiveTypeView typeView8;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final TXCloudVideoView cloudVideoView;

  @NonNull
  public final PagerSlidingTabStripEx2 tabStrip;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final UserAvatarView userAvatar;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  private ActivityLivePrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView coverImage, @NonNull View divider,
      @NonNull FrameLayout videoFrame, @NonNull LinearLayout topPanel,
      @NonNull RelativeLayout middlePanel, @NonNull LinearLayout bottomPanel,
      @NonNull LinearLayout footerPanel, @NonNull TextView titleText,
      @NonNull RelativeLayout headerLayout, @NonNull PrepareLiveTypeView typeView1,
      @NonNull PrepareLiveTypeView typeView2, @NonNull PrepareLiveTypeView typeView3,
      @NonNull PrepareLiveTypeView typeView4, @NonNull PrepareLiveTypeView typeView5,
      @NonNull PrepareLiveTypeView typeView6, @NonNull PrepareLiveTypeView typeView7,
      @NonNull PrepareLiveTypeView typeView8, @NonNull RelativeLayout overlayLayout,
      @NonNull TXCloudVideoView cloudVideoView, @NonNull PagerSlidingTabStripEx2 tabStrip,
      @NonNull LottieAnimationView lottieAnimation, @NonNull UserAvatarView userAvatar,
      @NonNull SimpleDraweeView avatarImage, @NonNull RelativeLayout bottomLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.divider = divider;
    this.videoFrame = videoFrame;
    this.topPanel = topPanel;
    this.middlePanel = middlePanel;
    this.bottomPanel = bottomPanel;
    this.footerPanel = footerPanel;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.typeView1 = typeView1;
    this.typeView2 = typeView2;
    this.typeView3 = typeView3;
    this.typeView4 = typeView4;
    this.typeView5 = typeView5;
    this.typeView6 = typeView6;
    this.typeView7 = typeView7;
    this.typeView8 = typeView8;
    this.overlayLayout = overlayLayout;
    this.cloudVideoView = cloudVideoView;
    this.tabStrip = tabStrip;
    this.lottieAnimation = lottieAnimation;
    this.userAvatar = userAvatar;
    this.avatarImage = avatarImage;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Returns the root whether or not it was attached to a parent, so the caller can pass it to
   * setContentView or add it to a container.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams from, so layout_
   * attributes on the layout's root element are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityLivePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply LayoutParams for the root's
    // layout_ attributes, while attaching stays under this method's own control.
    View root = inflater.inflate(R.layout.activity_live_prepare, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root produced by any inflation path. The root must be a RelativeLayout, or the cast
   * at construction throws ClassCastException. This only happens after all lookups succeed, so a
   * missing child is reported first.
   */
  @NonNull
  public static ActivityLivePrepareBinding bind(@NonNull View rootView) {
    // Every child is required; the id of the first one not found is reported.
    int id;
    // The id is assigned before each lookup, so when a break leaves the block it still holds the
    // id that failed. A full success returns from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      id = R.id.prepare_bottom_container;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when the id is absent. That null is what triggers the break.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.prepare_close_btn;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.prepare_immerse_holder;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.prepare_meiyan;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.prepare_normal_container;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.prepare_proom_container;
      RelativeLayout middlePanel = ViewBindings.findChildViewById(rootView, id);
      if (middlePanel == null) {
        break missingId;
      }

      id = R.id.prepare_proom_meet_container;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.prepare_proom_multi_container;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.prepare_start_live;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.prepare_top_container;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.prepare_type_exclusive;
      PrepareLiveTypeView typeView1 = ViewBindings.findChildViewById(rootView, id);
      if (typeView1 == null) {
        break missingId;
      }

      id = R.id.prepare_type_meet;
      PrepareLiveTypeView typeView2 = ViewBindings.findChildViewById(rootView, id);
      if (typeView2 == null) {
        break missingId;
      }

      id = R.id.prepare_type_meet_right;
      PrepareLiveTypeView typeView3 = ViewBindings.findChildViewById(rootView, id);
      if (typeView3 == null) {
        break missingId;
      }

      id = R.id.prepare_type_multi;
      PrepareLiveTypeView typeView4 = ViewBindings.findChildViewById(rootView, id);
      if (typeView4 == null) {
        break missingId;
      }

      id = R.id.prepare_type_multi_angel;
      PrepareLiveTypeView typeView5 = ViewBindings.findChildViewById(rootView, id);
      if (typeView5 == null) {
        break missingId;
      }

      id = R.id.prepare_type_multi_encrypt;
      PrepareLiveTypeView typeView6 = ViewBindings.findChildViewById(rootView, id);
      if (typeView6 == null) {
        break missingId;
      }

      id = R.id.prepare_type_normal;
      PrepareLiveTypeView typeView7 = ViewBindings.findChildViewById(rootView, id);
      if (typeView7 == null) {
        break missingId;
      }

      id = R.id.prepare_type_yule;
      PrepareLiveTypeView typeView8 = ViewBindings.findChildViewById(rootView, id);
      if (typeView8 == null) {
        break missingId;
      }

      id = R.id.prepare_video_container;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.prepare_video_view;
      TXCloudVideoView cloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoView == null) {
        break missingId;
      }

      id = R.id.prepare_view_tab;
      PagerSlidingTabStripEx2 tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.prepare_voice_anim;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.prepare_voice_avatar;
      UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.prepare_voice_bg_view;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.prepare_voice_container;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new ActivityLivePrepareBinding((RelativeLayout) rootView, contentLayout, coverImage,
          divider, videoFrame, topPanel, middlePanel, bottomPanel, footerPanel, titleText,
          headerLayout, typeView1, typeView2, typeView3, typeView4, typeView5, typeView6, typeView7,
          typeView8, overlayLayout, cloudVideoView, tabStrip, lottieAnimation, userAvatar,
          avatarImage, bottomLayout);
    }
    // Only the first missing id is reported. For example, if both prepare_meiyan and
    // prepare_voice_anim are absent, the message names only prepare_meiyan, because it is checked
    // earlier. getResourceName yields the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
