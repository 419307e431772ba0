/*
 * Binds the watch-screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_proom_watch, can add it to a parent, and hands it to bind. bind finds every
 * required child view by id and passes them all to the private constructor. Each field is final,
 * so a binding keeps the same views for its whole life, and if any id is absent bind throws a
 * NullPointerException naming that id instead of returning a partial binding. The root
 * RelativeLayout can be reached through getRoot and also through bottomLayout, which bind fills
 * with the same object, and the included play-item layout is held as a nested
 * LayoutPortraitLivePlayItemBinding rather than a view.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.gift.ui.RepeatGiftView;
import com.velmerio.matchmaking.gift.video.VideoGiftView;
import com.velmerio.matchmaking.mission.ui.LiveGiftMissionView;
import com.velmerio.matchmaking.proom.live.ui.ProomBottomView;
import com.velmerio.matchmaking.proom.live.ui.ProomInfoView;
import com.velmerio.matchmaking.proom.live.ui.ProomLinkView;
import com.velmerio.matchmaking.proom.live.ui.ProomMaixuView;
import com.velmerio.matchmaking.proom.live.ui.ProomSingleGroupView;
import com.velmerio.matchmaking.watch.TuhaoEnterView;
import com.velmerio.matchmaking.watch.WatchFinishView;
import com.velmerio.matchmaking.watch.ui.UserEnterView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

public final class FragmentProomWatchBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; bind stores the same
   * RelativeLayout in bottomLayout as well.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final UserAvatarView avatarViewFirst;

  @NonNull
  public final UserAvatarView avatarViewSecond;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SimpleDraweeView avatarImageFirst;

  @NonNull
  public final SimpleDraweeView avatarImageSecond;

  /**
   * Bound to R.id.itemView, not to an id with the mission prefix.
   */
  @NonNull
  public final LiveGiftMissionView giftMissionView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Bound to R.id.mission_end; frameLayoutSecond is a different view, R.id.mission_finish.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * bind passes the root view here, so this field and getRoot() refer to one object; no child
   * lookup fills it.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final WatchFinishView watchFinishView;

  /**
   * Nested binding for the included play-item layout, not a View; its root is the child with id
   * R.id.proom_play_item.
   */
  @NonNull
  public final LayoutPortraitLivePlayItemBinding playItem;

  @NonNull
  public final ProomInfoView infoViewFirst;

  @NonNull
  public final ProomInfoView infoViewSecond;

  /**
   * Plain View bound to R.id.proom_watch_info_second_divider1, so only generic View members are
   * available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProomInfoView infoViewThird;

  @NonNull
  public final GradualLayout gradualLayout;

  /**
   * Bound to R.id.proom_watch_info_third_tv_count, while infoViewFifth is
   * R.id.proom_watch_info_third_tv_watch_num; both are typed as ProomInfoView.
   */
  @NonNull
  public final ProomInfoView infoViewFourth;

  @NonNull
  public final ProomInfoView infoViewFifth;

  @NonNull
  public final ProomSingleGroupView singleGroupView;

  /**
   * The three ConstraintLayout fields map in order to R.id.proom_watch_join,
   * R.id.proom_watch_single and R.id.proom_watch_tuihuo.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutFirst;

  @NonNull
  public final SimpleDraweeView avatarImageThird;

  @NonNull
  public final TextView subtitleView;

  /**
   * Bound to R.id.proom_watch_net_safe; coverImage is R.id.proom_watch_preview and overlayView is
   * the plain View R.id.proom_watch_safe_bg.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ProomBottomView bottomView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ConstraintLayout constraintLayoutSecond;

  @NonNull
  public final ProomMaixuView maixuView;

  /**
   * The ordinal in the seven link-view names follows lookup order, not the word in the id:
   * linkViewSecond is R.id.proom_watch_single_three, linkViewThird is R.id.proom_watch_single_two,
   * and the fourth to seventh are single_with_four, single_with_one, single_with_three and
   * single_with_two.
   */
  @NonNull
  public final ProomLinkView linkViewFirst;

  @NonNull
  public final ProomLinkView linkViewSecond;

  @NonNull
  public final ProomLinkView linkViewThird;

  @NonNull
  public final ProomLinkView linkViewFourth;

  @NonNull
  public final ProomLinkView linkViewFifth;

  @NonNull
  public final ProomLinkView linkViewSixth;

  @NonNull
  public final ProomLinkView linkViewSeventh;

  @NonNull
  public final ConstraintLayout constraintLayoutThird;

  @NonNull
  public final RepeatGiftView repeatGiftFirst;

  @NonNull
  public final RepeatGiftView repeatGiftSecond;

  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final TuhaoEnterView tuhaoEnterView;

  @NonNull
  public final UserEnterView userEnterView;

  @NonNull
  public final VideoGiftView videoGiftFirst;

  @NonNull
  public final VideoGiftView videoGiftSecond;

  @NonNull
  public final FrameLayout frameLayoutSecond;

  private FragmentProomWatchBinding(@NonNull RelativeLayout rootLayout,
      @NonNull UserAvatarView avatarViewFirst, @NonNull UserAvatarView avatarViewSecond,
      @NonNull LinearLayout contentLayout, @NonNull SimpleDraweeView avatarImageFirst,
      @NonNull SimpleDraweeView avatarImageSecond, @NonNull LiveGiftMissionView giftMissionView,
      @NonNull LottieAnimationView lottieView, @NonNull FrameLayout frameLayout,
      @NonNull GiftView giftView, @NonNull TextView titleView, @NonNull ImageView iconImageView,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView closeImage, @NonNull WatchFinishView watchFinishView,
      @NonNull LayoutPortraitLivePlayItemBinding playItem, @NonNull ProomInfoView infoViewFirst,
      @NonNull ProomInfoView infoViewSecond, @NonNull View divider,
      @NonNull ProomInfoView infoViewThird, @NonNull GradualLayout gradualLayout,
      @NonNull ProomInfoView infoViewFourth, @NonNull ProomInfoView infoViewFifth,
      @NonNull ProomSingleGroupView singleGroupView, @NonNull ConstraintLayout constraintLayoutFirst,
      @NonNull SimpleDraweeView avatarImageThird, @NonNull TextView subtitleView,
      @NonNull Banner bannerView, @NonNull ProomBottomView bottomView,
      @NonNull ImageView coverImage, @NonNull View overlayView,
      @NonNull ConstraintLayout constraintLayoutSecond, @NonNull ProomMaixuView maixuView,
      @NonNull ProomLinkView linkViewFirst, @NonNull ProomLinkView linkViewSecond,
      @NonNull ProomLinkView linkViewThird, @NonNull ProomLinkView linkViewFourth,
      @NonNull ProomLinkView linkViewFifth, @NonNull ProomLinkView linkViewSixth,
      @NonNull ProomLinkView linkViewSeventh, @NonNull ConstraintLayout constraintLayoutThird,
      @NonNull RepeatGiftView repeatGiftFirst, @NonNull RepeatGiftView repeatGiftSecond,
      @NonNull SVGAImageView svgaImageView, @NonNull TuhaoEnterView tuhaoEnterView,
      @NonNull UserEnterView userEnterView, @NonNull VideoGiftView videoGiftFirst,
      @NonNull VideoGiftView videoGiftSecond, @NonNull FrameLayout frameLayoutSecond) {
    this.rootLayout = rootLayout;
    this.avatarViewFirst = avatarViewFirst;
    this.avatarViewSecond = avatarViewSecond;
    this.contentLayout = contentLayout;
    this.avatarImageFirst = avatarImageFirst;
    this.avatarImageSecond = avatarImageSecond;
    this.giftMissionView = giftMissionView;
    this.lottieView = lottieView;
    this.frameLayout = frameLayout;
    this.giftView = giftView;
    this.titleView = titleView;
    this.iconImageView = iconImageView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.closeImage = closeImage;
    this.watchFinishView = watchFinishView;
    this.playItem = playItem;
    this.infoViewFirst = infoViewFirst;
    this.infoViewSecond = infoViewSecond;
    this.divider = divider;
    this.infoViewThird = infoViewThird;
    this.gradualLayout = gradualLayout;
    this.infoViewFourth = infoViewFourth;
    this.infoViewFifth = infoViewFifth;
    this.singleGroupView = singleGroupView;
    this.constraintLayoutFirst = constraintLayoutFirst;
    this.avatarImageThird = avatarImageThird;
    this.subtitleView = subtitleView;
    this.bannerView = bannerView;
    this.bottomView = bottomView;
    this.coverImage = coverImage;
    this.overlayView = overlayView;
    this.constraintLayoutSecond = constraintLayoutSecond;
    this.maixuView = maixuView;
    this.linkViewFirst = linkViewFirst;
    this.linkViewSecond = linkViewSecond;
    this.linkViewThird = linkViewThird;
    this.linkViewFourth = linkViewFourth;
    this.linkViewFifth = linkViewFifth;
    this.linkViewSixth = linkViewSixth;
    this.linkViewSeventh = linkViewSeventh;
    this.constraintLayoutThird = constraintLayoutThird;
    this.repeatGiftFirst = repeatGiftFirst;
    this.repeatGiftSecond = repeatGiftSecond;
    this.svgaImageView = svgaImageView;
    this.tuhaoEnterView = tuhaoEnterView;
    this.userEnterView = userEnterView;
    this.videoGiftFirst = videoGiftFirst;
    this.videoGiftSecond = videoGiftSecond;
    this.frameLayoutSecond = frameLayoutSecond;
  }

  /**
   * Returns the top view of the bound tree; when the binding came from bind it is the same object
   * as bottomLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates R.layout.fragment_proom_watch and binds it. parent may be null only when
   * attachToParent is false; with attachToParent true and a null parent, the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentProomWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new layout's root rather than
    // parent; LayoutInflater still uses a non-null parent to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_proom_watch, parent, false);
    // Attaching by hand keeps the returned view the new root in both cases; addView with no index
    // appends it as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups happen in bind, so a layout missing a required id throws from there.
    return bind(root);
  }

  /**
   * Builds a binding over a tree that is already inflated and whose root is a RelativeLayout. For
   * example, if the tree lacks R.id.lottieView, the first six lookups succeed, id holds
   * R.id.lottieView at the break, and the exception message ends with a resource name of the form
   * package:id/lottieView.
   */
  @NonNull
  public static FragmentProomWatchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // Labelled block: each break jumps straight past the return to the error code after it, so
    // that code runs only on failure and every successful path returns from inside the block.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed;
      // changing the order of these pairs changes which id is reported when several are missing.
      id = R.id.avatar_view_first;
      // findChildViewById searches below rootView but never matches rootView itself, and its
      // generic result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      UserAvatarView avatarViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewFirst == null) {
        break missingId;
      }

      id = R.id.avatar_view_second;
      UserAvatarView avatarViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewSecond == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar_first;
      SimpleDraweeView avatarImageFirst = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageFirst == null) {
        break missingId;
      }

      id = R.id.image_avatar_second;
      SimpleDraweeView avatarImageSecond = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageSecond == null) {
        break missingId;
      }

      id = R.id.itemView;
      LiveGiftMissionView giftMissionView = ViewBindings.findChildViewById(rootView, id);
      if (giftMissionView == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.mission_end;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.mission_gift;
      GiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.mission_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.mission_title_icon;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.mission_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup because findChildViewById skips rootView; a
      // root of another class throws ClassCastException here. This local is the value later passed
      // as bottomLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.proom_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.proom_finish;
      WatchFinishView watchFinishView = ViewBindings.findChildViewById(rootView, id);
      if (watchFinishView == null) {
        break missingId;
      }

      // Looked up as a plain View because only its subtree matters; the next step wraps it in its
      // own binding.
      id = R.id.proom_play_item;
      View playItem = ViewBindings.findChildViewById(rootView, id);
      if (playItem == null) {
        break missingId;
      }
      // Builds the nested binding from the included layout's root; nothing here catches its
      // exceptions, so any failure inside that bind propagates out of this method unchanged.
      LayoutPortraitLivePlayItemBinding binding_playItem = LayoutPortraitLivePlayItemBinding.bind(playItem);

      id = R.id.proom_watch_info_first;
      ProomInfoView infoViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (infoViewFirst == null) {
        break missingId;
      }

      id = R.id.proom_watch_info_second;
      ProomInfoView infoViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (infoViewSecond == null) {
        break missingId;
      }

      id = R.id.proom_watch_info_second_divider1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.proom_watch_info_third;
      ProomInfoView infoViewThird = ViewBindings.findChildViewById(rootView, id);
      if (infoViewThird == null) {
        break missingId;
      }

      id = R.id.proom_watch_info_third_gradual;
      GradualLayout gradualLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = R.id.proom_watch_info_third_tv_count;
      ProomInfoView infoViewFourth = ViewBindings.findChildViewById(rootView, id);
      if (infoViewFourth == null) {
        break missingId;
      }

      id = R.id.proom_watch_info_third_tv_watch_num;
      ProomInfoView infoViewFifth = ViewBindings.findChildViewById(rootView, id);
      if (infoViewFifth == null) {
        break missingId;
      }

      id = R.id.proom_watch_intro;
      ProomSingleGroupView singleGroupView = ViewBindings.findChildViewById(rootView, id);
      if (singleGroupView == null) {
        break missingId;
      }

      id = R.id.proom_watch_join;
      ConstraintLayout constraintLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFirst == null) {
        break missingId;
      }

      id = R.id.proom_watch_join_avatar;
      SimpleDraweeView avatarImageThird = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageThird == null) {
        break missingId;
      }

      id = R.id.proom_watch_join_tv_desc;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.proom_watch_net_safe;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.proom_watch_packet_view;
      ProomBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.proom_watch_preview;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.proom_watch_safe_bg;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.proom_watch_single;
      ConstraintLayout constraintLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSecond == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_maixu;
      ProomMaixuView maixuView = ViewBindings.findChildViewById(rootView, id);
      if (maixuView == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_one;
      ProomLinkView linkViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (linkViewFirst == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_three;
      ProomLinkView linkViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (linkViewSecond == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_two;
      ProomLinkView linkViewThird = ViewBindings.findChildViewById(rootView, id);
      if (linkViewThird == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_with_four;
      ProomLinkView linkViewFourth = ViewBindings.findChildViewById(rootView, id);
      if (linkViewFourth == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_with_one;
      ProomLinkView linkViewFifth = ViewBindings.findChildViewById(rootView, id);
      if (linkViewFifth == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_with_three;
      ProomLinkView linkViewSixth = ViewBindings.findChildViewById(rootView, id);
      if (linkViewSixth == null) {
        break missingId;
      }

      id = R.id.proom_watch_single_with_two;
      ProomLinkView linkViewSeventh = ViewBindings.findChildViewById(rootView, id);
      if (linkViewSeventh == null) {
        break missingId;
      }

      id = R.id.proom_watch_tuihuo;
      ConstraintLayout constraintLayoutThird = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutThird == null) {
        break missingId;
      }

      id = R.id.repeat_gift_first;
      RepeatGiftView repeatGiftFirst = ViewBindings.findChildViewById(rootView, id);
      if (repeatGiftFirst == null) {
        break missingId;
      }

      id = R.id.repeat_gift_second;
      RepeatGiftView repeatGiftSecond = ViewBindings.findChildViewById(rootView, id);
      if (repeatGiftSecond == null) {
        break missingId;
      }

      id = R.id.svgaImageView;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.tuhaoEnterView;
      TuhaoEnterView tuhaoEnterView = ViewBindings.findChildViewById(rootView, id);
      if (tuhaoEnterView == null) {
        break missingId;
      }

      id = R.id.userEnterView;
      UserEnterView userEnterView = ViewBindings.findChildViewById(rootView, id);
      if (userEnterView == null) {
        break missingId;
      }

      id = R.id.video_gift_first;
      VideoGiftView videoGiftFirst = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftFirst == null) {
        break missingId;
      }

      id = R.id.video_gift_second;
      VideoGiftView videoGiftSecond = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftSecond == null) {
        break missingId;
      }

      // Checked after all other ids, so R.id.mission_finish is reported only when every earlier
      // required view is present.
      id = R.id.mission_finish;
      FrameLayout frameLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSecond == null) {
        break missingId;
      }

      // The first argument and the fourteenth, rootLayout, are the same rootView, so getRoot and
      // bottomLayout match. The argument order must follow the constructor's parameter list
      // exactly, because many neighbouring parameters share a type and a swap would still compile.
      return new FragmentProomWatchBinding((RelativeLayout) rootView, avatarViewFirst,
          avatarViewSecond, contentLayout, avatarImageFirst, avatarImageSecond, giftMissionView,
          lottieView, frameLayout, giftView, titleView, iconImageView, topLayout, rootLayout,
          closeImage, watchFinishView, binding_playItem, infoViewFirst, infoViewSecond, divider,
          infoViewThird, gradualLayout, infoViewFourth, infoViewFifth, singleGroupView,
          constraintLayoutFirst, avatarImageThird, subtitleView, bannerView, bottomView,
          coverImage, overlayView, constraintLayoutSecond, maixuView, linkViewFirst,
          linkViewSecond, linkViewThird, linkViewFourth, linkViewFifth, linkViewSixth,
          linkViewSeventh, constraintLayoutThird, repeatGiftFirst, repeatGiftSecond, svgaImageView,
          tuhaoEnterView, userEnterView, videoGiftFirst, videoGiftSecond, frameLayoutSecond);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for any missing id; only the message tells which view was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
