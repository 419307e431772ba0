/*
 * Holds typed references to every view of the live-room layout so callers need no id lookups of
 * their own. The two inflate methods build the view tree from the layout resource and hand its
 * root to bind. bind looks each expected view up by id in a fixed order and passes them all to the
 * private constructor. The first id that cannot be found stops the lookup and becomes a
 * NullPointerException naming that id, so a returned binding has every field set. One child is
 * wrapped in its own binding class instead of being kept as a plain view, and the root itself also
 * fills the giftPanel field.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.gift.ui.RepeatGiftView;
import com.velmerio.matchmaking.gift.video.VideoGiftView;
import com.velmerio.matchmaking.live.ui.LiveHostView;
import com.velmerio.matchmaking.live.ui.LiveLinkView;
import com.velmerio.matchmaking.live.ui.LivePKAnimView;
import com.velmerio.matchmaking.live.ui.LivePKView;
import com.velmerio.matchmaking.watch.TuhaoEnterView;
import com.velmerio.matchmaking.watch.ui.UserEnterView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

public final class ActivityLiveBinding {
  /**
   * Root of the bound tree. It is kept private and handed out only by getRoot, and giftPanel holds
   * the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A nested binding rather than a view: bind finds the child with id audience_bottom_bar and
   * passes it to LayoutPortraitLiveAudienceBottomBinding.bind, so that layout's own views are
   * reached through this field rather than directly from this class.
   */
  @NonNull
  public final LayoutPortraitLiveAudienceBottomBinding audienceBottomBar;

  @NonNull
  public final View overlayTop;

  @NonNull
  public final View overlayBottom;

  @NonNull
  public final ConstraintLayout chatPanel;

  /**
   * The three link views come from three separate ids, link_view_1 to link_view_3, and are stored
   * as separate fields with no array, so code that treats them alike has to name each one.
   */
  @NonNull
  public final LiveLinkView linkView1;

  @NonNull
  public final LiveLinkView linkView2;

  @NonNull
  public final LiveLinkView linkView3;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ConstraintLayout pkPanel;

  @NonNull
  public final View pkDivider;

  @NonNull
  public final LivePKAnimView pkAnimView;

  @NonNull
  public final LivePKView pkView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ImageView pkIcon;

  @NonNull
  public final RelativeLayout rankPanel;

  /**
   * Same object as rootView and the value of getRoot(), not a child found by id, so anything done
   * through giftPanel acts on the whole layout root.
   */
  @NonNull
  public final RelativeLayout giftPanel;

  @NonNull
  public final RelativeLayout messagePanel;

  @NonNull
  public final LiveHostView hostView;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final RelativeLayout floatPanel;

  /**
   * Like the link views, the two repeat-gift views and the two video-gift views below are paired
   * fields filled from numbered ids, each looked up and checked on its own.
   */
  @NonNull
  public final RepeatGiftView repeatGiftView1;

  @NonNull
  public final RepeatGiftView repeatGiftView2;

  @NonNull
  public final SVGAImageView svgaAnimView;

  @NonNull
  public final TextView comboText;

  @NonNull
  public final TuhaoEnterView tuhaoEnterView;

  @NonNull
  public final UserEnterView userEnterView;

  @NonNull
  public final RelativeLayout toastPanel;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final VideoGiftView videoGiftView1;

  @NonNull
  public final VideoGiftView videoGiftView2;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Only bind calls this. It stores each reference as given with no checks of its own, relying on
   * bind to have stopped at any null lookup before getting here.
   */
  private ActivityLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull LayoutPortraitLiveAudienceBottomBinding audienceBottomBar,
      @NonNull View overlayTop, @NonNull View overlayBottom,
      @NonNull ConstraintLayout chatPanel, @NonNull LiveLinkView linkView1,
      @NonNull LiveLinkView linkView2, @NonNull LiveLinkView linkView3, @NonNull Banner bannerView,
      @NonNull SimpleDraweeView avatarImage, @NonNull ImageView topIcon,
      @NonNull ImageView muteIcon, @NonNull ImageView shareIcon, @NonNull TextView titleText,
      @NonNull TextView countText, @NonNull TextView noticeText, @NonNull GiftView giftView,
      @NonNull View dimOverlay, @NonNull ConstraintLayout bottomPanel,
      @NonNull SimpleDraweeView coverImage, @NonNull TextView timerText,
      @NonNull ConstraintLayout pkPanel, @NonNull View pkDivider,
      @NonNull LivePKAnimView pkAnimView, @NonNull LivePKView pkView, @NonNull TextView scoreText,
      @NonNull ImageView pkIcon, @NonNull RelativeLayout rankPanel,
      @NonNull RelativeLayout giftPanel, @NonNull RelativeLayout messagePanel,
      @NonNull LiveHostView hostView, @NonNull GradualLayout gradualLayout,
      @NonNull RelativeLayout floatPanel, @NonNull RepeatGiftView repeatGiftView1,
      @NonNull RepeatGiftView repeatGiftView2, @NonNull SVGAImageView svgaAnimView,
      @NonNull TextView comboText, @NonNull TuhaoEnterView tuhaoEnterView,
      @NonNull UserEnterView userEnterView, @NonNull RelativeLayout toastPanel,
      @NonNull TextView welcomeText, @NonNull VideoGiftView videoGiftView1,
      @NonNull VideoGiftView videoGiftView2, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.container = container;
    this.audienceBottomBar = audienceBottomBar;
    this.overlayTop = overlayTop;
    this.overlayBottom = overlayBottom;
    this.chatPanel = chatPanel;
    this.linkView1 = linkView1;
    this.linkView2 = linkView2;
    this.linkView3 = linkView3;
    this.bannerView = bannerView;
    this.avatarImage = avatarImage;
    this.topIcon = topIcon;
    this.muteIcon = muteIcon;
    this.shareIcon = shareIcon;
    this.titleText = titleText;
    this.countText = countText;
    this.noticeText = noticeText;
    this.giftView = giftView;
    this.dimOverlay = dimOverlay;
    this.bottomPanel = bottomPanel;
    this.coverImage = coverImage;
    this.timerText = timerText;
    this.pkPanel = pkPanel;
    this.pkDivider = pkDivider;
    this.pkAnimView = pkAnimView;
    this.pkView = pkView;
    this.scoreText = scoreText;
    this.pkIcon = pkIcon;
    this.rankPanel = rankPanel;
    this.giftPanel = giftPanel;
    this.messagePanel = messagePanel;
    this.hostView = hostView;
    this.gradualLayout = gradualLayout;
    this.floatPanel = floatPanel;
    this.repeatGiftView1 = repeatGiftView1;
    this.repeatGiftView2 = repeatGiftView2;
    this.svgaAnimView = svgaAnimView;
    this.comboText = comboText;
    this.tuhaoEnterView = tuhaoEnterView;
    this.userEnterView = userEnterView;
    this.toastPanel = toastPanel;
    this.welcomeText = welcomeText;
    this.videoGiftView1 = videoGiftView1;
    this.videoGiftView2 = videoGiftView2;
    this.frameContainer = frameContainer;
  }

  /**
   * Returns the view that was passed to bind, which after inflate is the freshly inflated layout
   * root; that view has to be placed in a window or parent for the bound views to show.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the inflated root gets no layout params built from
   * a parent and is not added anywhere; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it yet; the addView below then adds it with those params only when
    // asked, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already built view tree, not only one from inflate, as long as the tree holds
   * every id looked up below and its root is a RelativeLayout.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // The labeled block lets each failed check jump past the constructor call straight to the
    // error code after the block, so there is one exit for every missing view instead of a nested
    // if per view.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's descendants for the id and returns null when nothing
      // matches, which is the case each check below tests.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Example: if container is found but this lookup returns null, id still holds
      // R.id.audience_bottom_bar when the break jumps out, so the exception message ends with that
      // id's resource name in package:type/entry form, ending id/audience_bottom_bar.
      id = R.id.audience_bottom_bar;
      View audienceBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (audienceBottomBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups, so
      // anything that goes wrong inside that class's bind happens ahead of the checks for every
      // later id.
      LayoutPortraitLiveAudienceBottomBinding binding_audienceBottomBar = LayoutPortraitLiveAudienceBottomBinding.bind(audienceBottomBar);

      id = R.id.overlay_top;
      View overlayTop = ViewBindings.findChildViewById(rootView, id);
      if (overlayTop == null) {
        break missingId;
      }

      id = R.id.overlay_bottom;
      View overlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (overlayBottom == null) {
        break missingId;
      }

      id = R.id.chat_panel;
      ConstraintLayout chatPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatPanel == null) {
        break missingId;
      }

      id = R.id.link_view_1;
      LiveLinkView linkView1 = ViewBindings.findChildViewById(rootView, id);
      if (linkView1 == null) {
        break missingId;
      }

      id = R.id.link_view_2;
      LiveLinkView linkView2 = ViewBindings.findChildViewById(rootView, id);
      if (linkView2 == null) {
        break missingId;
      }

      id = R.id.link_view_3;
      LiveLinkView linkView3 = ViewBindings.findChildViewById(rootView, id);
      if (linkView3 == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.gift_view;
      GiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.dim_overlay;
      View dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.cover_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.pk_panel;
      ConstraintLayout pkPanel = ViewBindings.findChildViewById(rootView, id);
      if (pkPanel == null) {
        break missingId;
      }

      id = R.id.pk_divider;
      View pkDivider = ViewBindings.findChildViewById(rootView, id);
      if (pkDivider == null) {
        break missingId;
      }

      id = R.id.pk_anim_view;
      LivePKAnimView pkAnimView = ViewBindings.findChildViewById(rootView, id);
      if (pkAnimView == null) {
        break missingId;
      }

      id = R.id.pk_view;
      LivePKView pkView = ViewBindings.findChildViewById(rootView, id);
      if (pkView == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.pk_icon;
      ImageView pkIcon = ViewBindings.findChildViewById(rootView, id);
      if (pkIcon == null) {
        break missingId;
      }

      id = R.id.rank_panel;
      RelativeLayout rankPanel = ViewBindings.findChildViewById(rootView, id);
      if (rankPanel == null) {
        break missingId;
      }

      // The root view itself serves as the gift panel.
      RelativeLayout giftPanel = (RelativeLayout) rootView;

      // The line above casts rootView to RelativeLayout before the lookups continue. A root of
      // another type therefore fails there with a ClassCastException rather than the missing-id
      // error, once every id up to rank_panel has been found.
      id = R.id.message_panel;
      RelativeLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.host_view;
      LiveHostView hostView = ViewBindings.findChildViewById(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.gradual_layout;
      GradualLayout gradualLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = R.id.float_panel;
      RelativeLayout floatPanel = ViewBindings.findChildViewById(rootView, id);
      if (floatPanel == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_1;
      RepeatGiftView repeatGiftView1 = ViewBindings.findChildViewById(rootView, id);
      if (repeatGiftView1 == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_2;
      RepeatGiftView repeatGiftView2 = ViewBindings.findChildViewById(rootView, id);
      if (repeatGiftView2 == null) {
        break missingId;
      }

      id = R.id.svga_anim_view;
      SVGAImageView svgaAnimView = ViewBindings.findChildViewById(rootView, id);
      if (svgaAnimView == null) {
        break missingId;
      }

      id = R.id.combo_text;
      TextView comboText = ViewBindings.findChildViewById(rootView, id);
      if (comboText == null) {
        break missingId;
      }

      id = R.id.tuhao_enter_view;
      TuhaoEnterView tuhaoEnterView = ViewBindings.findChildViewById(rootView, id);
      if (tuhaoEnterView == null) {
        break missingId;
      }

      id = R.id.user_enter_view;
      UserEnterView userEnterView = ViewBindings.findChildViewById(rootView, id);
      if (userEnterView == null) {
        break missingId;
      }

      id = R.id.toast_panel;
      RelativeLayout toastPanel = ViewBindings.findChildViewById(rootView, id);
      if (toastPanel == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.video_gift_view_1;
      VideoGiftView videoGiftView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftView1 == null) {
        break missingId;
      }

      id = R.id.video_gift_view_2;
      VideoGiftView videoGiftView2 = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftView2 == null) {
        break missingId;
      }

      // Last lookup; getting past it means every id resolved, so each field of the new binding is
      // non-null.
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root is cast again here and is also passed on as giftPanel, so the rootView and
      // giftPanel fields end up holding the same reference.
      return new ActivityLiveBinding((RelativeLayout) rootView, container, binding_audienceBottomBar,
          overlayTop, overlayBottom, chatPanel, linkView1, linkView2, linkView3, bannerView,
          avatarImage, topIcon, muteIcon, shareIcon, titleText, countText, noticeText, giftView,
          dimOverlay, bottomPanel, coverImage, timerText, pkPanel, pkDivider, pkAnimView, pkView,
          scoreText, pkIcon, rankPanel, giftPanel, messagePanel, hostView, gradualLayout,
          floatPanel, repeatGiftView1, repeatGiftView2, svgaAnimView, comboText, tuhaoEnterView,
          userEnterView, toastPanel, welcomeText, videoGiftView1, videoGiftView2, frameContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id of the first missing view
    // into a readable name, and itself throws Resources.NotFoundException if the id has no entry
    // in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
