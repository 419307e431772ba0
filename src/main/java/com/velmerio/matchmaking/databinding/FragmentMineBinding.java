/*
 * Binds the fragment_mine layout tree to typed, non-null fields so callers can reach each view
 * without repeated lookups. inflate builds the tree from the layout resource, optionally adds it
 * to a parent, and hands the root to bind. bind resolves every required id under that root in a
 * fixed order. It stops at the first id it cannot find and throws; otherwise it passes all the
 * views to the private constructor, which only stores them. getRoot later returns the root stored
 * at that point, and the object keeps no other state.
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
 * Every field is final and set once by the constructor, so a binding always points at the one view
 * tree it was built from. To point at a different tree, obtain a new binding from bind or inflate
 * instead of trying to change this one.
 */
public final class FragmentMineBinding {
  /**
   * The root is kept private and exposed only through getRoot. Its type is RelativeLayout because
   * bind casts the view it receives to that class before passing it in.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * applyMatchmakerEntry further down has the same type but a separate id, so the two fields refer
   * to two distinct views and are not interchangeable.
   */
  @NonNull
  public final ApplyMatchmakerView applyMatchmakerView;

  @NonNull
  public final ConstraintLayout avatarBox;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerTitle;

  /**
   * In bind this field is filled from R.id.iv_avatar_mine, not from an id named after the field.
   * Search the layout by that id when changing it.
   */
  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final View backgroundDrawable;

  @NonNull
  public final TextView countText;

  /**
   * Separate from the banner field below: this one is looked up under R.id.bannerView, the other
   * under R.id.banner_mine. Both have the Banner type, so mixing them up compiles but drives the
   * wrong view.
   */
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

  /**
   * Looked up under R.id.expendGem, spelled as the field is, while its neighbours use "expand";
   * the id and the field must change together.
   */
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

  /**
   * Shares the MixViewSwitcher type with completeTipsSwitcher but comes from R.id.marqueeView, a
   * different view.
   */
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

  /**
   * Unless a later comment says otherwise, each MineItemView field from here on is found in bind
   * under an id with exactly the field's name.
   */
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

  /**
   * Filled from R.id.rl_lev_mine; the field type MineLevelItemView differs from the surrounding
   * MineItemView rows, so it offers its own methods.
   */
  @NonNull
  public final MineLevelItemView levelItem;

  /**
   * Filled from R.id.noblItem, spelled as the field is, with the MineNobleItemView type.
   */
  @NonNull
  public final MineNobleItemView noblItem;

  @NonNull
  public final MineItemView taskItem;

  @NonNull
  public final LinearLayout menuContainer;

  /**
   * Filled from R.id.rl_feedback_mine rather than an id named feedbackItem.
   */
  @NonNull
  public final MineItemView feedbackItem;

  @NonNull
  public final TextView msgTitle;

  /**
   * Filled from R.id.rl_settings_mine rather than an id named settingItem.
   */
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

  /**
   * Two NestedScrollView fields exist: this one comes from R.id.nestedScrollView and scrollView
   * below comes from R.id.scroll_view. They are separate views, so scroll listeners or positions
   * set on one do not affect the other.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  /**
   * From here on most ids in bind are snake_case, for example R.id.status_bar_view for this field.
   * The Java field names stay camelCase, so a plain text search for the field name will not find
   * the id in the layout.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final View titleBarView;

  @NonNull
  public final TextView titleNicknameText;

  @NonNull
  public final View headerBackgroundView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from R.id.ll_profile_card_mine.
   */
  @NonNull
  public final LinearLayout profileEntry;

  @NonNull
  public final SimpleDraweeView avatarStatusImage;

  @NonNull
  public final View avatarReviewMask;

  @NonNull
  public final TextView avatarReviewTips;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView ageLocationText;

  @NonNull
  public final TextView uidText;

  /**
   * Filled from R.id.tv_id_mine, not from an id named after the field.
   */
  @NonNull
  public final TextView copyUidText;

  /**
   * Filled from R.id.ll_balance_mine.
   */
  @NonNull
  public final LinearLayout balanceEntry;

  @NonNull
  public final TextView roseText;

  @NonNull
  public final TextView coinText;

  /**
   * Declared as a TextView and filled from R.id.tv_recharge_mine. Only TextView and View methods
   * are available through this field without a cast.
   */
  @NonNull
  public final TextView rechargeButton;

  /**
   * cardIcon and cardText come from a pair of ids that share a suffix unrelated to the field
   * names; check bind for the exact ids before editing the layout.
   */
  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardText;

  /**
   * An ImageView filled from R.id.rl_bad_review_mine. If the view under that id in the layout is
   * ever not an ImageView, bind fails with a ClassCastException at its lookup.
   */
  @NonNull
  public final ImageView manageIcon;

  @NonNull
  public final TextView manageText;

  @NonNull
  public final TextView matchmakerManageText;

  @NonNull
  public final LinearLayout matchmakerManageEntry;

  @NonNull
  public final ImageView matchmakerIcon;

  @NonNull
  public final LinearLayout matchmakerEntry;

  @NonNull
  public final LinearLayout inviteEntry;

  @NonNull
  public final LinearLayout dispatchCenterEntry;

  @NonNull
  public final LinearLayout accompanyCenterEntry;

  @NonNull
  public final ImageView missionIcon;

  @NonNull
  public final TextView missionTitle;

  @NonNull
  public final TextView missionTips;

  @NonNull
  public final TextView taskSubtitleText;

  @NonNull
  public final View firstEntryView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Filled from R.id.banner_mine. The bannerView field above is a different Banner.
   */
  @NonNull
  public final Banner banner;

  /**
   * Filled from R.id.iv_profile_arrow_mine and typed as ConstraintLayout. The layout must keep a
   * ConstraintLayout, or a subclass of it, under that id.
   */
  @NonNull
  public final ConstraintLayout completeInfoSmallCard;

  /**
   * Filled from R.id.tv_mine_avatar_upload and typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout completeInfoLargeCard;

  /**
   * completeProgressBar and completeProgressBarExpanded are plain Views from two ids,
   * complete_progress_bar and complete_progress_bar_expanded. Any progress drawing happens in code
   * that uses them, not here.
   */
  @NonNull
  public final View completeProgressBar;

  @NonNull
  public final View completeProgressBarExpanded;

  @NonNull
  public final TextView completeProgressText;

  @NonNull
  public final MixViewSwitcher completeTipsSwitcher;

  /**
   * Filled from R.id.tv_mine_profile_setup although its type is MineItemView.
   */
  @NonNull
  public final MineItemView completeInfoItem;

  /**
   * verifyItem through debugItem are mostly filled from ids that do not follow the field names,
   * such as R.id.rl_auth_mine for this one. The exceptions are notDisturbItem, redPacketItem and
   * inviteMissionItem, whose ids are the snake_case form of their names.
   */
  @NonNull
  public final MineItemView verifyItem;

  @NonNull
  public final MineItemView mysteryItem;

  @NonNull
  public final MineItemView notDisturbItem;

  @NonNull
  public final MineItemView chatSettingItem;

  @NonNull
  public final MineItemView contactSettingItem;

  @NonNull
  public final MineItemView greetingSettingItem;

  @NonNull
  public final MineItemView signRecordItem;

  @NonNull
  public final MineItemView equipmentItem;

  @NonNull
  public final MineItemView signContractItem;

  @NonNull
  public final MineItemView redPacketItem;

  @NonNull
  public final MineItemView inviteMissionItem;

  @NonNull
  public final MineItemView helpItem;

  @NonNull
  public final MineItemView debugItem;

  /**
   * guardEntry comes from R.id.rl_gift_store_mine and coupleEntry from R.id.rl_couple. Both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout guardEntry;

  @NonNull
  public final LinearLayout coupleEntry;

  /**
   * Private, so a binding can be built only through bind or inflate, which guarantee that every
   * argument is a found, correctly typed view. Callers pass the arguments positionally, so their
   * order must match the parameter list exactly.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull View aboutDrawable,
      @NonNull ImageView accountIcon, @NonNull TextView accountTitle, @NonNull View accountView,
      @NonNull ImageView accountViewImage, @NonNull TextView accountViewText,
      @NonNull View actionDrawable, @NonNull TextView applyMatchmakerText,
      @NonNull ApplyMatchmakerView applyMatchmakerView, @NonNull ConstraintLayout avatarBox,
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
      @NonNull SwipeToLoadLayout swipeToLoadLayout,
      @NonNull View statusBarView,
      @NonNull View titleBarView,
      @NonNull TextView titleNicknameText,
      @NonNull View headerBackgroundView,
      @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout profileEntry,
      @NonNull SimpleDraweeView avatarStatusImage,
      @NonNull View avatarReviewMask,
      @NonNull TextView avatarReviewTips,
      @NonNull TextView nicknameText,
      @NonNull TextView ageLocationText,
      @NonNull TextView uidText,
      @NonNull TextView copyUidText,
      @NonNull LinearLayout balanceEntry,
      @NonNull TextView roseText,
      @NonNull TextView coinText,
      @NonNull TextView rechargeButton,
      @NonNull ImageView cardIcon,
      @NonNull TextView cardText,
      @NonNull ImageView manageIcon,
      @NonNull TextView manageText,
      @NonNull TextView matchmakerManageText,
      @NonNull LinearLayout matchmakerManageEntry,
      @NonNull ImageView matchmakerIcon,
      @NonNull LinearLayout matchmakerEntry,
      @NonNull LinearLayout inviteEntry,
      @NonNull LinearLayout dispatchCenterEntry,
      @NonNull LinearLayout accompanyCenterEntry,
      @NonNull ImageView missionIcon,
      @NonNull TextView missionTitle,
      @NonNull TextView missionTips,
      @NonNull TextView taskSubtitleText,
      @NonNull View firstEntryView,
      @NonNull FrameLayout bannerContainer,
      @NonNull Banner banner,
      @NonNull ConstraintLayout completeInfoSmallCard,
      @NonNull ConstraintLayout completeInfoLargeCard,
      @NonNull View completeProgressBar,
      @NonNull View completeProgressBarExpanded,
      @NonNull TextView completeProgressText,
      @NonNull MixViewSwitcher completeTipsSwitcher,
      @NonNull MineItemView completeInfoItem,
      @NonNull MineItemView verifyItem,
      @NonNull MineItemView mysteryItem,
      @NonNull MineItemView notDisturbItem,
      @NonNull MineItemView chatSettingItem,
      @NonNull MineItemView contactSettingItem,
      @NonNull MineItemView greetingSettingItem,
      @NonNull MineItemView signRecordItem,
      @NonNull MineItemView equipmentItem,
      @NonNull MineItemView signContractItem,
      @NonNull MineItemView redPacketItem,
      @NonNull MineItemView inviteMissionItem,
      @NonNull MineItemView helpItem,
      @NonNull MineItemView debugItem,
      @NonNull LinearLayout guardEntry,
      @NonNull LinearLayout coupleEntry) {
    // Each argument is stored unchanged with no checks. The @NonNull contract rests entirely on
    // bind having rejected missing views before this point.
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
    this.statusBarView = statusBarView;
    this.titleBarView = titleBarView;
    this.titleNicknameText = titleNicknameText;
    this.headerBackgroundView = headerBackgroundView;
    this.scrollView = scrollView;
    this.profileEntry = profileEntry;
    this.avatarStatusImage = avatarStatusImage;
    this.avatarReviewMask = avatarReviewMask;
    this.avatarReviewTips = avatarReviewTips;
    this.nicknameText = nicknameText;
    this.ageLocationText = ageLocationText;
    this.uidText = uidText;
    this.copyUidText = copyUidText;
    this.balanceEntry = balanceEntry;
    this.roseText = roseText;
    this.coinText = coinText;
    this.rechargeButton = rechargeButton;
    this.cardIcon = cardIcon;
    this.cardText = cardText;
    this.manageIcon = manageIcon;
    this.manageText = manageText;
    this.matchmakerManageText = matchmakerManageText;
    this.matchmakerManageEntry = matchmakerManageEntry;
    this.matchmakerIcon = matchmakerIcon;
    this.matchmakerEntry = matchmakerEntry;
    this.inviteEntry = inviteEntry;
    this.dispatchCenterEntry = dispatchCenterEntry;
    this.accompanyCenterEntry = accompanyCenterEntry;
    this.missionIcon = missionIcon;
    this.missionTitle = missionTitle;
    this.missionTips = missionTips;
    this.taskSubtitleText = taskSubtitleText;
    this.firstEntryView = firstEntryView;
    this.bannerContainer = bannerContainer;
    this.banner = banner;
    this.completeInfoSmallCard = completeInfoSmallCard;
    this.completeInfoLargeCard = completeInfoLargeCard;
    this.completeProgressBar = completeProgressBar;
    this.completeProgressBarExpanded = completeProgressBarExpanded;
    this.completeProgressText = completeProgressText;
    this.completeTipsSwitcher = completeTipsSwitcher;
    this.completeInfoItem = completeInfoItem;
    this.verifyItem = verifyItem;
    this.mysteryItem = mysteryItem;
    this.notDisturbItem = notDisturbItem;
    this.chatSettingItem = chatSettingItem;
    this.contactSettingItem = contactSettingItem;
    this.greetingSettingItem = greetingSettingItem;
    this.signRecordItem = signRecordItem;
    this.equipmentItem = equipmentItem;
    this.signContractItem = signContractItem;
    this.redPacketItem = redPacketItem;
    this.inviteMissionItem = inviteMissionItem;
    this.helpItem = helpItem;
    this.debugItem = debugItem;
    this.guardEntry = guardEntry;
    this.coupleEntry = coupleEntry;
  }

  /**
   * Returns the same RelativeLayout that bind was given. A fragment would typically return this
   * from onCreateView so that the bound fields and the displayed tree are the same views.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every required child of rootView by id, in declaration order, and either returns a
   * fully populated binding or throws. It never returns null and never yields a binding with some
   * fields unset. rootView itself must be a RelativeLayout because of the cast in the final
   * constructor call.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives a break. After a failed lookup it
    // still holds the id that was not found, which the error message then names.
    int id;
    // The labelled block works as a single exit for every failed lookup. Each null check breaks
    // out to the code after the block, which builds the error; reaching the end of the block means
    // every view was found and the method returns.
    missingId: {
      // Lookups run strictly top to bottom and stop at the first miss. If several ids are absent,
      // only the earliest one in this order is reported, so fixing one may reveal the next.
      id = R.id.aboutDrawable;
      // findChildViewById returns null when no descendant of rootView carries the id. The generic
      // result is cast to the local variable's type on assignment, so a view of the wrong class
      // fails here with a ClassCastException, not through the null branch.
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
      ApplyMatchmakerView applyMatchmakerView = ViewBindings.findChildViewById(rootView, id);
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

      // The id differs from the field name avatarView, so a rename in the layout must be mirrored
      // on this line and not only in the field.
      id = R.id.iv_avatar_mine;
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

      // The found view must be a MineLevelItemView; a plain MineItemView under rl_lev_mine would
      // fail the cast on this line.
      id = R.id.rl_lev_mine;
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

      // rl_feedback_mine and rl_settings_mine, two lookups below, both feed MineItemView fields
      // whose names do not contain these ids.
      id = R.id.rl_feedback_mine;
      MineItemView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.msgTitle;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.rl_settings_mine;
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

      // This NestedScrollView and the one under R.id.scroll_view are looked up independently. Both
      // must exist somewhere under rootView, even if one is nested inside the other.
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

      // Each id in this snake_case stretch still follows the same find, null check and break
      // pattern. Removing any of these views from the layout makes every bind call throw.
      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.title_bar_view;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.title_nickname_text;
      TextView titleNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (titleNicknameText == null) {
        break missingId;
      }

      id = R.id.header_background_view;
      View headerBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ll_profile_card_mine;
      LinearLayout profileEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileEntry == null) {
        break missingId;
      }

      id = R.id.avatar_status_image;
      SimpleDraweeView avatarStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarStatusImage == null) {
        break missingId;
      }

      id = R.id.avatar_review_mask;
      View avatarReviewMask = ViewBindings.findChildViewById(rootView, id);
      if (avatarReviewMask == null) {
        break missingId;
      }

      id = R.id.avatar_review_tips;
      TextView avatarReviewTips = ViewBindings.findChildViewById(rootView, id);
      if (avatarReviewTips == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.age_location_text;
      TextView ageLocationText = ViewBindings.findChildViewById(rootView, id);
      if (ageLocationText == null) {
        break missingId;
      }

      id = R.id.uid_text;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      // The id tv_id_mine binds to copyUidText, while the separate uid_text id above binds to
      // uidText. They are two different TextViews.
      id = R.id.tv_id_mine;
      TextView copyUidText = ViewBindings.findChildViewById(rootView, id);
      if (copyUidText == null) {
        break missingId;
      }

      id = R.id.ll_balance_mine;
      LinearLayout balanceEntry = ViewBindings.findChildViewById(rootView, id);
      if (balanceEntry == null) {
        break missingId;
      }

      id = R.id.rose_text;
      TextView roseText = ViewBindings.findChildViewById(rootView, id);
      if (roseText == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      // The view under tv_recharge_mine is cast to TextView, so any TextView subclass such as
      // Button would also satisfy this lookup.
      id = R.id.tv_recharge_mine;
      TextView rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.iv_wegame;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.tv_wegame;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      // Although the id starts with rl_, the local type is ImageView. The layout must hold an
      // ImageView or a subclass under this id for the cast to succeed.
      id = R.id.rl_bad_review_mine;
      ImageView manageIcon = ViewBindings.findChildViewById(rootView, id);
      if (manageIcon == null) {
        break missingId;
      }

      id = R.id.tv_manage_mine;
      TextView manageText = ViewBindings.findChildViewById(rootView, id);
      if (manageText == null) {
        break missingId;
      }

      id = R.id.matchmaker_manage_text;
      TextView matchmakerManageText = ViewBindings.findChildViewById(rootView, id);
      if (matchmakerManageText == null) {
        break missingId;
      }

      id = R.id.matchmaker_manage_entry;
      LinearLayout matchmakerManageEntry = ViewBindings.findChildViewById(rootView, id);
      if (matchmakerManageEntry == null) {
        break missingId;
      }

      id = R.id.matchmaker_icon;
      ImageView matchmakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchmakerIcon == null) {
        break missingId;
      }

      id = R.id.matchmaker_entry;
      LinearLayout matchmakerEntry = ViewBindings.findChildViewById(rootView, id);
      if (matchmakerEntry == null) {
        break missingId;
      }

      id = R.id.invite_entry;
      LinearLayout inviteEntry = ViewBindings.findChildViewById(rootView, id);
      if (inviteEntry == null) {
        break missingId;
      }

      id = R.id.dispatch_center_entry;
      LinearLayout dispatchCenterEntry = ViewBindings.findChildViewById(rootView, id);
      if (dispatchCenterEntry == null) {
        break missingId;
      }

      id = R.id.accompany_center_entry;
      LinearLayout accompanyCenterEntry = ViewBindings.findChildViewById(rootView, id);
      if (accompanyCenterEntry == null) {
        break missingId;
      }

      id = R.id.mission_icon;
      ImageView missionIcon = ViewBindings.findChildViewById(rootView, id);
      if (missionIcon == null) {
        break missingId;
      }

      id = R.id.mission_title;
      TextView missionTitle = ViewBindings.findChildViewById(rootView, id);
      if (missionTitle == null) {
        break missingId;
      }

      id = R.id.mission_tips;
      TextView missionTips = ViewBindings.findChildViewById(rootView, id);
      if (missionTips == null) {
        break missingId;
      }

      id = R.id.task_subtitle_text;
      TextView taskSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (taskSubtitleText == null) {
        break missingId;
      }

      id = R.id.first_entry_view;
      View firstEntryView = ViewBindings.findChildViewById(rootView, id);
      if (firstEntryView == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Stored in the field named banner, not bannerView. bannerView came from the earlier
      // R.id.bannerView lookup.
      id = R.id.banner_mine;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Both completeInfo cards are looked up as ConstraintLayout under ids whose prefixes suggest
      // other widget kinds. What counts is the actual class in the layout, checked by the cast on
      // assignment.
      id = R.id.iv_profile_arrow_mine;
      ConstraintLayout completeInfoSmallCard = ViewBindings.findChildViewById(rootView, id);
      if (completeInfoSmallCard == null) {
        break missingId;
      }

      id = R.id.tv_mine_avatar_upload;
      ConstraintLayout completeInfoLargeCard = ViewBindings.findChildViewById(rootView, id);
      if (completeInfoLargeCard == null) {
        break missingId;
      }

      id = R.id.complete_progress_bar;
      View completeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (completeProgressBar == null) {
        break missingId;
      }

      id = R.id.complete_progress_bar_expanded;
      View completeProgressBarExpanded = ViewBindings.findChildViewById(rootView, id);
      if (completeProgressBarExpanded == null) {
        break missingId;
      }

      id = R.id.complete_progress_text;
      TextView completeProgressText = ViewBindings.findChildViewById(rootView, id);
      if (completeProgressText == null) {
        break missingId;
      }

      id = R.id.complete_tips_switcher;
      MixViewSwitcher completeTipsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (completeTipsSwitcher == null) {
        break missingId;
      }

      // From here to the end, each lookup maps an id to a field with a different name. Keep the
      // pairs as written when reordering, because the locals are passed to the constructor by
      // position.
      id = R.id.tv_mine_profile_setup;
      MineItemView completeInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (completeInfoItem == null) {
        break missingId;
      }

      id = R.id.rl_auth_mine;
      MineItemView verifyItem = ViewBindings.findChildViewById(rootView, id);
      if (verifyItem == null) {
        break missingId;
      }

      id = R.id.tv_hint_lv_mine;
      MineItemView mysteryItem = ViewBindings.findChildViewById(rootView, id);
      if (mysteryItem == null) {
        break missingId;
      }

      id = R.id.not_disturb_item;
      MineItemView notDisturbItem = ViewBindings.findChildViewById(rootView, id);
      if (notDisturbItem == null) {
        break missingId;
      }

      id = R.id.rl_notification_mine;
      MineItemView chatSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingItem == null) {
        break missingId;
      }

      id = R.id.rl_safe_mine;
      MineItemView contactSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (contactSettingItem == null) {
        break missingId;
      }

      id = R.id.rl_card_qua_mine;
      MineItemView greetingSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (greetingSettingItem == null) {
        break missingId;
      }

      id = R.id.rl_store_mine;
      MineItemView signRecordItem = ViewBindings.findChildViewById(rootView, id);
      if (signRecordItem == null) {
        break missingId;
      }

      id = R.id.rl_express_mine;
      MineItemView equipmentItem = ViewBindings.findChildViewById(rootView, id);
      if (equipmentItem == null) {
        break missingId;
      }

      id = R.id.rl_multi_opening_card_mine;
      MineItemView signContractItem = ViewBindings.findChildViewById(rootView, id);
      if (signContractItem == null) {
        break missingId;
      }

      id = R.id.red_packet_item;
      MineItemView redPacketItem = ViewBindings.findChildViewById(rootView, id);
      if (redPacketItem == null) {
        break missingId;
      }

      id = R.id.invite_mission_item;
      MineItemView inviteMissionItem = ViewBindings.findChildViewById(rootView, id);
      if (inviteMissionItem == null) {
        break missingId;
      }

      id = R.id.rl_help_mine;
      MineItemView helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      // rl_change_voice_mine feeds the field debugItem; follow the id, not the field name, when
      // locating this row in the layout.
      id = R.id.rl_change_voice_mine;
      MineItemView debugItem = ViewBindings.findChildViewById(rootView, id);
      if (debugItem == null) {
        break missingId;
      }

      // The last two lookups produce LinearLayouts. If either is missing, the error names
      // rl_gift_store_mine or rl_couple, not the field names guardEntry or coupleEntry.
      id = R.id.rl_gift_store_mine;
      LinearLayout guardEntry = ViewBindings.findChildViewById(rootView, id);
      if (guardEntry == null) {
        break missingId;
      }

      id = R.id.rl_couple;
      LinearLayout coupleEntry = ViewBindings.findChildViewById(rootView, id);
      if (coupleEntry == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires rootView to be a
      // RelativeLayout, otherwise a ClassCastException is thrown here. Many arguments share a
      // type, so swapping two TextViews or two MineItemViews would still compile but bind each
      // field to the other's view; the order must mirror the constructor's parameters.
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
          mainView, nestedScrollView, swipeToLoadLayout, statusBarView, titleBarView, titleNicknameText, headerBackgroundView, scrollView, profileEntry, avatarStatusImage, avatarReviewMask, avatarReviewTips, nicknameText, ageLocationText, uidText, copyUidText, balanceEntry, roseText, coinText, rechargeButton, cardIcon, cardText, manageIcon, manageText, matchmakerManageText, matchmakerManageEntry, matchmakerIcon, matchmakerEntry, inviteEntry, dispatchCenterEntry, accompanyCenterEntry, missionIcon, missionTitle, missionTips, taskSubtitleText, firstEntryView, bannerContainer, banner, completeInfoSmallCard, completeInfoLargeCard, completeProgressBar, completeProgressBarExpanded, completeProgressText, completeTipsSwitcher, completeInfoItem, verifyItem, mysteryItem, notDisturbItem, chatSettingItem, contactSettingItem, greetingSettingItem, signRecordItem, equipmentItem, signContractItem, redPacketItem, inviteMissionItem, helpItem, debugItem, guardEntry, coupleEntry);
    }
    // Reached only through a break, with id holding the first id that was not found.
    // getResourceName turns it into a package-qualified name. For example, if aboutDrawable and
    // accountIcon were found but accountTitle was not, id is R.id.accountTitle and the name ends
    // in ":id/accountTitle". The local variable shares the label's name, which Java allows because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so callers never receive a partly bound object. The message
    // joins the fixed prefix with the resource name, giving a string such as "Missing required
    // view with ID: " followed by the package and ":id/accountTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates R.layout.fragment_mine and binds it in one step. The result has the same guarantees
   * as bind, and whether the tree is attached to parent is controlled only by attachToParent.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. The inflater still uses a
    // non-null parent to build layout params for the root, and the return value is the inflated
    // root itself, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. With attachToParent false a null parent is accepted, and the root then gets no
    // layout params from a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only once the root is already
    // inside parent. The layout's top-level element must be a RelativeLayout for bind's cast to
    // pass.
    return bind(root);
  }
}
