/*
 * Gives typed access to the views of the activity_proom_live layout, whose root is a
 * RelativeLayout. Both inflate methods always inflate without attaching, optionally add the result
 * to a parent, and then hand the root to bind. bind looks up each required child by resource id in
 * a fixed order and builds the binding only when every lookup succeeds. If any lookup fails, it
 * throws and names the first missing id. Once built, the binding keeps only final references, so
 * callers read the fields directly and never need to look views up again.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.gift.ui.RepeatGiftView;
import com.velmerio.matchmaking.gift.video.VideoGiftView;
import com.velmerio.matchmaking.proom.live.ui.ProomBottomView;
import com.velmerio.matchmaking.proom.live.ui.ProomInfoView;
import com.velmerio.matchmaking.proom.live.ui.ProomLinkView;
import com.velmerio.matchmaking.proom.live.ui.ProomMaixuView;
import com.velmerio.matchmaking.proom.live.ui.ProomSingleGroupView;
import com.velmerio.matchmaking.watch.TuhaoEnterView;
import com.velmerio.matchmaking.watch.ui.UserEnterView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

/**
 * Instances come only from bind, so every public field is non-null. Each field points at a view
 * inside the one tree held by rootView, and none of these references changes after construction.
 */
public final class ActivityProomLiveBinding {
  /**
   * Returned by getRoot. It is the same object stored in rootLayout, because bind casts the root
   * once for each slot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserAvatarView userAvatarFirst;

  @NonNull
  public final UserAvatarView userAvatarSecond;

  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final SimpleDraweeView draweeImageOne;

  @NonNull
  public final SimpleDraweeView draweeImageTwo;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Not found by id: bind fills it with the root view itself, so it is always identical to the
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Bound from id proom_angle_action. Like most fields here, its name does not match its id, so
   * search for the id when tracing which layout element it is.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProomInfoView proomInfoFirst;

  @NonNull
  public final SimpleDraweeView draweeImageThree;

  @NonNull
  public final ProomInfoView proomInfoSecond;

  /**
   * A plain View bound from proom_angle_rule_indicator. Only View methods are available on it.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ProomInfoView proomInfoThird;

  @NonNull
  public final GradualLayout gradualLayout;

  @NonNull
  public final ProomInfoView proomInfoFourth;

  @NonNull
  public final ProomInfoView proomInfoFifth;

  /**
   * Despite the field name, it holds a ProomSingleGroupView bound from proom_jiaoyou_single_group,
   * not a UserAvatarView.
   */
  @NonNull
  public final ProomSingleGroupView userAvatarSingle;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final SimpleDraweeView draweeImageFour;

  /**
   * Bound from proom_link_apply_title, inside the group reached through constraintContainer and
   * draweeImageFour's ids (proom_link_apply_*).
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final SimpleDraweeView draweeImageFive;

  @NonNull
  public final ProomBottomView bottomView;

  /**
   * An ImageView bound from proom_live_close.
   */
  @NonNull
  public final ImageView overlayImage;

  /**
   * A plain View bound from proom_live_immerse_holder.
   */
  @NonNull
  public final View overlayView;

  /**
   * Bound from proom_top_container. Note that constraintContainer, constraintPanel and
   * constraintFooter share a type, so only their ids tell them apart.
   */
  @NonNull
  public final ConstraintLayout constraintPanel;

  @NonNull
  public final ProomMaixuView maixuView;

  /**
   * The seven link views map in order to ids proom_user_link_0 through proom_user_link_6. For
   * example, linkViewOne is index 0 and linkViewSeven is index 6, so a caller indexing by slot
   * number must subtract nothing and use One for 0.
   */
  @NonNull
  public final ProomLinkView linkViewOne;

  @NonNull
  public final ProomLinkView linkViewTwo;

  @NonNull
  public final ProomLinkView linkViewThree;

  @NonNull
  public final ProomLinkView linkViewFour;

  @NonNull
  public final ProomLinkView linkViewFive;

  @NonNull
  public final ProomLinkView linkViewSix;

  @NonNull
  public final ProomLinkView linkViewSeven;

  /**
   * Bound from proom_user_link_container, the id that shares the proom_user_link prefix with the
   * seven link views.
   */
  @NonNull
  public final ConstraintLayout constraintFooter;

  /**
   * repeatGiftFirst and repeatGiftSecond come from repeat_gift_view_1 and repeat_gift_view_2
   * respectively.
   */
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

  /**
   * videoGiftFirst is bound from video_giftview and videoGiftSecond from video_tuhaoview. Both are
   * VideoGiftView, so which one to use depends on the id, not the ordinal in the name.
   */
  @NonNull
  public final VideoGiftView videoGiftFirst;

  @NonNull
  public final VideoGiftView videoGiftSecond;

  /**
   * A FrameLayout bound from webview_container.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Private so that only bind, after checking every lookup, can create an instance. Parameters are
   * positional and many share a type, such as seven ProomLinkView and five ProomInfoView.
   * Reordering either this list or the call in bind would still compile but wire fields to the
   * wrong views.
   */
  private ActivityProomLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull UserAvatarView userAvatarFirst, @NonNull UserAvatarView userAvatarSecond,
      @NonNull LinearLayout avatarContainer, @NonNull SimpleDraweeView draweeImageOne,
      @NonNull SimpleDraweeView draweeImageTwo, @NonNull GiftView giftView,
      @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RelativeLayout container,
      @NonNull RelativeLayout rootLayout, @NonNull TextView infoText,
      @NonNull ProomInfoView proomInfoFirst, @NonNull SimpleDraweeView draweeImageThree,
      @NonNull ProomInfoView proomInfoSecond, @NonNull View dividerView,
      @NonNull ProomInfoView proomInfoThird, @NonNull GradualLayout gradualLayout,
      @NonNull ProomInfoView proomInfoFourth, @NonNull ProomInfoView proomInfoFifth,
      @NonNull ProomSingleGroupView userAvatarSingle, @NonNull ConstraintLayout constraintContainer,
      @NonNull SimpleDraweeView draweeImageFour, @NonNull TextView labelText,
      @NonNull Banner bannerView, @NonNull SimpleDraweeView draweeImageFive,
      @NonNull ProomBottomView bottomView, @NonNull ImageView overlayImage,
      @NonNull View overlayView, @NonNull ConstraintLayout constraintPanel,
      @NonNull ProomMaixuView maixuView, @NonNull ProomLinkView linkViewOne,
      @NonNull ProomLinkView linkViewTwo, @NonNull ProomLinkView linkViewThree,
      @NonNull ProomLinkView linkViewFour, @NonNull ProomLinkView linkViewFive,
      @NonNull ProomLinkView linkViewSix, @NonNull ProomLinkView linkViewSeven,
      @NonNull ConstraintLayout constraintFooter, @NonNull RepeatGiftView repeatGiftFirst,
      @NonNull RepeatGiftView repeatGiftSecond, @NonNull SVGAImageView svgaImageView,
      @NonNull TuhaoEnterView tuhaoEnterView, @NonNull UserEnterView userEnterView,
      @NonNull VideoGiftView videoGiftFirst, @NonNull VideoGiftView videoGiftSecond,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.userAvatarFirst = userAvatarFirst;
    this.userAvatarSecond = userAvatarSecond;
    this.avatarContainer = avatarContainer;
    this.draweeImageOne = draweeImageOne;
    this.draweeImageTwo = draweeImageTwo;
    this.giftView = giftView;
    this.textView = textView;
    this.imageView = imageView;
    this.container = container;
    this.rootLayout = rootLayout;
    this.infoText = infoText;
    this.proomInfoFirst = proomInfoFirst;
    this.draweeImageThree = draweeImageThree;
    this.proomInfoSecond = proomInfoSecond;
    this.dividerView = dividerView;
    this.proomInfoThird = proomInfoThird;
    this.gradualLayout = gradualLayout;
    this.proomInfoFourth = proomInfoFourth;
    this.proomInfoFifth = proomInfoFifth;
    this.userAvatarSingle = userAvatarSingle;
    this.constraintContainer = constraintContainer;
    this.draweeImageFour = draweeImageFour;
    this.labelText = labelText;
    this.bannerView = bannerView;
    this.draweeImageFive = draweeImageFive;
    this.bottomView = bottomView;
    this.overlayImage = overlayImage;
    this.overlayView = overlayView;
    this.constraintPanel = constraintPanel;
    this.maixuView = maixuView;
    this.linkViewOne = linkViewOne;
    this.linkViewTwo = linkViewTwo;
    this.linkViewThree = linkViewThree;
    this.linkViewFour = linkViewFour;
    this.linkViewFive = linkViewFive;
    this.linkViewSix = linkViewSix;
    this.linkViewSeven = linkViewSeven;
    this.constraintFooter = constraintFooter;
    this.repeatGiftFirst = repeatGiftFirst;
    this.repeatGiftSecond = repeatGiftSecond;
    this.svgaImageView = svgaImageView;
    this.tuhaoEnterView = tuhaoEnterView;
    this.userEnterView = userEnterView;
    this.videoGiftFirst = videoGiftFirst;
    this.videoGiftSecond = videoGiftSecond;
    this.frameContainer = frameContainer;
  }

  /**
   * Returns the root of the bound tree, the view an activity would pass to setContentView.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. Per LayoutInflater behaviour, layout_ attributes on
   * the root are then not turned into LayoutParams until the view is added somewhere.
   */
  @NonNull
  public static ActivityProomLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, otherwise addView on the
   * next lines throws a NullPointerException.
   */
  @NonNull
  public static ActivityProomLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so inflate returns the inflated root rather than parent.
    // A non-null parent still lets the inflater build LayoutParams of the parent's type for the
    // root.
    View root = inflater.inflate(R.layout.activity_proom_live, parent, false);
    // Attaches by hand after inflating, so bind below always receives the layout root and never
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw here. If attachToParent was true, the root has already
    // been added to parent by then.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that contains every required id. A non-RelativeLayout root
   * fails with a ClassCastException when rootLayout is assigned, but only after the preceding
   * lookups have succeeded.
   */
  @NonNull
  public static ActivityProomLiveBinding bind(@NonNull View rootView) {
    // Holds the id most recently attempted, so after a break it names exactly the lookup that
    // returned null.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw. Lookups run in declaration order, so with several ids missing only the first
    // one checked is reported.
    missingId: {
      id = R.id.user_avatar_first;
      // Each lookup searches the tree under rootView by id and returns null when nothing matches.
      // That null is the only failure signal this method checks.
      UserAvatarView userAvatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarFirst == null) {
        break missingId;
      }

      id = R.id.user_avatar_second;
      UserAvatarView userAvatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarSecond == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.drawee_image_one;
      SimpleDraweeView draweeImageOne = ViewBindings.findChildViewById(rootView, id);
      if (draweeImageOne == null) {
        break missingId;
      }

      id = R.id.drawee_image_two;
      SimpleDraweeView draweeImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (draweeImageTwo == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_gift_view;
      GiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.activity_proom_live_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Needs no lookup and cannot be missing. It sits between the lookups only to keep the local
      // variables in constructor order.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.proom_angle_action;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // proomInfoFirst through proomInfoFifth come from proom_angle_bangdan, proom_angle_rule,
      // proom_angle_time, proom_jiaoyou_bangdan and proom_jiaoyou_rule in that order. The
      // intervening lookups of other types do not shift that mapping.
      id = R.id.proom_angle_bangdan;
      ProomInfoView proomInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (proomInfoFirst == null) {
        break missingId;
      }

      id = R.id.proom_angle_icon;
      SimpleDraweeView draweeImageThree = ViewBindings.findChildViewById(rootView, id);
      if (draweeImageThree == null) {
        break missingId;
      }

      id = R.id.proom_angle_rule;
      ProomInfoView proomInfoSecond = ViewBindings.findChildViewById(rootView, id);
      if (proomInfoSecond == null) {
        break missingId;
      }

      id = R.id.proom_angle_rule_indicator;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.proom_angle_time;
      ProomInfoView proomInfoThird = ViewBindings.findChildViewById(rootView, id);
      if (proomInfoThird == null) {
        break missingId;
      }

      id = R.id.proom_chat_msg;
      GradualLayout gradualLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradualLayout == null) {
        break missingId;
      }

      id = R.id.proom_jiaoyou_bangdan;
      ProomInfoView proomInfoFourth = ViewBindings.findChildViewById(rootView, id);
      if (proomInfoFourth == null) {
        break missingId;
      }

      id = R.id.proom_jiaoyou_rule;
      ProomInfoView proomInfoFifth = ViewBindings.findChildViewById(rootView, id);
      if (proomInfoFifth == null) {
        break missingId;
      }

      id = R.id.proom_jiaoyou_single_group;
      ProomSingleGroupView userAvatarSingle = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarSingle == null) {
        break missingId;
      }

      id = R.id.proom_link_apply_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.proom_link_apply_icon;
      SimpleDraweeView draweeImageFour = ViewBindings.findChildViewById(rootView, id);
      if (draweeImageFour == null) {
        break missingId;
      }

      id = R.id.proom_link_apply_title;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Bound as the Banner type from the youth banner library, taken from id proom_live_banner.
      id = R.id.proom_live_banner;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // draweeImageFive is bound from proom_live_bg_view. The numbered drawee fields follow lookup
      // order, not any position in the layout.
      id = R.id.proom_live_bg_view;
      SimpleDraweeView draweeImageFive = ViewBindings.findChildViewById(rootView, id);
      if (draweeImageFive == null) {
        break missingId;
      }

      id = R.id.proom_live_bottom;
      ProomBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.proom_live_close;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.proom_live_immerse_holder;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.proom_top_container;
      ConstraintLayout constraintPanel = ViewBindings.findChildViewById(rootView, id);
      if (constraintPanel == null) {
        break missingId;
      }

      id = R.id.proom_top_maixu;
      ProomMaixuView maixuView = ViewBindings.findChildViewById(rootView, id);
      if (maixuView == null) {
        break missingId;
      }

      // Order of these seven lookups matches the suffixes 0 to 6. If one is missing, the error
      // names that index, for example a name ending in id/proom_user_link_3 when linkViewFour is
      // absent.
      id = R.id.proom_user_link_0;
      ProomLinkView linkViewOne = ViewBindings.findChildViewById(rootView, id);
      if (linkViewOne == null) {
        break missingId;
      }

      id = R.id.proom_user_link_1;
      ProomLinkView linkViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (linkViewTwo == null) {
        break missingId;
      }

      id = R.id.proom_user_link_2;
      ProomLinkView linkViewThree = ViewBindings.findChildViewById(rootView, id);
      if (linkViewThree == null) {
        break missingId;
      }

      id = R.id.proom_user_link_3;
      ProomLinkView linkViewFour = ViewBindings.findChildViewById(rootView, id);
      if (linkViewFour == null) {
        break missingId;
      }

      id = R.id.proom_user_link_4;
      ProomLinkView linkViewFive = ViewBindings.findChildViewById(rootView, id);
      if (linkViewFive == null) {
        break missingId;
      }

      id = R.id.proom_user_link_5;
      ProomLinkView linkViewSix = ViewBindings.findChildViewById(rootView, id);
      if (linkViewSix == null) {
        break missingId;
      }

      id = R.id.proom_user_link_6;
      ProomLinkView linkViewSeven = ViewBindings.findChildViewById(rootView, id);
      if (linkViewSeven == null) {
        break missingId;
      }

      id = R.id.proom_user_link_container;
      ConstraintLayout constraintFooter = ViewBindings.findChildViewById(rootView, id);
      if (constraintFooter == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_1;
      RepeatGiftView repeatGiftFirst = ViewBindings.findChildViewById(rootView, id);
      if (repeatGiftFirst == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_2;
      RepeatGiftView repeatGiftSecond = ViewBindings.findChildViewById(rootView, id);
      if (repeatGiftSecond == null) {
        break missingId;
      }

      id = R.id.svga_image_view;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      // tuhaoEnterView uses the activity_proom_live_ prefixed id, while userEnterView just below
      // uses plain user_enter_view, so the two ids are not named in parallel.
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
      VideoGiftView videoGiftFirst = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftFirst == null) {
        break missingId;
      }

      id = R.id.video_tuhaoview;
      VideoGiftView videoGiftSecond = ViewBindings.findChildViewById(rootView, id);
      if (videoGiftSecond == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The root is cast
      // again here for the rootView field, giving the same object as rootLayout.
      return new ActivityProomLiveBinding((RelativeLayout) rootView, userAvatarFirst,
          userAvatarSecond, avatarContainer, draweeImageOne, draweeImageTwo, giftView, textView,
          imageView, container, rootLayout, infoText, proomInfoFirst, draweeImageThree,
          proomInfoSecond, dividerView, proomInfoThird, gradualLayout, proomInfoFourth,
          proomInfoFifth, userAvatarSingle, constraintContainer, draweeImageFour, labelText,
          bannerView, draweeImageFive, bottomView, overlayImage, overlayView, constraintPanel,
          maixuView, linkViewOne, linkViewTwo, linkViewThree, linkViewFour, linkViewFive,
          linkViewSix, linkViewSeven, constraintFooter, repeatGiftFirst, repeatGiftSecond,
          svgaImageView, tuhaoEnterView, userEnterView, videoGiftFirst, videoGiftSecond,
          frameContainer);
    }
    // Reached only through a break, so id is the failing lookup's id. getResourceName yields the
    // package:type/entry form, so the message shows a readable name such as one ending in
    // id/avatar_container rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so callers of bind and both
    // inflate overloads never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
