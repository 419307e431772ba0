/*
 * Gives typed access to the child views of the fragment_meetroom_watch layout, so callers use
 * fields instead of repeated id lookups. Callers get an instance from inflate, which builds the
 * view tree from the layout resource and passes its root to bind, or they call bind directly on a
 * tree that already exists. bind resolves each id in a fixed order. It returns an instance only
 * after every looked-up view was found; otherwise it throws an exception naming the first id that
 * came back null. Apart from these references the binding holds no state of its own.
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
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.gift.ui.RepeatGiftView;
import com.velmerio.matchmaking.gift.video.VideoGiftView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetLiveHostView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpPromoteAnimView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpResultAnimView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomGameStepView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomLinkView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomMVPView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomMaixuView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetroomBottomView;
import com.velmerio.matchmaking.mission.ui.LiveGiftMissionView;
import com.velmerio.matchmaking.watch.TuhaoEnterView;
import com.velmerio.matchmaking.watch.WatchFinishView;
import com.velmerio.matchmaking.watch.ui.UserEnterView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

/**
 * Immutable after construction: every field is final and set once by the private constructor, and
 * the only caller of that constructor is bind.
 */
public final class FragmentMeetroomWatchBinding {
  /**
   * The layout's root, returned by getRoot; bind passes the same object again as rootLayout, so
   * both references point at one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names often differ from the layout ids they come from, so search bind for the id when
   * editing the XML; for example, giftView is read from activity_proom_live_gift_view and
   * topLayout from webview_container.
   */
  @NonNull
  public final SimpleDraweeView dhView1;

  @NonNull
  public final SimpleDraweeView dhView2;

  @NonNull
  public final LiveGiftMissionView liveGiftMissionView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final FrameLayout animLayout;

  @NonNull
  public final GiftView giftView;

  /**
   * Seven separate MeetRoomLinkView fields, roomViewOne through roomViewSeven, each resolved from
   * its own id rather than held in an array, so code that picks a slot by number has to map that
   * number to a field itself.
   */
  @NonNull
  public final MeetRoomLinkView roomViewOne;

  @NonNull
  public final MeetRoomLinkView roomViewTwo;

  @NonNull
  public final MeetRoomLinkView roomViewThree;

  @NonNull
  public final MeetRoomLinkView roomViewFour;

  @NonNull
  public final MeetRoomLinkView roomViewFive;

  @NonNull
  public final MeetRoomLinkView roomViewSix;

  @NonNull
  public final MeetRoomLinkView roomViewSeven;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final ImageView linkImageView;

  @NonNull
  public final RelativeLayout linkLayout;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MeetRoomCpResultAnimView cpAnimView;

  @NonNull
  public final MeetRoomCpPromoteAnimView cpPromoteAnimView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final Banner titleBanner;

  @NonNull
  public final SimpleDraweeView bannerImageView;

  @NonNull
  public final MeetroomBottomView titleBottom;

  /**
   * Declared as a plain View, so bind accepts any view class under this id, and callers need a
   * cast to use subtype methods.
   */
  @NonNull
  public final View titleBottomView;

  @NonNull
  public final MeetRoomMVPView mvpView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MeetRoomGameStepView gameStepView;

  @NonNull
  public final MeetRoomMaixuView playUpView;

  @NonNull
  public final MeetLiveHostView hostView;

  @NonNull
  public final FrameLayout hostLayout;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final WatchFinishView watchFinishView;

  /**
   * A nested binding, not a view: bind finds the view with id play_loading and wraps it with
   * LayoutPortraitLivePlayItemBinding.bind, and the included layout's children are reached through
   * this object.
   */
  @NonNull
  public final LayoutPortraitLivePlayItemBinding portraitPlayItemBinding;

  @NonNull
  public final RepeatGiftView repeatView1;

  @NonNull
  public final RepeatGiftView repeatView2;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TuhaoEnterView tuhaoEnterView;

  @NonNull
  public final UserEnterView userEnterView;

  /**
   * The two VideoGiftView fields come from different ids, video_giftview for videoView1 and
   * video_tuhaoview for videoView2.
   */
  @NonNull
  public final VideoGiftView videoView1;

  @NonNull
  public final VideoGiftView videoView2;

  @NonNull
  public final FrameLayout topLayout;

  /**
   * Stores the references without checking them; because it is private, bind's null checks are
   * what back the non-null annotations. The arguments are positional and many share a type, such
   * as the seven MeetRoomLinkView slots or the two RepeatGiftView views. Swapping two of them in
   * the call in bind would still compile but wire the wrong views to the fields.
   */
  private FragmentMeetroomWatchBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView dhView1, @NonNull SimpleDraweeView dhView2,
      @NonNull LiveGiftMissionView liveGiftMissionView, @NonNull LottieAnimationView lottieView,
      @NonNull FrameLayout animLayout, @NonNull GiftView giftView,
      @NonNull MeetRoomLinkView roomViewOne, @NonNull MeetRoomLinkView roomViewTwo,
      @NonNull MeetRoomLinkView roomViewThree, @NonNull MeetRoomLinkView roomViewFour,
      @NonNull MeetRoomLinkView roomViewFive, @NonNull MeetRoomLinkView roomViewSix,
      @NonNull MeetRoomLinkView roomViewSeven, @NonNull TextView linkTextView,
      @NonNull ImageView linkImageView, @NonNull RelativeLayout linkLayout,
      @NonNull RelativeLayout rootLayout, @NonNull MeetRoomCpResultAnimView cpAnimView,
      @NonNull MeetRoomCpPromoteAnimView cpPromoteAnimView, @NonNull TextView infoTextView,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView infoImageView,
      @NonNull GradualLayout gradualLayout, @NonNull Banner titleBanner,
      @NonNull SimpleDraweeView bannerImageView, @NonNull MeetroomBottomView titleBottom,
      @NonNull View titleBottomView, @NonNull MeetRoomMVPView mvpView,
      @NonNull TextView titleTextView, @NonNull MeetRoomGameStepView gameStepView,
      @NonNull MeetRoomMaixuView playUpView, @NonNull MeetLiveHostView hostView,
      @NonNull FrameLayout hostLayout, @NonNull ImageView coverImageView,
      @NonNull WatchFinishView watchFinishView,
      @NonNull LayoutPortraitLivePlayItemBinding portraitPlayItemBinding,
      @NonNull RepeatGiftView repeatView1, @NonNull RepeatGiftView repeatView2,
      @NonNull SVGAImageView svgaView, @NonNull TuhaoEnterView tuhaoEnterView,
      @NonNull UserEnterView userEnterView, @NonNull VideoGiftView videoView1,
      @NonNull VideoGiftView videoView2, @NonNull FrameLayout topLayout) {
    this.rootView = rootView;
    this.dhView1 = dhView1;
    this.dhView2 = dhView2;
    this.liveGiftMissionView = liveGiftMissionView;
    this.lottieView = lottieView;
    this.animLayout = animLayout;
    this.giftView = giftView;
    this.roomViewOne = roomViewOne;
    this.roomViewTwo = roomViewTwo;
    this.roomViewThree = roomViewThree;
    this.roomViewFour = roomViewFour;
    this.roomViewFive = roomViewFive;
    this.roomViewSix = roomViewSix;
    this.roomViewSeven = roomViewSeven;
    this.linkTextView = linkTextView;
    this.linkImageView = linkImageView;
    this.linkLayout = linkLayout;
    this.rootLayout = rootLayout;
    this.cpAnimView = cpAnimView;
    this.cpPromoteAnimView = cpPromoteAnimView;
    this.infoTextView = infoTextView;
    this.infoLayout = infoLayout;
    this.infoImageView = infoImageView;
    this.gradualLayout = gradualLayout;
    this.titleBanner = titleBanner;
    this.bannerImageView = bannerImageView;
    this.titleBottom = titleBottom;
    this.titleBottomView = titleBottomView;
    this.mvpView = mvpView;
    this.titleTextView = titleTextView;
    this.gameStepView = gameStepView;
    this.playUpView = playUpView;
    this.hostView = hostView;
    this.hostLayout = hostLayout;
    this.coverImageView = coverImageView;
    this.watchFinishView = watchFinishView;
    this.portraitPlayItemBinding = portraitPlayItemBinding;
    this.repeatView1 = repeatView1;
    this.repeatView2 = repeatView2;
    this.svgaView = svgaView;
    this.tuhaoEnterView = tuhaoEnterView;
    this.userEnterView = userEnterView;
    this.videoView1 = videoView1;
    this.videoView2 = videoView2;
    this.topLayout = topLayout;
  }

  /**
   * Returns the root RelativeLayout that was given to bind, the same object also exposed as
   * rootLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a new view tree from the layout resource and binds it. parent may be null only when
   * attachToParent is false, because the attach step calls addView on it.
   */
  @NonNull
  public static FragmentMeetroomWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new root rather than
    // parent, and bind needs that root. parent is still passed so the root gets layout parameters
    // generated from it.
    View root = inflater.inflate(R.layout.fragment_meetroom_watch, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of in the inflater; with attachToParent true, a null parent
      // throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id and builds the binding only if all are
   * present. rootView must be a RelativeLayout, because it is cast to one further down. Each typed
   * local comes from the generic findChildViewById. If the view under an id is not of the declared
   * class, the assignment throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentMeetroomWatchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so when a break leaves this block it holds exactly the id that
    // failed. For example, if room_view_three is absent, the first six lookups succeed and id
    // becomes R.id.room_view_three. The null check then breaks out, and the exception below names
    // that resource.
    missingId: {
      // Lookups run in this sequence, so when several views are missing only the first one in this
      // order is reported.
      id = R.id.drawee_image_one;
      SimpleDraweeView dhView1 = ViewBindings.findChildViewById(rootView, id);
      if (dhView1 == null) {
        break missingId;
      }

      id = R.id.drawee_image_two;
      SimpleDraweeView dhView2 = ViewBindings.findChildViewById(rootView, id);
      if (dhView2 == null) {
        break missingId;
      }

      id = R.id.live_gift_mission_view;
      LiveGiftMissionView liveGiftMissionView = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftMissionView == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.anim_layout;
      FrameLayout animLayout = ViewBindings.findChildViewById(rootView, id);
      if (animLayout == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_gift_view;
      GiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.room_view_one;
      MeetRoomLinkView roomViewOne = ViewBindings.findChildViewById(rootView, id);
      if (roomViewOne == null) {
        break missingId;
      }

      id = R.id.room_view_two;
      MeetRoomLinkView roomViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (roomViewTwo == null) {
        break missingId;
      }

      id = R.id.room_view_three;
      MeetRoomLinkView roomViewThree = ViewBindings.findChildViewById(rootView, id);
      if (roomViewThree == null) {
        break missingId;
      }

      id = R.id.room_view_four;
      MeetRoomLinkView roomViewFour = ViewBindings.findChildViewById(rootView, id);
      if (roomViewFour == null) {
        break missingId;
      }

      id = R.id.room_view_five;
      MeetRoomLinkView roomViewFive = ViewBindings.findChildViewById(rootView, id);
      if (roomViewFive == null) {
        break missingId;
      }

      id = R.id.room_view_six;
      MeetRoomLinkView roomViewSix = ViewBindings.findChildViewById(rootView, id);
      if (roomViewSix == null) {
        break missingId;
      }

      id = R.id.room_view_seven;
      MeetRoomLinkView roomViewSeven = ViewBindings.findChildViewById(rootView, id);
      if (roomViewSeven == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_text_view;
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_image_view;
      ImageView linkImageView = ViewBindings.findChildViewById(rootView, id);
      if (linkImageView == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_container;
      RelativeLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      // The root itself fills rootLayout. The cast runs only after the earlier lookups have
      // succeeded, so a root that is not a RelativeLayout throws ClassCastException here. If a
      // view looked up earlier is missing, the missing-view error is thrown first instead.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.cp_anim_view;
      MeetRoomCpResultAnimView cpAnimView = ViewBindings.findChildViewById(rootView, id);
      if (cpAnimView == null) {
        break missingId;
      }

      id = R.id.cp_promote_anim_view;
      MeetRoomCpPromoteAnimView cpPromoteAnimView = ViewBindings.findChildViewById(rootView, id);
      if (cpPromoteAnimView == null) {
        break missingId;
      }

      id = R.id.fragment_meetroom_watch_info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.fragment_meetroom_watch_info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_image_view;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.fragment_meetroom_watch_gradual_layout;
      GradualLayout gradualLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = R.id.title_banner;
      Banner titleBanner = ViewBindings.findChildViewById(rootView, id);
      if (titleBanner == null) {
        break missingId;
      }

      id = R.id.banner_image_view;
      SimpleDraweeView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      MeetroomBottomView titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      // Typed as a plain View, so any view class carrying this id passes the check.
      id = R.id.title_bottom_view;
      View titleBottomView = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomView == null) {
        break missingId;
      }

      id = R.id.mvp_view;
      MeetRoomMVPView mvpView = ViewBindings.findChildViewById(rootView, id);
      if (mvpView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.game_step_view;
      MeetRoomGameStepView gameStepView = ViewBindings.findChildViewById(rootView, id);
      if (gameStepView == null) {
        break missingId;
      }

      id = R.id.play_up_view;
      MeetRoomMaixuView playUpView = ViewBindings.findChildViewById(rootView, id);
      if (playUpView == null) {
        break missingId;
      }

      id = R.id.fragment_meetroom_watch_host_view;
      MeetLiveHostView hostView = ViewBindings.findChildViewById(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.host_layout;
      FrameLayout hostLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostLayout == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.play_finish;
      WatchFinishView watchFinishView = ViewBindings.findChildViewById(rootView, id);
      if (watchFinishView == null) {
        break missingId;
      }

      // Only the presence of the play_loading view is checked here, so a missing include is
      // reported under this id. Anything wrong inside it surfaces from the nested
      // LayoutPortraitLivePlayItemBinding.bind call and propagates out of this method.
      id = R.id.play_loading;
      View portraitPlayItem = ViewBindings.findChildViewById(rootView, id);
      if (portraitPlayItem == null) {
        break missingId;
      }
      LayoutPortraitLivePlayItemBinding portraitPlayItemBinding = LayoutPortraitLivePlayItemBinding.bind(portraitPlayItem);

      id = R.id.repeat_gift_view_1;
      RepeatGiftView repeatView1 = ViewBindings.findChildViewById(rootView, id);
      if (repeatView1 == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_2;
      RepeatGiftView repeatView2 = ViewBindings.findChildViewById(rootView, id);
      if (repeatView2 == null) {
        break missingId;
      }

      id = R.id.svga_image_view;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_tuhao_enter_view;
      TuhaoEnterView tuhaoEnterView = ViewBindings.findChildViewById(rootView, id);
      if (tuhaoEnterView == null) {
        break missingId;
      }

      id = R.id.user_enter_view;
      UserEnterView userEnterView = ViewBindings.findChildViewById(rootView, id);
      if (userEnterView == null) {
        break missingId;
      }

      id = R.id.video_giftview;
      VideoGiftView videoView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoView1 == null) {
        break missingId;
      }

      id = R.id.video_tuhaoview;
      VideoGiftView videoView2 = ViewBindings.findChildViewById(rootView, id);
      if (videoView2 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every id above was found.
      id = R.id.webview_container;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootLayout appears twice in this call, once as the root that getRoot returns and once as
      // the rootLayout field.
      return new FragmentMeetroomWatchBinding(rootLayout, dhView1, dhView2, liveGiftMissionView,
          lottieView, animLayout, giftView, roomViewOne, roomViewTwo, roomViewThree, roomViewFour,
          roomViewFive, roomViewSix, roomViewSeven, linkTextView, linkImageView, linkLayout,
          rootLayout, cpAnimView, cpPromoteAnimView, infoTextView, infoLayout, infoImageView,
          gradualLayout, titleBanner, bannerImageView, titleBottom, titleBottomView, mvpView,
          titleTextView, gameStepView, playUpView, hostView, hostLayout, coverImageView,
          watchFinishView, portraitPlayItemBinding, repeatView1, repeatView2, svgaView,
          tuhaoEnterView, userEnterView, videoView1, videoView2, topLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, and it throws Resources.NotFoundException instead if the id cannot
    // be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException, so code that catches this case must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
