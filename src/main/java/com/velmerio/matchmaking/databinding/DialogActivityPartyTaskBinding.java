/*
 * Keeps typed references to the views of the dialog_activity_party_task layout: title and subtitle
 * text, several images, progress and count text, a rank area and four slot layouts. inflate
 * inflates that layout and passes the root to bind. bind looks up nineteen required children in a
 * fixed order and only then runs the private constructor, so an instance never exists with a field
 * unset. The first child that cannot be found ends bind with a NullPointerException carrying that
 * child's resource name, and the root must be a RelativeLayout for the final cast to succeed.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogActivityPartyTaskBinding {
  /**
   * Exposed only through getRoot; typed RelativeLayout because bind casts the root view to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Resolved from task_avatar_image; titleText, subtitleText and iconImage likewise come from ids
   * with a task_ prefix that their field names leave out.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final SimpleDraweeView coinImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descriptionText;

  /**
   * The four slot layouts are separate fields with no array grouping them, so picking a slot means
   * choosing the field by hand; for example, slot 2 counted from one is secondSlotLayout.
   */
  @NonNull
  public final RelativeLayout firstSlotLayout;

  @NonNull
  public final SimpleDraweeView giftImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout fourthSlotLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView rankText;

  /**
   * rankLayout and rankText are looked up separately by rank_layout and rank_text, so removing
   * either id from the layout breaks bind even if the other remains.
   */
  @NonNull
  public final RelativeLayout rankLayout;

  @NonNull
  public final RelativeLayout rewardLayout;

  @NonNull
  public final RelativeLayout secondSlotLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout thirdSlotLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView starImage;

  @NonNull
  public final SimpleDraweeView crownImage;

  /**
   * Parameter order follows the field declarations, not the lookup order in bind, so a new view
   * must go in the same position here and in the new call at the end of bind.
   */
  private DialogActivityPartyTaskBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SimpleDraweeView avatarImage, @NonNull SimpleDraweeView badgeImage,
      @NonNull SimpleDraweeView coinImage, @NonNull TextView countText,
      @NonNull TextView descriptionText, @NonNull RelativeLayout firstSlotLayout,
      @NonNull SimpleDraweeView giftImage, @NonNull ImageView iconImage,
      @NonNull RelativeLayout fourthSlotLayout, @NonNull TextView progressText,
      @NonNull TextView rankText, @NonNull RelativeLayout rankLayout,
      @NonNull RelativeLayout rewardLayout, @NonNull RelativeLayout secondSlotLayout,
      @NonNull TextView subtitleText, @NonNull RelativeLayout thirdSlotLayout,
      @NonNull TextView titleText, @NonNull SimpleDraweeView starImage,
      @NonNull SimpleDraweeView crownImage) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.coinImage = coinImage;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.firstSlotLayout = firstSlotLayout;
    this.giftImage = giftImage;
    this.iconImage = iconImage;
    this.fourthSlotLayout = fourthSlotLayout;
    this.progressText = progressText;
    this.rankText = rankText;
    this.rankLayout = rankLayout;
    this.rewardLayout = rewardLayout;
    this.secondSlotLayout = secondSlotLayout;
    this.subtitleText = subtitleText;
    this.thirdSlotLayout = thirdSlotLayout;
    this.titleText = titleText;
    this.starImage = starImage;
    this.crownImage = crownImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and must be attached by
   * the caller.
   */
  @NonNull
  public static DialogActivityPartyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation, and attaching happens
   * through addView so that bind receives the inflated root itself. parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static DialogActivityPartyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activity_party_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityPartyTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each break leaves id set to the failed lookup, and the code after the block reports it;
    // reward_layout is checked first, so it is named whenever it is missing.
    missingId: {
      id = R.id.reward_layout;
      RelativeLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.task_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.task_avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.task_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.task_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.gift_image;
      SimpleDraweeView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.coin_image;
      SimpleDraweeView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      // crown_image is checked before star_image, so when both are missing the error names
      // crown_image.
      id = R.id.crown_image;
      SimpleDraweeView crownImage = ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.star_image;
      SimpleDraweeView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      RelativeLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.first_slot_layout;
      RelativeLayout firstSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstSlotLayout == null) {
        break missingId;
      }

      id = R.id.second_slot_layout;
      RelativeLayout secondSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondSlotLayout == null) {
        break missingId;
      }

      id = R.id.third_slot_layout;
      RelativeLayout thirdSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdSlotLayout == null) {
        break missingId;
      }

      id = R.id.fourth_slot_layout;
      RelativeLayout fourthSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthSlotLayout == null) {
        break missingId;
      }

      // Argument positions must line up with the constructor: starImage comes before crownImage
      // here although they were looked up the other way round.
      return new DialogActivityPartyTaskBinding((RelativeLayout) rootView, avatarImage, badgeImage,
          coinImage, countText, descriptionText, firstSlotLayout, giftImage, iconImage,
          fourthSlotLayout, progressText, rankText, rankLayout, rewardLayout, secondSlotLayout,
          subtitleText, thirdSlotLayout, titleText, starImage, crownImage);
    }
    // Only reached through a break; the resource name of the last id tried is what the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
