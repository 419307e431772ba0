package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.home.ui.ApplyMatchmakerView;
import com.velmerio.matchmaking.switcher.MixViewSwitcher;
import com.velmerio.matchmaking.user.ui.MineItemView;
import com.velmerio.matchmaking.user.ui.MineLevelItemView;
import com.velmerio.matchmaking.user.ui.MineNobleItemView;
import com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader;
import com.youth.banner.Banner;

/**
 * Holds typed references to the views of the fragment_mine layout, each looked up once when the
 * binding is created. Every field is final and non-null, so holders can read views without null
 * checks. A layout that lacks any of these IDs fails in bind rather than later, at the point of
 * use.
 */
public final class FragmentMineBinding {
  /**
   * The layout root. It is reachable only through getRoot, and its type is fixed by the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields typed as plain View expose only the View API. A caller that needs a subtype must cast
   * the field, and a wrong cast throws ClassCastException.
   */
  @NonNull
  public final View aboutDrawable;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final View accountView;

  @NonNull
  public final ImageView accountViewImage;

  @NonNull
  public final TextView accountViewText;

  @NonNull
  public final View actionDrawable;

  @NonNull
  public final TextView applyMatchmakerText;

  @NonNull
  public final View applyMatchmakerView;

  @NonNull
  public final ConstraintLayout avatarBox;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final View backgroundDrawable;

  @NonNull
  public final TextView countText;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ApplyMatchmakerView applyMatchmakerEntry;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final ImageView expandImage;

  @NonNull
  public final TextView expandGoText;

  @NonNull
  public final ImageView expendGem;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final RelativeLayout expandCardBox;

  @NonNull
  public final View creditDrawable;

  @NonNull
  public final RelativeLayout expendTaskBox;

  @NonNull
  public final View downloadDrawable;

  @NonNull
  public final TextView expendTaskGo;

  @NonNull
  public final MixViewSwitcher marqueeView;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final TextView expendTaskSubtitle;

  @NonNull
  public final TextView expendTaskTitle;

  @NonNull
  public final ConstraintLayout creditWrap;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final TextView mediaAddText;

  @NonNull
  public final MineItemView mediaHelpItem;

  @NonNull
  public final MineItemView mediaInfoItem;

  @NonNull
  public final MineItemView mediaPrivacyItem;

  @NonNull
  public final MineItemView moreLikeItem;

  @NonNull
  public final MineItemView orderItem;

  @NonNull
  public final MineItemView shareItem;

  @NonNull
  public final MineItemView visitorItem;

  @NonNull
  public final MineItemView walletItem;

  @NonNull
  public final MineItemView giftItem;

  @NonNull
  public final MineItemView inviteItem;

  @NonNull
  public final MineLevelItemView levelItem;

  @NonNull
  public final MineNobleItemView noblItem;

  @NonNull
  public final MineItemView taskItem;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final MineItemView feedbackItem;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final MineItemView settingItem;

  @NonNull
  public final MineItemView serviceItem;

  @NonNull
  public final MineItemView followItem;

  @NonNull
  public final MineItemView fansItem;

  @NonNull
  public final TextView msgValueText;

  @NonNull
  public final ImageView numView;

  @NonNull
  public final TextView msgView;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView numText;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView safeTitle;

  @NonNull
  public final TextView setupText;

  @NonNull
  public final ImageView statsIcon;

  @NonNull
  public final TextView statsDetailText;

  @NonNull
  public final ImageView taskRight;

  @NonNull
  public final RelativeLayout noblBox;

  @NonNull
  public final TextView statsTitle;

  @NonNull
  public final TextView statsView;

  @NonNull
  public final RecyclerViewHeader mainView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  /**
   * Private, so instances come only from bind or inflate, which pass only views that were actually
   * found. Arguments are positional, and many neighbours share a type, such as several TextView,
   * ImageView and MineItemView parameters in a row. A swapped pair therefore still compiles and
   * silently wires a field to another view. Keep this order identical to the field list and to the
   * call in bind.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull View aboutDrawable,
      @NonNull ImageView accountIcon, @NonNull TextView accountTitle, @NonNull View accountView,
      @NonNull ImageView accountViewImage, @NonNull TextView accountViewText,
      @NonNull View actionDrawable, @NonNull TextView applyMatchmakerText,
      @NonNull View applyMatchmakerView, @NonNull ConstraintLayout avatarBox,
      @NonNull TextView avatarText, @NonNull ImageView bannerIcon, @NonNull TextView bannerTitle,
      @NonNull UserAvatarView avatarView, @NonNull View backgroundDrawable,
      @NonNull TextView countText, @NonNull Banner bannerView, @NonNull CardView cardContainer,
      @NonNull ApplyMatchmakerView applyMatchmakerEntry,
      @NonNull SimpleDraweeView backgroundImage, @NonNull ImageView expandImage,
      @NonNull TextView expandGoText, @NonNull ImageView expendGem, @NonNull TextView expandText,
      @NonNull RelativeLayout expandCardBox, @NonNull View creditDrawable,
      @NonNull RelativeLayout expendTaskBox, @NonNull View downloadDrawable,
      @NonNull TextView expendTaskGo, @NonNull MixViewSwitcher marqueeView,
      @NonNull ImageView labelIcon, @NonNull TextView expendTaskSubtitle,
      @NonNull TextView expendTaskTitle, @NonNull ConstraintLayout creditWrap,
      @NonNull TextView levelText, @NonNull TextView levelTitle, @NonNull TextView mediaAddText,
      @NonNull MineItemView mediaHelpItem, @NonNull MineItemView mediaInfoItem,
      @NonNull MineItemView mediaPrivacyItem, @NonNull MineItemView moreLikeItem,
      @NonNull MineItemView orderItem, @NonNull MineItemView shareItem,
      @NonNull MineItemView visitorItem, @NonNull MineItemView walletItem,
      @NonNull MineItemView giftItem, @NonNull MineItemView inviteItem,
      @NonNull MineLevelItemView levelItem, @NonNull MineNobleItemView noblItem,
      @NonNull MineItemView taskItem, @NonNull LinearLayout menuContainer,
      @NonNull MineItemView feedbackItem, @NonNull TextView msgTitle,
      @NonNull MineItemView settingItem, @NonNull MineItemView serviceItem,
      @NonNull MineItemView followItem, @NonNull MineItemView fansItem,
      @NonNull TextView msgValueText, @NonNull ImageView numView, @NonNull TextView msgView,
      @NonNull TextView noticeText, @NonNull TextView numText, @NonNull ImageView settingIcon,
      @NonNull TextView safeTitle, @NonNull TextView setupText, @NonNull ImageView statsIcon,
      @NonNull TextView statsDetailText, @NonNull ImageView taskRight,
      @NonNull RelativeLayout noblBox, @NonNull TextView statsTitle, @NonNull TextView statsView,
      @NonNull RecyclerViewHeader mainView, @NonNull NestedScrollView nestedScrollView,
      @NonNull SwipeToLoadLayout swipeToLoadLayout) {
    this.rootView = rootView;
    this.aboutDrawable = aboutDrawable;
    this.accountIcon = accountIcon;
    this.accountTitle = accountTitle;
    this.accountView = accountView;
    this.accountViewImage = accountViewImage;
    this.accountViewText = accountViewText;
    this.actionDrawable = actionDrawable;
    this.applyMatchmakerText = applyMatchmakerText;
    this.applyMatchmakerView = applyMatchmakerView;
    this.avatarBox = avatarBox;
    this.avatarText = avatarText;
    this.bannerIcon = bannerIcon;
    this.bannerTitle = bannerTitle;
    this.avatarView = avatarView;
    this.backgroundDrawable = backgroundDrawable;
    this.countText = countText;
    this.bannerView = bannerView;
    this.cardContainer = cardContainer;
    this.applyMatchmakerEntry = applyMatchmakerEntry;
    this.backgroundImage = backgroundImage;
    this.expandImage = expandImage;
    this.expandGoText = expandGoText;
    this.expendGem = expendGem;
    this.expandText = expandText;
    this.expandCardBox = expandCardBox;
    this.creditDrawable = creditDrawable;
    this.expendTaskBox = expendTaskBox;
    this.downloadDrawable = downloadDrawable;
    this.expendTaskGo = expendTaskGo;
    this.marqueeView = marqueeView;
    this.labelIcon = labelIcon;
    this.expendTaskSubtitle = expendTaskSubtitle;
    this.expendTaskTitle = expendTaskTitle;
    this.creditWrap = creditWrap;
    this.levelText = levelText;
    this.levelTitle = levelTitle;
    this.mediaAddText = mediaAddText;
    this.mediaHelpItem = mediaHelpItem;
    this.mediaInfoItem = mediaInfoItem;
    this.mediaPrivacyItem = mediaPrivacyItem;
    this.moreLikeItem = moreLikeItem;
    this.orderItem = orderItem;
    this.shareItem = shareItem;
    this.visitorItem = visitorItem;
    this.walletItem = walletItem;
    this.giftItem = giftItem;
    this.inviteItem = inviteItem;
    this.levelItem = levelItem;
    this.noblItem = noblItem;
    this.taskItem = taskItem;
    this.menuContainer = menuContainer;
    this.feedbackItem = feedbackItem;
    this.msgTitle = msgTitle;
    this.settingItem = settingItem;
    this.serviceItem = serviceItem;
    this.followItem = followItem;
    this.fansItem = fansItem;
    this.msgValueText = msgValueText;
    this.numView = numView;
    this.msgView = msgView;
    this.noticeText = noticeText;
    this.numText = numText;
    this.settingIcon = settingIcon;
    this.safeTitle = safeTitle;
    this.setupText = setupText;
    this.statsIcon = statsIcon;
    this.statsDetailText = statsDetailText;
    this.taskRight = taskRight;
    this.noblBox = noblBox;
    this.statsTitle = statsTitle;
    this.statsView = statsView;
    this.mainView = mainView;
    this.nestedScrollView = nestedScrollView;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  /**
   * Returns the same RelativeLayout on every call. This is the view a fragment hands back as its
   * content.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every required child of rootView by ID and returns a binding only if all of them are
   * present. rootView must be a RelativeLayout, or the cast in the return below throws
   * ClassCastException. Any missing ID ends the lookups and throws, so a partly filled binding
   * never escapes.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that when a lookup fails it still holds the ID that was not
    // found. The error message after the block depends on that.
    int id;
    // Labeled block used as a single exit for all failed lookups. Each break jumps past the return
    // to the shared error path, so the first missing view in this order is the one reported, even
    // if later ones are missing too.
    missingId: {
      id = R.id.aboutDrawable;
      // findChildViewById returns null when no view under rootView carries this ID. The result is
      // assigned to the declared type, so a view with the right ID but another class throws
      // ClassCastException here instead of taking the null path.
      View aboutDrawable = ViewBindings.findChildViewById(rootView, id);
      if (aboutDrawable == null) {
        break missingId;
      }

      id = R.id.accountIcon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.accountView;
      View accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.accountViewImage;
      ImageView accountViewImage = ViewBindings.findChildViewById(rootView, id);
      if (accountViewImage == null) {
        break missingId;
      }

      id = R.id.accountViewText;
      TextView accountViewText = ViewBindings.findChildViewById(rootView, id);
      if (accountViewText == null) {
        break missingId;
      }

      id = R.id.actionDrawable;
      View actionDrawable = ViewBindings.findChildViewById(rootView, id);
      if (actionDrawable == null) {
        break missingId;
      }

      id = R.id.applyMatchmakerText;
      TextView applyMatchmakerText = ViewBindings.findChildViewById(rootView, id);
      if (applyMatchmakerText == null) {
        break missingId;
      }

      id = R.id.applyMatchmakerView;
      View applyMatchmakerView = ViewBindings.findChildViewById(rootView, id);
      if (applyMatchmakerView == null) {
        break missingId;
      }

      id = R.id.avatarBox;
      ConstraintLayout avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.avatarText;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backgroundDrawable;
      View backgroundDrawable = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDrawable == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.bannerView;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.applyMatchmakerEntry;
      ApplyMatchmakerView applyMatchmakerEntry = ViewBindings.findChildViewById(rootView, id);
      if (applyMatchmakerEntry == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.expandImage;
      ImageView expandImage = ViewBindings.findChildViewById(rootView, id);
      if (expandImage == null) {
        break missingId;
      }

      id = R.id.expandGoText;
      TextView expandGoText = ViewBindings.findChildViewById(rootView, id);
      if (expandGoText == null) {
        break missingId;
      }

      id = R.id.expendGem;
      ImageView expendGem = ViewBindings.findChildViewById(rootView, id);
      if (expendGem == null) {
        break missingId;
      }

      id = R.id.expandText;
      TextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.expandCardBox;
      RelativeLayout expandCardBox = ViewBindings.findChildViewById(rootView, id);
      if (expandCardBox == null) {
        break missingId;
      }

      id = R.id.creditDrawable;
      View creditDrawable = ViewBindings.findChildViewById(rootView, id);
      if (creditDrawable == null) {
        break missingId;
      }

      id = R.id.expendTaskBox;
      RelativeLayout expendTaskBox = ViewBindings.findChildViewById(rootView, id);
      if (expendTaskBox == null) {
        break missingId;
      }

      id = R.id.downloadDrawable;
      View downloadDrawable = ViewBindings.findChildViewById(rootView, id);
      if (downloadDrawable == null) {
        break missingId;
      }

      id = R.id.expendTaskGo;
      TextView expendTaskGo = ViewBindings.findChildViewById(rootView, id);
      if (expendTaskGo == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      MixViewSwitcher marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.labelIcon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.expendTaskSubtitle;
      TextView expendTaskSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (expendTaskSubtitle == null) {
        break missingId;
      }

      id = R.id.expendTaskTitle;
      TextView expendTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (expendTaskTitle == null) {
        break missingId;
      }

      id = R.id.creditWrap;
      ConstraintLayout creditWrap = ViewBindings.findChildViewById(rootView, id);
      if (creditWrap == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.levelTitle;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.mediaAddText;
      TextView mediaAddText = ViewBindings.findChildViewById(rootView, id);
      if (mediaAddText == null) {
        break missingId;
      }

      id = R.id.mediaHelpItem;
      MineItemView mediaHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (mediaHelpItem == null) {
        break missingId;
      }

      id = R.id.mediaInfoItem;
      MineItemView mediaInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfoItem == null) {
        break missingId;
      }

      id = R.id.mediaPrivacyItem;
      MineItemView mediaPrivacyItem = ViewBindings.findChildViewById(rootView, id);
      if (mediaPrivacyItem == null) {
        break missingId;
      }

      id = R.id.moreLikeItem;
      MineItemView moreLikeItem = ViewBindings.findChildViewById(rootView, id);
      if (moreLikeItem == null) {
        break missingId;
      }

      id = R.id.orderItem;
      MineItemView orderItem = ViewBindings.findChildViewById(rootView, id);
      if (orderItem == null) {
        break missingId;
      }

      id = R.id.shareItem;
      MineItemView shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = R.id.visitorItem;
      MineItemView visitorItem = ViewBindings.findChildViewById(rootView, id);
      if (visitorItem == null) {
        break missingId;
      }

      id = R.id.walletItem;
      MineItemView walletItem = ViewBindings.findChildViewById(rootView, id);
      if (walletItem == null) {
        break missingId;
      }

      id = R.id.giftItem;
      MineItemView giftItem = ViewBindings.findChildViewById(rootView, id);
      if (giftItem == null) {
        break missingId;
      }

      id = R.id.inviteItem;
      MineItemView inviteItem = ViewBindings.findChildViewById(rootView, id);
      if (inviteItem == null) {
        break missingId;
      }

      id = R.id.levelItem;
      MineLevelItemView levelItem = ViewBindings.findChildViewById(rootView, id);
      if (levelItem == null) {
        break missingId;
      }

      id = R.id.noblItem;
      MineNobleItemView noblItem = ViewBindings.findChildViewById(rootView, id);
      if (noblItem == null) {
        break missingId;
      }

      id = R.id.taskItem;
      MineItemView taskItem = ViewBindings.findChildViewById(rootView, id);
      if (taskItem == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.feedbackItem;
      MineItemView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.msgTitle;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.settingItem;
      MineItemView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.serviceItem;
      MineItemView serviceItem = ViewBindings.findChildViewById(rootView, id);
      if (serviceItem == null) {
        break missingId;
      }

      id = R.id.followItem;
      MineItemView followItem = ViewBindings.findChildViewById(rootView, id);
      if (followItem == null) {
        break missingId;
      }

      id = R.id.fansItem;
      MineItemView fansItem = ViewBindings.findChildViewById(rootView, id);
      if (fansItem == null) {
        break missingId;
      }

      id = R.id.msgValueText;
      TextView msgValueText = ViewBindings.findChildViewById(rootView, id);
      if (msgValueText == null) {
        break missingId;
      }

      id = R.id.numView;
      ImageView numView = ViewBindings.findChildViewById(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.msgView;
      TextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.noticeText;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.numText;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.settingIcon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.safeTitle;
      TextView safeTitle = ViewBindings.findChildViewById(rootView, id);
      if (safeTitle == null) {
        break missingId;
      }

      id = R.id.setupText;
      TextView setupText = ViewBindings.findChildViewById(rootView, id);
      if (setupText == null) {
        break missingId;
      }

      id = R.id.statsIcon;
      ImageView statsIcon = ViewBindings.findChildViewById(rootView, id);
      if (statsIcon == null) {
        break missingId;
      }

      id = R.id.statsDetailText;
      TextView statsDetailText = ViewBindings.findChildViewById(rootView, id);
      if (statsDetailText == null) {
        break missingId;
      }

      id = R.id.taskRight;
      ImageView taskRight = ViewBindings.findChildViewById(rootView, id);
      if (taskRight == null) {
        break missingId;
      }

      id = R.id.noblBox;
      RelativeLayout noblBox = ViewBindings.findChildViewById(rootView, id);
      if (noblBox == null) {
        break missingId;
      }

      id = R.id.statsTitle;
      TextView statsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle == null) {
        break missingId;
      }

      id = R.id.statsView;
      TextView statsView = ViewBindings.findChildViewById(rootView, id);
      if (statsView == null) {
        break missingId;
      }

      id = R.id.mainView;
      RecyclerViewHeader mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.swipeToLoadLayout;
      SwipeToLoadLayout swipeToLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter order exactly, because same-typed neighbours would still compile if swapped.
      return new FragmentMineBinding((RelativeLayout) rootView, aboutDrawable, accountIcon,
          accountTitle, accountView, accountViewImage, accountViewText, actionDrawable,
          applyMatchmakerText, applyMatchmakerView, avatarBox, avatarText, bannerIcon, bannerTitle,
          avatarView, backgroundDrawable, countText, bannerView, cardContainer,
          applyMatchmakerEntry, backgroundImage, expandImage, expandGoText, expendGem, expandText,
          expandCardBox, creditDrawable, expendTaskBox, downloadDrawable, expendTaskGo,
          marqueeView, labelIcon, expendTaskSubtitle, expendTaskTitle, creditWrap, levelText,
          levelTitle, mediaAddText, mediaHelpItem, mediaInfoItem, mediaPrivacyItem, moreLikeItem,
          orderItem, shareItem, visitorItem, walletItem, giftItem, inviteItem, levelItem, noblItem,
          taskItem, menuContainer, feedbackItem, msgTitle, settingItem, serviceItem, followItem,
          fansItem, msgValueText, numView, msgView, noticeText, numText, settingIcon, safeTitle,
          setupText, statsIcon, statsDetailText, taskRight, noblBox, statsTitle, statsView,
          mainView, nestedScrollView, swipeToLoadLayout);
    }
    // Reachable only through a break, so id is the first ID that was not found. getResourceName
    // turns it into the "package:type/entry" form, for example "<package>:id/bannerView", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because the failure is a required view that came back null.
    // The message carries the full resource name, not the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates fragment_mine and binds it. When attachToParent is true, parent must be non-null,
   * because it is dereferenced to add the root.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. With true, inflate
    // would return parent rather than the layout root, and bind would then search and cast the
    // wrong view. parent is still passed so that the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Adding the root here instead of inside inflate keeps root pointing at the layout's own
    // RelativeLayout. When attachToParent is false, parent may be null and the root stays
    // detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing ID throws with the root already attached to
    // parent.
    return bind(root);
  }
}
