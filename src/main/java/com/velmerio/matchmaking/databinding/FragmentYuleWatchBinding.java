/*
 * Binds the fragment_yule_watch layout to typed fields so callers can reach its views without
 * repeated lookups. A caller either calls inflate, which builds the view tree and hands its root
 * to bind, or calls bind on a root it already has. bind resolves each child ID in a fixed order,
 * then either builds the holder or throws naming the first ID it could not find. The included play
 * item is wrapped in its own binding, and the root RelativeLayout is stored twice, as rootView and
 * as rl2. Every field is final, so the holder keeps the references found at bind time.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.gift.ui.RepeatGiftView;
import com.velmerio.matchmaking.gift.video.VideoGiftView;
import com.velmerio.matchmaking.live.ui.LiveHostView;
import com.velmerio.matchmaking.mission.ui.LiveGiftMissionView;
import com.velmerio.matchmaking.proom.live.ui.ProomBottomView;
import com.velmerio.matchmaking.watch.TuhaoEnterView;
import com.velmerio.matchmaking.watch.WatchFinishView;
import com.velmerio.matchmaking.watch.ui.UserEnterView;
import com.velmerio.matchmaking.yule.live.ui.YuleLinkView;
import com.velmerio.matchmaking.yule.watch.ui.YuleWatchLinkView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

/**
 * Instances come only from bind, because the constructor is private, so each reference has already
 * passed the null checks there before the object exists.
 */
public final class FragmentYuleWatchBinding {
  /**
   * Same object as rl2; kept private and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveGiftMissionView giftMission;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final GiftView gift1;

  @NonNull
  public final TextView liveCount;

  @NonNull
  public final ImageView imageViewShowLiveLogo;

  @NonNull
  public final RelativeLayout rl1;

  /**
   * Holds the root view itself rather than a child, so rl2 and getRoot() return the same
   * RelativeLayout, and changes made through either one affect the whole layout's root.
   */
  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final LiveHostView itemHost;

  @NonNull
  public final WatchFinishView overlayWatchFinish;

  /**
   * Holds the binding of the included play item rather than a raw view; its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutPortraitLivePlayItemBinding playItem;

  @NonNull
  public final RepeatGiftView repeatGift;

  @NonNull
  public final RepeatGiftView repeatGift1;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TuhaoEnterView tuhaoEnter;

  @NonNull
  public final UserEnterView userEnter;

  @NonNull
  public final VideoGiftView videoGift;

  @NonNull
  public final VideoGiftView videoGift1;

  @NonNull
  public final FrameLayout welcomeOverLayout;

  @NonNull
  public final RelativeLayout welcomeRl;

  @NonNull
  public final GradualLayout welcomeTopGradualLayout;

  @NonNull
  public final ConstraintLayout welcomeTopLayout;

  @NonNull
  public final TextView welcomeTopMessage;

  @NonNull
  public final SimpleDraweeView welcomeTopPortraitView;

  @NonNull
  public final TextView welcomeTopRoomName;

  /**
   * The seven link views are looked up one by one under separate IDs, yuleLink1 through yuleLink7,
   * and kept as separate fields rather than an array, so code that handles them as a group has to
   * name all seven.
   */
  @NonNull
  public final YuleLinkView yuleLink1;

  @NonNull
  public final YuleLinkView yuleLink2;

  @NonNull
  public final YuleLinkView yuleLink3;

  @NonNull
  public final YuleLinkView yuleLink4;

  @NonNull
  public final YuleLinkView yuleLink5;

  @NonNull
  public final YuleLinkView yuleLink6;

  @NonNull
  public final YuleLinkView yuleLink7;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ProomBottomView bottomPanel;

  @NonNull
  public final View overlayBottom;

  @NonNull
  public final YuleWatchLinkView linkPanel;

  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final View bubbleAnchor;

  @NonNull
  public final FrameLayout bubbleContainer;

  @NonNull
  public final LinearLayout privateInfoLayout;

  @NonNull
  public final TextView privateInfoText;

  /**
   * Only stores the references and performs no checks, relying on bind to have resolved each
   * argument. The argument order in bind must match this list exactly, because many parameters
   * share a type (seven YuleLinkView, two RepeatGiftView, two VideoGiftView, several FrameLayout
   * and TextView), and a swap would still compile but bind the wrong view.
   */
  private FragmentYuleWatchBinding(@NonNull RelativeLayout rootView, @NonNull LiveGiftMissionView giftMission,
      @NonNull LottieAnimationView lottieAnimation, @NonNull FrameLayout frameVideo, @NonNull ImageView imageBack,
      @NonNull GiftView gift1, @NonNull TextView liveCount, @NonNull ImageView imageViewShowLiveLogo,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3,
      @NonNull LiveHostView itemHost, @NonNull WatchFinishView overlayWatchFinish,
      @NonNull LayoutPortraitLivePlayItemBinding playItem, @NonNull RepeatGiftView repeatGift,
      @NonNull RepeatGiftView repeatGift1, @NonNull SVGAImageView svga, @NonNull TuhaoEnterView tuhaoEnter,
      @NonNull UserEnterView userEnter, @NonNull VideoGiftView videoGift, @NonNull VideoGiftView videoGift1,
      @NonNull FrameLayout welcomeOverLayout, @NonNull RelativeLayout welcomeRl,
      @NonNull GradualLayout welcomeTopGradualLayout, @NonNull ConstraintLayout welcomeTopLayout,
      @NonNull TextView welcomeTopMessage, @NonNull SimpleDraweeView welcomeTopPortraitView,
      @NonNull TextView welcomeTopRoomName, @NonNull YuleLinkView yuleLink1, @NonNull YuleLinkView yuleLink2,
      @NonNull YuleLinkView yuleLink3, @NonNull YuleLinkView yuleLink4, @NonNull YuleLinkView yuleLink5,
      @NonNull YuleLinkView yuleLink6, @NonNull YuleLinkView yuleLink7, @NonNull Banner bannerView,
      @NonNull ProomBottomView bottomPanel, @NonNull View overlayBottom,
      @NonNull YuleWatchLinkView linkPanel, @NonNull FrameLayout cardFrame, @NonNull View divider, @NonNull View bubbleAnchor, @NonNull FrameLayout bubbleContainer, @NonNull LinearLayout privateInfoLayout, @NonNull TextView privateInfoText) {
    this.rootView = rootView;
    this.giftMission = giftMission;
    this.lottieAnimation = lottieAnimation;
    this.frameVideo = frameVideo;
    this.imageBack = imageBack;
    this.gift1 = gift1;
    this.liveCount = liveCount;
    this.imageViewShowLiveLogo = imageViewShowLiveLogo;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.itemHost = itemHost;
    this.overlayWatchFinish = overlayWatchFinish;
    this.playItem = playItem;
    this.repeatGift = repeatGift;
    this.repeatGift1 = repeatGift1;
    this.svga = svga;
    this.tuhaoEnter = tuhaoEnter;
    this.userEnter = userEnter;
    this.videoGift = videoGift;
    this.videoGift1 = videoGift1;
    this.welcomeOverLayout = welcomeOverLayout;
    this.welcomeRl = welcomeRl;
    this.welcomeTopGradualLayout = welcomeTopGradualLayout;
    this.welcomeTopLayout = welcomeTopLayout;
    this.welcomeTopMessage = welcomeTopMessage;
    this.welcomeTopPortraitView = welcomeTopPortraitView;
    this.welcomeTopRoomName = welcomeTopRoomName;
    this.yuleLink1 = yuleLink1;
    this.yuleLink2 = yuleLink2;
    this.yuleLink3 = yuleLink3;
    this.yuleLink4 = yuleLink4;
    this.yuleLink5 = yuleLink5;
    this.yuleLink6 = yuleLink6;
    this.yuleLink7 = yuleLink7;
    this.bannerView = bannerView;
    this.bottomPanel = bottomPanel;
    this.overlayBottom = overlayBottom;
    this.linkPanel = linkPanel;
    this.cardFrame = cardFrame;
    this.divider = divider;
    this.bubbleAnchor = bubbleAnchor;
    this.bubbleContainer = bubbleContainer;
    this.privateInfoLayout = privateInfoLayout;
    this.privateInfoText = privateInfoText;
  }

  /**
   * Returns the top of the bound tree, which is the same RelativeLayout that rl2 holds.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. When it is false, parent may be null; if it is given, the inflater uses it only to
   * build layout params for the root.
   */
  @NonNull
  public static FragmentYuleWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned view is
    // the layout's own root. Passing true to the inflater would return the parent instead, and
    // bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_yule_watch, parent, false);
    // Attaching happens after inflation but before bind, so the child lookups in bind see the same
    // tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order and stops at the first one that cannot be found, so
   * the reported ID is the earliest absent one in that order, not necessarily the only one. For
   * example, if both video_gift and banner_view are absent, the exception names video_gift.
   */
  @NonNull
  public static FragmentYuleWatchBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    // The labeled block is left by break on the first null lookup. Its last statement returns, so
    // the code after the block runs only on failure.
    missingId: {
      id = R.id.gift_mission;
      // Searches the views under rootView for this ID and returns the match as the declared type;
      // null means no such view is in the tree, and a view of another class under this ID would
      // fail the implicit cast.
      LiveGiftMissionView giftMission = ViewBindings.findChildViewById(rootView, id);
      if (giftMission == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.frameVideo;
      FrameLayout frameVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameVideo == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.gift1;
      GiftView gift1 = ViewBindings.findChildViewById(rootView, id);
      if (gift1 == null) {
        break missingId;
      }

      id = R.id.live_count;
      TextView liveCount = ViewBindings.findChildViewById(rootView, id);
      if (liveCount == null) {
        break missingId;
      }

      id = R.id.imageViewShowLiveLogo;
      ImageView imageViewShowLiveLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShowLiveLogo == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      // The root layout itself serves as this container
      RelativeLayout rl2 = (RelativeLayout) rootView;

      // The rl2 cast sits between the rl_1 and rl_3 lookups. A root that is not a RelativeLayout
      // therefore raises ClassCastException there, after the first eight lookups have succeeded,
      // instead of the named-ID exception.
      id = R.id.rl_3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.item_host;
      LiveHostView itemHost = ViewBindings.findChildViewById(rootView, id);
      if (itemHost == null) {
        break missingId;
      }

      id = R.id.overlay_watch_finish;
      WatchFinishView overlayWatchFinish = ViewBindings.findChildViewById(rootView, id);
      if (overlayWatchFinish == null) {
        break missingId;
      }

      id = R.id.play_item;
      // Only the include's root is resolved here, as a plain View; its children are resolved by
      // the nested binding on the next step.
      View playItem = ViewBindings.findChildViewById(rootView, id);
      if (playItem == null) {
        break missingId;
      }
      // Delegates to LayoutPortraitLivePlayItemBinding.bind. Any exception thrown there propagates
      // out of this method before the lookups below run.
      LayoutPortraitLivePlayItemBinding binding_playItem = LayoutPortraitLivePlayItemBinding.bind(playItem);

      id = R.id.repeat_gift;
      RepeatGiftView repeatGift = ViewBindings.findChildViewById(rootView, id);
      if (repeatGift == null) {
        break missingId;
      }

      id = R.id.repeat_gift_1;
      RepeatGiftView repeatGift1 = ViewBindings.findChildViewById(rootView, id);
      if (repeatGift1 == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tuhao_enter;
      TuhaoEnterView tuhaoEnter = ViewBindings.findChildViewById(rootView, id);
      if (tuhaoEnter == null) {
        break missingId;
      }

      id = R.id.user_enter;
      UserEnterView userEnter = ViewBindings.findChildViewById(rootView, id);
      if (userEnter == null) {
        break missingId;
      }

      id = R.id.video_gift;
      VideoGiftView videoGift = ViewBindings.findChildViewById(rootView, id);
      if (videoGift == null) {
        break missingId;
      }

      id = R.id.video_gift_1;
      VideoGiftView videoGift1 = ViewBindings.findChildViewById(rootView, id);
      if (videoGift1 == null) {
        break missingId;
      }

      id = R.id.welcomeOverLayout;
      FrameLayout welcomeOverLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeOverLayout == null) {
        break missingId;
      }

      id = R.id.welcome_rl;
      RelativeLayout welcomeRl = ViewBindings.findChildViewById(rootView, id);
      if (welcomeRl == null) {
        break missingId;
      }

      id = R.id.welcome_top_gradualLayout;
      GradualLayout welcomeTopGradualLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTopGradualLayout == null) {
        break missingId;
      }

      id = R.id.welcome_top_layout;
      ConstraintLayout welcomeTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTopLayout == null) {
        break missingId;
      }

      id = R.id.welcome_top_message;
      TextView welcomeTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTopMessage == null) {
        break missingId;
      }

      id = R.id.welcome_top_portraitView;
      SimpleDraweeView welcomeTopPortraitView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTopPortraitView == null) {
        break missingId;
      }

      id = R.id.welcome_top_roomName;
      TextView welcomeTopRoomName = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTopRoomName == null) {
        break missingId;
      }

      id = R.id.yuleLink1;
      YuleLinkView yuleLink1 = ViewBindings.findChildViewById(rootView, id);
      if (yuleLink1 == null) {
        break missingId;
      }

      id = R.id.yuleLink2;
      YuleLinkView yuleLink2 = ViewBindings.findChildViewById(rootView, id);
      if (yuleLink2 == null) {
        break missingId;
      }

      id = R.id.yuleLink3;
      YuleLinkView yuleLink3 = ViewBindings.findChildViewById(rootView, id);
      if (yuleLink3 == null) {
        break missingId;
      }

      id = R.id.yuleLink4;
      YuleLinkView yuleLink4 = ViewBindings.findChildViewById(rootView, id);
      if (yuleLink4 == null) {
        break missingId;
      }

      id = R.id.yuleLink5;
      YuleLinkView yuleLink5 = ViewBindings.findChildViewById(rootView, id);
      if (yuleLink5 == null) {
        break missingId;
      }

      id = R.id.yuleLink6;
      YuleLinkView yuleLink6 = ViewBindings.findChildViewById(rootView, id);
      if (yuleLink6 == null) {
        break missingId;
      }

      id = R.id.yuleLink7;
      YuleLinkView yuleLink7 = ViewBindings.findChildViewById(rootView, id);
      if (yuleLink7 == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ProomBottomView bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.overlay_bottom;
      // Resolved only as a plain View, as are divider and bubble_anchor below, so any view class
      // under these IDs is accepted.
      View overlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (overlayBottom == null) {
        break missingId;
      }

      id = R.id.link_panel;
      YuleWatchLinkView linkPanel = ViewBindings.findChildViewById(rootView, id);
      if (linkPanel == null) {
        break missingId;
      }
      id = R.id.card_frame;
      FrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.bubble_anchor;
      View bubbleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bubbleAnchor == null) {
        break missingId;
      }
      id = R.id.bubble_container;
      FrameLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }
      id = R.id.private_info_layout;
      LinearLayout privateInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoLayout == null) {
        break missingId;
      }
      // Last lookup; once it passes, every reference handed to the constructor has been checked
      // for null.
      id = R.id.private_info_text;
      TextView privateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoText == null) {
        break missingId;
      }

      // rl2 is passed twice, first as rootView and again for the rl2 field.
      return new FragmentYuleWatchBinding(rl2, giftMission, lottieAnimation,
          frameVideo, imageBack, gift1, liveCount, imageViewShowLiveLogo, rl1, rl2, rl3, itemHost,
          overlayWatchFinish, binding_playItem, repeatGift, repeatGift1, svga, tuhaoEnter, userEnter,
          videoGift, videoGift1, welcomeOverLayout, welcomeRl, welcomeTopGradualLayout, welcomeTopLayout,
          welcomeTopMessage, welcomeTopPortraitView, welcomeTopRoomName, yuleLink1, yuleLink2, yuleLink3,
          yuleLink4, yuleLink5, yuleLink6, yuleLink7, bannerView, bottomPanel, overlayBottom, linkPanel,
          cardFrame, divider, bubbleAnchor, bubbleContainer, privateInfoLayout, privateInfoText);
    }
    // Converts the numeric ID of the failed lookup into its resource name, in the
    // package:type/entry form, so the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with that name appended, whenever the
    // bound tree lacks any required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
