/*
 * Holds typed references to the views of the live-finish layout so callers need no id lookups of
 * their own. inflate builds the view tree from the layout resource and hands its root to bind.
 * bind looks up twenty-three ids in a fixed order and passes the found views to the private
 * constructor. The first id that cannot be found ends the lookup with a NullPointerException
 * naming it. Unlike the live-room binding, no field here is a nested binding and none repeats the
 * root.
 */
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
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ActivityLiveFinishBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final LinearLayout rewardPanel;

  @NonNull
  public final SimpleDraweeView hostAvatar;

  @NonNull
  public final SimpleDraweeView guestAvatar;

  @NonNull
  public final TextView hostNameText;

  @NonNull
  public final LinearLayout statsPanel;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView viewerCountText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView giftCountText;

  @NonNull
  public final LinearLayout summaryPanel;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView replayText;

  @NonNull
  public final TextView homeText;

  /**
   * Only bind calls this, after every lookup has succeeded, and it stores the references as given
   * without checking them.
   */
  private ActivityLiveFinishBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeText,
      @NonNull LinearLayout rewardPanel, @NonNull SimpleDraweeView hostAvatar,
      @NonNull SimpleDraweeView guestAvatar, @NonNull TextView hostNameText,
      @NonNull LinearLayout statsPanel, @NonNull TextView durationText, @NonNull View divider1,
      @NonNull TextView viewerCountText, @NonNull TextView likeCountText,
      @NonNull TextView giftCountText, @NonNull LinearLayout summaryPanel,
      @NonNull TextView summaryText, @NonNull View divider2, @NonNull TextView rankText,
      @NonNull ImageView rankIcon, @NonNull TextView coinText, @NonNull LinearLayout footerPanel,
      @NonNull TextView shareText, @NonNull TextView followText, @NonNull TextView exitText,
      @NonNull TextView replayText, @NonNull TextView homeText) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.rewardPanel = rewardPanel;
    this.hostAvatar = hostAvatar;
    this.guestAvatar = guestAvatar;
    this.hostNameText = hostNameText;
    this.statsPanel = statsPanel;
    this.durationText = durationText;
    this.divider1 = divider1;
    this.viewerCountText = viewerCountText;
    this.likeCountText = likeCountText;
    this.giftCountText = giftCountText;
    this.summaryPanel = summaryPanel;
    this.summaryText = summaryText;
    this.divider2 = divider2;
    this.rankText = rankText;
    this.rankIcon = rankIcon;
    this.coinText = coinText;
    this.footerPanel = footerPanel;
    this.shareText = shareText;
    this.followText = followText;
    this.exitText = exitText;
    this.replayText = replayText;
    this.homeText = homeText;
  }

  /**
   * Returns the view passed to bind, which after inflate is the freshly inflated layout root.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root gets no parent-built layout params and is
   * not added anywhere; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityLiveFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent, while the addView below adds the root only when attachToParent is true; bind
    // runs in both cases.
    View root = inflater.inflate(R.layout.activity_live_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already built tree, not only one from inflate, provided every id below is present
   * and the root is a RelativeLayout.
   */
  @NonNull
  public static ActivityLiveFinishBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // The labeled block gives every failed lookup one exit past the constructor call to the error
    // code, instead of a nested if per view.
    missingId: {
      id = R.id.close_text;
      // findChildViewById searches the root's descendants for the id and returns null when nothing
      // matches; each check below breaks out on that null.
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // Example: if close_text is found but this lookup returns null, id still holds
      // R.id.reward_panel after the break, so the thrown message ends with that id's resource
      // name, ending id/reward_panel.
      id = R.id.reward_panel;
      LinearLayout rewardPanel = ViewBindings.findChildViewById(rootView, id);
      if (rewardPanel == null) {
        break missingId;
      }

      id = R.id.host_avatar;
      SimpleDraweeView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.guest_avatar;
      SimpleDraweeView guestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guestAvatar == null) {
        break missingId;
      }

      id = R.id.host_name_text;
      TextView hostNameText = ViewBindings.findChildViewById(rootView, id);
      if (hostNameText == null) {
        break missingId;
      }

      id = R.id.stats_panel;
      LinearLayout statsPanel = ViewBindings.findChildViewById(rootView, id);
      if (statsPanel == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.viewer_count_text;
      TextView viewerCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountText == null) {
        break missingId;
      }

      id = R.id.like_count_text;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.gift_count_text;
      TextView giftCountText = ViewBindings.findChildViewById(rootView, id);
      if (giftCountText == null) {
        break missingId;
      }

      id = R.id.summary_panel;
      LinearLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.rank_icon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.exit_text;
      TextView exitText = ViewBindings.findChildViewById(rootView, id);
      if (exitText == null) {
        break missingId;
      }

      id = R.id.replay_text;
      TextView replayText = ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-three ids resolved and every field of the
      // new binding is non-null.
      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing id is always reported before a
      // root of the wrong type; a non-RelativeLayout root with every id present fails at this cast
      // with a ClassCastException.
      return new ActivityLiveFinishBinding((RelativeLayout) rootView, closeText, rewardPanel,
          hostAvatar, guestAvatar, hostNameText, statsPanel, durationText, divider1,
          viewerCountText, likeCountText, giftCountText, summaryPanel, summaryText, divider2,
          rankText, rankIcon, coinText, footerPanel, shareText, followText, exitText, replayText,
          homeText);
    }
    // Reached only through a break. getResourceName turns the first missing id into its
    // package:type/entry name, and itself throws Resources.NotFoundException if that id has no
    // entry in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
