/*
 * Gives typed, final references to the views of the activity_meetroom_live layout, so screen code
 * can reach them without its own id lookups. Both inflate overloads inflate that layout and hand
 * its root to bind. bind searches the root's children for 57 required ids in a fixed order and
 * builds a binding only when every one is found. The root must be a RelativeLayout; it is cast
 * once for loadingLayout3 and again for the private root field, so the two refer to the same view.
 * When any child is absent, bind throws a NullPointerException naming that child's resource id, so
 * a partly filled binding never exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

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
import com.velmerio.matchmaking.watch.TuhaoEnterView;
import com.velmerio.matchmaking.watch.ui.UserEnterView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

/**
 * Final with a private constructor, so the static bind method, called directly or through inflate,
 * is the only way to create one. Every field is set once there and never reassigned.
 */
public final class ActivityMeetroomLiveBinding {
  /**
   * The root of the bound layout, returned by getRoot. It is the same object as loadingLayout3,
   * since bind passes the root cast to RelativeLayout for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GiftView giftView;

  /**
   * linkView1 through linkView7 are seven separate MeetRoomLinkView fields, bound in numeric order
   * from ids link_view1 to link_view7. The binding holds no array of them, so code that treats
   * them as a group has to collect them itself.
   */
  @NonNull
  public final MeetRoomLinkView linkView1;

  @NonNull
  public final MeetRoomLinkView linkView2;

  @NonNull
  public final MeetRoomLinkView linkView3;

  @NonNull
  public final MeetRoomLinkView linkView4;

  @NonNull
  public final MeetRoomLinkView linkView5;

  @NonNull
  public final MeetRoomLinkView linkView6;

  @NonNull
  public final MeetRoomLinkView linkView7;

  @NonNull
  public final TextView liveRoomCloseTv;

  @NonNull
  public final ImageView liveRoomCloseView;

  @NonNull
  public final RelativeLayout liveRoomLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout loadingLayout3;

  /**
   * Bound from the id meetRoomCpResultAnimView. The field after it, despite its similar name,
   * holds a MeetRoomCpPromoteAnimView bound from meet_room_cp_result_anim_view.
   */
  @NonNull
  public final MeetRoomCpResultAnimView meetRoomCpResultAnimView;

  @NonNull
  public final MeetRoomCpPromoteAnimView meetRoomCpResultAnimView1;

  @NonNull
  public final TextView no;

  @NonNull
  public final ImageView no1;

  @NonNull
  public final RelativeLayout noLayout;

  /**
   * Typed TextView and bound from no_layout3. bind throws ClassCastException if the layout puts
   * another view class under that id.
   */
  @NonNull
  public final TextView noLayout3;

  @NonNull
  public final RelativeLayout rechargeBtn;

  @NonNull
  public final ImageView rechargeIcon;

  @NonNull
  public final GradualLayout remindExitLayout;

  @NonNull
  public final RelativeLayout remindOtherLayout;

  @NonNull
  public final SimpleDraweeView remindOtherThanks;

  @NonNull
  public final LinearLayout replayIvError;

  @NonNull
  public final TextView retryIvError;

  @NonNull
  public final TextView retryTimeError;

  @NonNull
  public final ConstraintLayout rlReports;

  @NonNull
  public final SimpleDraweeView roomImg;

  @NonNull
  public final TextView roomname2;

  @NonNull
  public final Banner roommBanner;

  @NonNull
  public final SimpleDraweeView topBackground;

  @NonNull
  public final MeetroomBottomView topToolOne;

  @NonNull
  public final View topViewOne;

  @NonNull
  public final MeetRoomMVPView ueresLayout;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final MeetRoomGameStepView vGameView;

  @NonNull
  public final MeetRoomMaixuView vMaixuView;

  @NonNull
  public final MeetLiveHostView vMeetroomHost;

  @NonNull
  public final FrameLayout vMeetroomTrans;

  @NonNull
  public final RepeatGiftView vRepeatGift0;

  @NonNull
  public final RepeatGiftView vRepeatGift1;

  @NonNull
  public final SVGAImageView vSendLevelUpgradeSvga;

  @NonNull
  public final TuhaoEnterView vTuhaomeminiEnterView;

  @NonNull
  public final UserEnterView vUserEnterView;

  @NonNull
  public final VideoGiftView vVideoGift0;

  @NonNull
  public final VideoGiftView vVideoGift1;

  @NonNull
  public final FrameLayout vgFrame;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final RecyclerView meetroomChatMsg;

  @NonNull
  public final FrameLayout webviewContainer;

  @NonNull
  public final FrameLayout meetroomLinkApplyContainer;

  /**
   * Performs no checks of its own and only stores each argument in the field of the same name,
   * because bind passes only views it has already tested against null. Arguments follow the field
   * declaration order, so adding a view means changing the field list, this signature and the call
   * in bind together.
   */
  private ActivityMeetroomLiveBinding(@NonNull RelativeLayout rootView, @NonNull GiftView giftView,
      @NonNull MeetRoomLinkView linkView1, @NonNull MeetRoomLinkView linkView2,
      @NonNull MeetRoomLinkView linkView3, @NonNull MeetRoomLinkView linkView4,
      @NonNull MeetRoomLinkView linkView5, @NonNull MeetRoomLinkView linkView6,
      @NonNull MeetRoomLinkView linkView7, @NonNull TextView liveRoomCloseTv,
      @NonNull ImageView liveRoomCloseView, @NonNull RelativeLayout liveRoomLayout,
      @NonNull RelativeLayout loadingLayout3, @NonNull MeetRoomCpResultAnimView meetRoomCpResultAnimView,
      @NonNull MeetRoomCpPromoteAnimView meetRoomCpResultAnimView1, @NonNull TextView no,
      @NonNull ImageView no1, @NonNull RelativeLayout noLayout, @NonNull TextView noLayout3,
      @NonNull RelativeLayout rechargeBtn, @NonNull ImageView rechargeIcon,
      @NonNull GradualLayout remindExitLayout, @NonNull RelativeLayout remindOtherLayout,
      @NonNull SimpleDraweeView remindOtherThanks, @NonNull LinearLayout replayIvError,
      @NonNull TextView retryIvError, @NonNull TextView retryTimeError,
      @NonNull ConstraintLayout rlReports, @NonNull SimpleDraweeView roomImg,
      @NonNull TextView roomname2, @NonNull Banner roommBanner,
      @NonNull SimpleDraweeView topBackground, @NonNull MeetroomBottomView topToolOne,
      @NonNull View topViewOne, @NonNull MeetRoomMVPView ueresLayout,
      @NonNull TextView userNameTv, @NonNull MeetRoomGameStepView vGameView,
      @NonNull MeetRoomMaixuView vMaixuView, @NonNull MeetLiveHostView vMeetroomHost,
      @NonNull FrameLayout vMeetroomTrans, @NonNull RepeatGiftView vRepeatGift0,
      @NonNull RepeatGiftView vRepeatGift1, @NonNull SVGAImageView vSendLevelUpgradeSvga,
      @NonNull TuhaoEnterView vTuhaomeminiEnterView, @NonNull UserEnterView vUserEnterView,
      @NonNull VideoGiftView vVideoGift0, @NonNull VideoGiftView vVideoGift1,
      @NonNull FrameLayout vgFrame, @NonNull View separatorView, @NonNull TextView textView7, @NonNull ImageView imageView3, @NonNull TextView textView5, @NonNull TextView textView4, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull RecyclerView meetroomChatMsg, @NonNull FrameLayout webviewContainer, @NonNull FrameLayout meetroomLinkApplyContainer) {
    this.rootView = rootView;
    this.giftView = giftView;
    this.linkView1 = linkView1;
    this.linkView2 = linkView2;
    this.linkView3 = linkView3;
    this.linkView4 = linkView4;
    this.linkView5 = linkView5;
    this.linkView6 = linkView6;
    this.linkView7 = linkView7;
    this.liveRoomCloseTv = liveRoomCloseTv;
    this.liveRoomCloseView = liveRoomCloseView;
    this.liveRoomLayout = liveRoomLayout;
    this.loadingLayout3 = loadingLayout3;
    this.meetRoomCpResultAnimView = meetRoomCpResultAnimView;
    this.meetRoomCpResultAnimView1 = meetRoomCpResultAnimView1;
    this.no = no;
    this.no1 = no1;
    this.noLayout = noLayout;
    this.noLayout3 = noLayout3;
    this.rechargeBtn = rechargeBtn;
    this.rechargeIcon = rechargeIcon;
    this.remindExitLayout = remindExitLayout;
    this.remindOtherLayout = remindOtherLayout;
    this.remindOtherThanks = remindOtherThanks;
    this.replayIvError = replayIvError;
    this.retryIvError = retryIvError;
    this.retryTimeError = retryTimeError;
    this.rlReports = rlReports;
    this.roomImg = roomImg;
    this.roomname2 = roomname2;
    this.roommBanner = roommBanner;
    this.topBackground = topBackground;
    this.topToolOne = topToolOne;
    this.topViewOne = topViewOne;
    this.ueresLayout = ueresLayout;
    this.userNameTv = userNameTv;
    this.vGameView = vGameView;
    this.vMaixuView = vMaixuView;
    this.vMeetroomHost = vMeetroomHost;
    this.vMeetroomTrans = vMeetroomTrans;
    this.vRepeatGift0 = vRepeatGift0;
    this.vRepeatGift1 = vRepeatGift1;
    this.vSendLevelUpgradeSvga = vSendLevelUpgradeSvga;
    this.vTuhaomeminiEnterView = vTuhaomeminiEnterView;
    this.vUserEnterView = vUserEnterView;
    this.vVideoGift0 = vVideoGift0;
    this.vVideoGift1 = vVideoGift1;
    this.vgFrame = vgFrame;
    this.separatorView = separatorView;
    this.textView7 = textView7;
    this.imageView3 = imageView3;
    this.textView5 = textView5;
    this.textView4 = textView4;
    this.linearLayout = linearLayout;
    this.imageView2 = imageView2;
    this.textView2 = textView2;
    this.meetroomChatMsg = meetroomChatMsg;
    this.webviewContainer = webviewContainer;
    this.meetroomLinkApplyContainer = meetroomLinkApplyContainer;
  }

  /**
   * Returns the view given to bind, cast to RelativeLayout. For a binding built by inflate, this
   * is the freshly inflated layout root, attached to a parent only when attachToParent was true.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has nothing to build layout params from and ignores the
   * root's layout_ attributes. The returned root is not attached to any view.
   */
  @NonNull
  public static ActivityMeetroomLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetroomLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that parent is used only to create the root's layout
    // params. With true, inflate would return parent instead of the layout root, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_meetroom_live, parent, false);
    // The root is added to parent before binding. With attachToParent true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added above stays in parent.
    return bind(root);
  }

  /**
   * Accepts any view whose children include every required id. The view itself must be a
   * RelativeLayout, or the cast for loadingLayout3 throws ClassCastException.
   */
  @NonNull
  public static ActivityMeetroomLiveBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // A labeled block: each break skips the return at the block's end and goes straight to the
    // exception below, so the code after the block runs only on failure. id is assigned before
    // every lookup, so after a break it holds the id of the view that was missing.
    missingId: {
      id = R.id.gift_view;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when none has the id. The result is cast to the declared type on assignment,
      // so a view with this id but another class throws ClassCastException instead of taking the
      // break. Example: with gift_view absent, the break leaves id equal to R.id.gift_view and no
      // later lookup runs.
      GiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.link_view1;
      MeetRoomLinkView linkView1 = ViewBindings.findChildViewById(rootView, id);
      if (linkView1 == null) {
        break missingId;
      }

      id = R.id.link_view2;
      MeetRoomLinkView linkView2 = ViewBindings.findChildViewById(rootView, id);
      if (linkView2 == null) {
        break missingId;
      }

      id = R.id.link_view3;
      MeetRoomLinkView linkView3 = ViewBindings.findChildViewById(rootView, id);
      if (linkView3 == null) {
        break missingId;
      }

      id = R.id.link_view4;
      MeetRoomLinkView linkView4 = ViewBindings.findChildViewById(rootView, id);
      if (linkView4 == null) {
        break missingId;
      }

      id = R.id.link_view5;
      MeetRoomLinkView linkView5 = ViewBindings.findChildViewById(rootView, id);
      if (linkView5 == null) {
        break missingId;
      }

      id = R.id.link_view6;
      MeetRoomLinkView linkView6 = ViewBindings.findChildViewById(rootView, id);
      if (linkView6 == null) {
        break missingId;
      }

      id = R.id.link_view7;
      MeetRoomLinkView linkView7 = ViewBindings.findChildViewById(rootView, id);
      if (linkView7 == null) {
        break missingId;
      }

      id = R.id.live_room_close_tv;
      TextView liveRoomCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomCloseTv == null) {
        break missingId;
      }

      id = R.id.live_room_close_view;
      ImageView liveRoomCloseView = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomCloseView == null) {
        break missingId;
      }

      id = R.id.live_room_layout;
      RelativeLayout liveRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomLayout == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly. A root that is not a
      // RelativeLayout throws ClassCastException here, after the eleven lookups above have passed
      // and before the rest run.
      RelativeLayout loadingLayout3 = (RelativeLayout) rootView;

      id = R.id.meetRoomCpResultAnimView;
      MeetRoomCpResultAnimView meetRoomCpResultAnimView = ViewBindings.findChildViewById(rootView, id);
      if (meetRoomCpResultAnimView == null) {
        break missingId;
      }

      // Uses a snake_case id distinct from the camelCase id just above, and both must be present
      // in the layout.
      id = R.id.meet_room_cp_result_anim_view;
      MeetRoomCpPromoteAnimView meetRoomCpResultAnimView1 = ViewBindings.findChildViewById(rootView, id);
      if (meetRoomCpResultAnimView1 == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.no1;
      ImageView no1 = ViewBindings.findChildViewById(rootView, id);
      if (no1 == null) {
        break missingId;
      }

      id = R.id.no_layout;
      RelativeLayout noLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLayout == null) {
        break missingId;
      }

      id = R.id.no_layout3;
      TextView noLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (noLayout3 == null) {
        break missingId;
      }

      id = R.id.recharge_btn;
      RelativeLayout rechargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBtn == null) {
        break missingId;
      }

      id = R.id.recharge_icon;
      ImageView rechargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rechargeIcon == null) {
        break missingId;
      }

      id = R.id.remind_exit_layout;
      GradualLayout remindExitLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindExitLayout == null) {
        break missingId;
      }

      id = R.id.remind_other_layout;
      RelativeLayout remindOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindOtherLayout == null) {
        break missingId;
      }

      id = R.id.remind_other_thanks;
      SimpleDraweeView remindOtherThanks = ViewBindings.findChildViewById(rootView, id);
      if (remindOtherThanks == null) {
        break missingId;
      }

      id = R.id.replay_iv_error;
      LinearLayout replayIvError = ViewBindings.findChildViewById(rootView, id);
      if (replayIvError == null) {
        break missingId;
      }

      id = R.id.retry_iv_error;
      TextView retryIvError = ViewBindings.findChildViewById(rootView, id);
      if (retryIvError == null) {
        break missingId;
      }

      id = R.id.retry_time_error;
      TextView retryTimeError = ViewBindings.findChildViewById(rootView, id);
      if (retryTimeError == null) {
        break missingId;
      }

      id = R.id.rl_reports;
      ConstraintLayout rlReports = ViewBindings.findChildViewById(rootView, id);
      if (rlReports == null) {
        break missingId;
      }

      id = R.id.room_img;
      SimpleDraweeView roomImg = ViewBindings.findChildViewById(rootView, id);
      if (roomImg == null) {
        break missingId;
      }

      id = R.id.roomname2;
      TextView roomname2 = ViewBindings.findChildViewById(rootView, id);
      if (roomname2 == null) {
        break missingId;
      }

      id = R.id.roomm_banner;
      Banner roommBanner = ViewBindings.findChildViewById(rootView, id);
      if (roommBanner == null) {
        break missingId;
      }

      id = R.id.top_background;
      SimpleDraweeView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.top_tool_one;
      MeetroomBottomView topToolOne = ViewBindings.findChildViewById(rootView, id);
      if (topToolOne == null) {
        break missingId;
      }

      id = R.id.top_view_one;
      // Declared as plain View, so only presence is checked and any class under top_view_one is
      // accepted; separator_view below is handled the same way.
      View topViewOne = ViewBindings.findChildViewById(rootView, id);
      if (topViewOne == null) {
        break missingId;
      }

      id = R.id.ueres_layout;
      MeetRoomMVPView ueresLayout = ViewBindings.findChildViewById(rootView, id);
      if (ueresLayout == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.v_game_view;
      MeetRoomGameStepView vGameView = ViewBindings.findChildViewById(rootView, id);
      if (vGameView == null) {
        break missingId;
      }

      id = R.id.v_maixu_view;
      MeetRoomMaixuView vMaixuView = ViewBindings.findChildViewById(rootView, id);
      if (vMaixuView == null) {
        break missingId;
      }

      id = R.id.v_meetroom_host;
      MeetLiveHostView vMeetroomHost = ViewBindings.findChildViewById(rootView, id);
      if (vMeetroomHost == null) {
        break missingId;
      }

      id = R.id.v_meetroom_trans;
      FrameLayout vMeetroomTrans = ViewBindings.findChildViewById(rootView, id);
      if (vMeetroomTrans == null) {
        break missingId;
      }

      // The two RepeatGiftView fields, and the two VideoGiftView fields after them, are bound from
      // ids ending in _0 and _1. Both members of each pair are required.
      id = R.id.v_repeat_gift_0;
      RepeatGiftView vRepeatGift0 = ViewBindings.findChildViewById(rootView, id);
      if (vRepeatGift0 == null) {
        break missingId;
      }

      id = R.id.v_repeat_gift_1;
      RepeatGiftView vRepeatGift1 = ViewBindings.findChildViewById(rootView, id);
      if (vRepeatGift1 == null) {
        break missingId;
      }

      id = R.id.v_send_level_upgrade_svga;
      SVGAImageView vSendLevelUpgradeSvga = ViewBindings.findChildViewById(rootView, id);
      if (vSendLevelUpgradeSvga == null) {
        break missingId;
      }

      id = R.id.v_tuhaomemini_enter_view;
      TuhaoEnterView vTuhaomeminiEnterView = ViewBindings.findChildViewById(rootView, id);
      if (vTuhaomeminiEnterView == null) {
        break missingId;
      }

      id = R.id.v_user_enter_view;
      UserEnterView vUserEnterView = ViewBindings.findChildViewById(rootView, id);
      if (vUserEnterView == null) {
        break missingId;
      }

      id = R.id.v_video_gift_0;
      VideoGiftView vVideoGift0 = ViewBindings.findChildViewById(rootView, id);
      if (vVideoGift0 == null) {
        break missingId;
      }

      id = R.id.v_video_gift_1;
      VideoGiftView vVideoGift1 = ViewBindings.findChildViewById(rootView, id);
      if (vVideoGift1 == null) {
        break missingId;
      }

      id = R.id.vg_frame;
      FrameLayout vgFrame = ViewBindings.findChildViewById(rootView, id);
      if (vgFrame == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.text_view7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.text_view5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.meetroom_chat_msg;
      RecyclerView meetroomChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (meetroomChatMsg == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The last of the 57 lookups. If it succeeds, control reaches the return and the block never
      // breaks.
      id = R.id.meetroom_link_apply_container;
      FrameLayout meetroomLinkApplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetroomLinkApplyContainer == null) {
        break missingId;
      }

      // Reached only when all 58 lookups succeeded; the root is cast again here for the rootView
      // field.
      return new ActivityMeetroomLiveBinding((RelativeLayout) rootView, giftView, linkView1,
          linkView2, linkView3, linkView4, linkView5, linkView6, linkView7, liveRoomCloseTv,
          liveRoomCloseView, liveRoomLayout, loadingLayout3, meetRoomCpResultAnimView,
          meetRoomCpResultAnimView1, no, no1, noLayout, noLayout3, rechargeBtn, rechargeIcon,
          remindExitLayout, remindOtherLayout, remindOtherThanks, replayIvError, retryIvError,
          retryTimeError, rlReports, roomImg, roomname2, roommBanner, topBackground, topToolOne,
          topViewOne, ueresLayout, userNameTv, vGameView, vMaixuView, vMeetroomHost, vMeetroomTrans,
          vRepeatGift0, vRepeatGift1, vSendLevelUpgradeSvga, vTuhaomeminiEnterView, vUserEnterView,
          vVideoGift0, vVideoGift1, vgFrame, separatorView, textView7, imageView3, textView5, textView4, linearLayout, imageView2, textView2, meetroomChatMsg, webviewContainer, meetroomLinkApplyContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message names the view rather than a number; a missing
    // vg_frame, for example, gives a message ending in id/vg_frame.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it. The message joins the fixed prefix with the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
