/*
 * Gives typed, final references to the views of the fragment_party layout, so callers can reach
 * each child without doing their own id lookups. inflate turns the layout into a view tree and
 * passes its root to bind. The constructor is private, so bind is the only way an instance is
 * made. bind searches below the root for every required id in a fixed order. It either returns a
 * binding holding all of them or throws a NullPointerException naming the first id it did not
 * find.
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
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.gift.ui.RepeatGiftView;
import com.velmerio.matchmaking.gift.video.VideoGiftView;
import com.velmerio.matchmaking.party.ui.PartyApplyView;
import com.velmerio.matchmaking.party.ui.PartyBottomView;
import com.velmerio.matchmaking.party.ui.PartyMaixuView;
import com.velmerio.matchmaking.party.ui.RedPackageBannerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

public final class FragmentPartyBinding {
  /**
   * Top of the bound tree, exposed only through getRoot; rpSvgaBox holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GiftView giftAnimation;

  @NonNull
  public final TextView giftDes;

  @NonNull
  public final ImageView giftPic;

  @NonNull
  public final RelativeLayout giftRecvUserLayout;

  @NonNull
  public final ImageView giftTypeIcon;

  @NonNull
  public final TextView giftTypeTxt;

  @NonNull
  public final PartyApplyView guanLi;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final ImageView mGiftShow;

  @NonNull
  public final TextView mHotName;

  @NonNull
  public final TextView officialRoom;

  @NonNull
  public final Banner partyBanner;

  @NonNull
  public final SimpleDraweeView partyBg;

  @NonNull
  public final PartyBottomView partyBtnBar;

  @NonNull
  public final GradualLayout partyContent;

  @NonNull
  public final ImageView partyImgClose;

  @NonNull
  public final SimpleDraweeView partyMicroroomUpmic;

  @NonNull
  public final View partyTopSplit;

  @NonNull
  public final PartyMaixuView partyXiabar;

  @NonNull
  public final FrameLayout partyotherFlcontainer;

  @NonNull
  public final ImageView presence;

  @NonNull
  public final TextView roomcount;

  @NonNull
  public final RedPackageBannerView rpBanner;

  /**
   * Not a separate child: bind fills it with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rpSvgaBox;

  @NonNull
  public final ImageView seatContributions;

  @NonNull
  public final LinearLayout seatStar;

  @NonNull
  public final TextView top;

  @NonNull
  public final RepeatGiftView vgVideoGiftRepeat;

  @NonNull
  public final RepeatGiftView vgVideoGiftRepeat2;

  @NonNull
  public final SVGAImageView vgVideoGiftSvga;

  @NonNull
  public final VideoGiftView vgVideoGiftVideo;

  @NonNull
  public final FrameLayout vpack;

  /**
   * Called only from bind, after every lookup has returned non-null, so it stores references
   * without checks of its own. Many neighbouring parameters share a type (several ImageView and
   * TextView, two RepeatGiftView), so a swapped argument in bind's call would still compile; keep
   * this order and that call in step.
   */
  private FragmentPartyBinding(@NonNull RelativeLayout rootView, @NonNull GiftView giftAnimation,
      @NonNull TextView giftDes, @NonNull ImageView giftPic,
      @NonNull RelativeLayout giftRecvUserLayout, @NonNull ImageView giftTypeIcon,
      @NonNull TextView giftTypeTxt, @NonNull PartyApplyView guanLi,
      @NonNull LinearLayout llGift, @NonNull ImageView mGiftShow, @NonNull TextView mHotName,
      @NonNull TextView officialRoom, @NonNull Banner partyBanner, @NonNull SimpleDraweeView partyBg,
      @NonNull PartyBottomView partyBtnBar, @NonNull GradualLayout partyContent,
      @NonNull ImageView partyImgClose, @NonNull SimpleDraweeView partyMicroroomUpmic,
      @NonNull View partyTopSplit, @NonNull PartyMaixuView partyXiabar,
      @NonNull FrameLayout partyotherFlcontainer, @NonNull ImageView presence,
      @NonNull TextView roomcount, @NonNull RedPackageBannerView rpBanner,
      @NonNull RelativeLayout rpSvgaBox, @NonNull ImageView seatContributions,
      @NonNull LinearLayout seatStar, @NonNull TextView top,
      @NonNull RepeatGiftView vgVideoGiftRepeat, @NonNull RepeatGiftView vgVideoGiftRepeat2,
      @NonNull SVGAImageView vgVideoGiftSvga, @NonNull VideoGiftView vgVideoGiftVideo,
      @NonNull FrameLayout vpack) {
    this.rootView = rootView;
    this.giftAnimation = giftAnimation;
    this.giftDes = giftDes;
    this.giftPic = giftPic;
    this.giftRecvUserLayout = giftRecvUserLayout;
    this.giftTypeIcon = giftTypeIcon;
    this.giftTypeTxt = giftTypeTxt;
    this.guanLi = guanLi;
    this.llGift = llGift;
    this.mGiftShow = mGiftShow;
    this.mHotName = mHotName;
    this.officialRoom = officialRoom;
    this.partyBanner = partyBanner;
    this.partyBg = partyBg;
    this.partyBtnBar = partyBtnBar;
    this.partyContent = partyContent;
    this.partyImgClose = partyImgClose;
    this.partyMicroroomUpmic = partyMicroroomUpmic;
    this.partyTopSplit = partyTopSplit;
    this.partyXiabar = partyXiabar;
    this.partyotherFlcontainer = partyotherFlcontainer;
    this.presence = presence;
    this.roomcount = roomcount;
    this.rpBanner = rpBanner;
    this.rpSvgaBox = rpSvgaBox;
    this.seatContributions = seatContributions;
    this.seatStar = seatStar;
    this.top = top;
    this.vgVideoGiftRepeat = vgVideoGiftRepeat;
    this.vgVideoGiftRepeat2 = vgVideoGiftRepeat2;
    this.vgVideoGiftSvga = vgVideoGiftSvga;
    this.vgVideoGiftVideo = vgVideoGiftVideo;
    this.vpack = vpack;
  }

  /**
   * Returns the view given to bind, already typed as RelativeLayout; when inflate was called
   * without attaching, the caller must place this view in a container itself.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching is requested, because then the inflater
   * returns the layout's own root and uses parent, if given, only to build layout parameters. With
   * true it would return parent, which bind cannot use. Attaching happens afterwards through
   * addView, so attachToParent true with a null parent fails there with a NullPointerException.
   */
  @NonNull
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, not just one from inflate. Each lookup
   * result is narrowed to its declared type by an unchecked generic cast, so a child with the
   * right id but the wrong class fails with a ClassCastException at that assignment. If rootView
   * is not a ViewGroup, every lookup returns null and giftAnimation is reported.
   */
  @NonNull
  public static FragmentPartyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A break skips the block's return and lands on the error path; the block ends in return, so
    // normal completion never reaches that path.
    missingId: {
      id = R.id.giftAnimation;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself; if two descendants share an id, the one under the earliest child wins.
      GiftView giftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimation == null) {
        break missingId;
      }

      // Example: if the layout lacked both giftDes and party_bg, id is set to R.id.giftDes here,
      // the lookup returns null and the break fires, so only giftDes is named; party_bg is
      // reported only once giftDes exists.
      id = R.id.giftDes;
      TextView giftDes = ViewBindings.findChildViewById(rootView, id);
      if (giftDes == null) {
        break missingId;
      }

      id = R.id.giftPic;
      ImageView giftPic = ViewBindings.findChildViewById(rootView, id);
      if (giftPic == null) {
        break missingId;
      }

      id = R.id.giftRecvUserLayout;
      RelativeLayout giftRecvUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftRecvUserLayout == null) {
        break missingId;
      }

      id = R.id.giftTypeIcon;
      ImageView giftTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftTypeIcon == null) {
        break missingId;
      }

      id = R.id.giftTypeTxt;
      TextView giftTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (giftTypeTxt == null) {
        break missingId;
      }

      // Ids keep the layout's spelling while fields are camel case, so R.id.guan_li fills guanLi;
      // renaming the id in the layout means updating the R.id reference here.
      id = R.id.guan_li;
      PartyApplyView guanLi = ViewBindings.findChildViewById(rootView, id);
      if (guanLi == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.mGiftShow;
      ImageView mGiftShow = ViewBindings.findChildViewById(rootView, id);
      if (mGiftShow == null) {
        break missingId;
      }

      id = R.id.mHotName;
      TextView mHotName = ViewBindings.findChildViewById(rootView, id);
      if (mHotName == null) {
        break missingId;
      }

      id = R.id.officialRoom;
      TextView officialRoom = ViewBindings.findChildViewById(rootView, id);
      if (officialRoom == null) {
        break missingId;
      }

      id = R.id.party_banner;
      Banner partyBanner = ViewBindings.findChildViewById(rootView, id);
      if (partyBanner == null) {
        break missingId;
      }

      id = R.id.party_bg;
      SimpleDraweeView partyBg = ViewBindings.findChildViewById(rootView, id);
      if (partyBg == null) {
        break missingId;
      }

      id = R.id.party_btn_bar;
      PartyBottomView partyBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (partyBtnBar == null) {
        break missingId;
      }

      id = R.id.party_content;
      GradualLayout partyContent = ViewBindings.findChildViewById(rootView, id);
      if (partyContent == null) {
        break missingId;
      }

      id = R.id.party_img_close;
      ImageView partyImgClose = ViewBindings.findChildViewById(rootView, id);
      if (partyImgClose == null) {
        break missingId;
      }

      id = R.id.party_microroomUpmic;
      SimpleDraweeView partyMicroroomUpmic = ViewBindings.findChildViewById(rootView, id);
      if (partyMicroroomUpmic == null) {
        break missingId;
      }

      // Typed as plain View, so a child of any class that carries this id passes the lookup.
      id = R.id.party_top_split;
      View partyTopSplit = ViewBindings.findChildViewById(rootView, id);
      if (partyTopSplit == null) {
        break missingId;
      }

      id = R.id.party_xiabar;
      PartyMaixuView partyXiabar = ViewBindings.findChildViewById(rootView, id);
      if (partyXiabar == null) {
        break missingId;
      }

      id = R.id.partyotherFlcontainer;
      FrameLayout partyotherFlcontainer = ViewBindings.findChildViewById(rootView, id);
      if (partyotherFlcontainer == null) {
        break missingId;
      }

      id = R.id.presence;
      ImageView presence = ViewBindings.findChildViewById(rootView, id);
      if (presence == null) {
        break missingId;
      }

      id = R.id.roomcount;
      TextView roomcount = ViewBindings.findChildViewById(rootView, id);
      if (roomcount == null) {
        break missingId;
      }

      id = R.id.rp_banner;
      RedPackageBannerView rpBanner = ViewBindings.findChildViewById(rootView, id);
      if (rpBanner == null) {
        break missingId;
      }

      // Taken as the root view cast to RelativeLayout, with no lookup, so this step can never
      // break out. If the root is another type, the cast throws a ClassCastException here, before
      // the remaining lookups run.
      RelativeLayout rpSvgaBox = (RelativeLayout) rootView;

      id = R.id.seatContributions;
      ImageView seatContributions = ViewBindings.findChildViewById(rootView, id);
      if (seatContributions == null) {
        break missingId;
      }

      id = R.id.seatStar;
      LinearLayout seatStar = ViewBindings.findChildViewById(rootView, id);
      if (seatStar == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.vgVideoGiftRepeat;
      RepeatGiftView vgVideoGiftRepeat = ViewBindings.findChildViewById(rootView, id);
      if (vgVideoGiftRepeat == null) {
        break missingId;
      }

      id = R.id.vgVideoGiftRepeat2;
      RepeatGiftView vgVideoGiftRepeat2 = ViewBindings.findChildViewById(rootView, id);
      if (vgVideoGiftRepeat2 == null) {
        break missingId;
      }

      id = R.id.vgVideoGiftSvga;
      SVGAImageView vgVideoGiftSvga = ViewBindings.findChildViewById(rootView, id);
      if (vgVideoGiftSvga == null) {
        break missingId;
      }

      id = R.id.vgVideoGiftVideo;
      VideoGiftView vgVideoGiftVideo = ViewBindings.findChildViewById(rootView, id);
      if (vgVideoGiftVideo == null) {
        break missingId;
      }

      id = R.id.vpack;
      FrameLayout vpack = ViewBindings.findChildViewById(rootView, id);
      if (vpack == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; this second cast of rootView cannot fail, since
      // the same cast already succeeded for rpSvgaBox.
      return new FragmentPartyBinding((RelativeLayout) rootView, giftAnimation, giftDes, giftPic,
          giftRecvUserLayout, giftTypeIcon, giftTypeTxt, guanLi, llGift, mGiftShow, mHotName,
          officialRoom, partyBanner, partyBg, partyBtnBar, partyContent, partyImgClose,
          partyMicroroomUpmic, partyTopSplit, partyXiabar, partyotherFlcontainer, presence,
          roomcount, rpBanner, rpSvgaBox, seatContributions, seatStar, top, vgVideoGiftRepeat,
          vgVideoGiftRepeat2, vgVideoGiftSvga, vgVideoGiftVideo, vpack);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full name (package,
    // type and entry), so the message names the id rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
