/*
 * Gives typed, non-null handles to the twenty-six views of the layout_live_link layout. inflate
 * attaches the layout's views straight to a caller's parent and hands that parent to bind. bind
 * looks up each id under it in a fixed order and only builds the holder when every view is
 * present. The first id with no matching view ends the search with a NullPointerException that
 * names it. The views range from plain layouts and text to image, animation and video views from
 * imported libraries.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.emotion.ui.EmotionEffectView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Fields are final and public, assigned once in the constructor from the views bind found; callers
 * read them directly instead of searching by id.
 */
public final class LayoutLiveLinkBinding {
  /**
   * The view bind searched under; when made by inflate it is the caller's parent rather than a
   * view taken from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Declared as plain View, so a view of any class under overlay_view satisfies the lookup.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ConstraintLayout linkContainer;

  @NonNull
  public final SimpleDraweeView avatarOne;

  @NonNull
  public final SimpleDraweeView avatarTwo;

  @NonNull
  public final SimpleDraweeView avatarThree;

  @NonNull
  public final SimpleDraweeView avatarFour;

  @NonNull
  public final EmotionEffectView emotionView;

  @NonNull
  public final ConstraintLayout effectContainer;

  @NonNull
  public final TextView nameOne;

  @NonNull
  public final TextView nameTwo;

  @NonNull
  public final TextView nameThree;

  @NonNull
  public final SimpleDraweeView frameOne;

  @NonNull
  public final SimpleDraweeView frameTwo;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final UserAvatarView mainAvatar;

  @NonNull
  public final TextView mainName;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final UserAvatarView secondAvatar;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final NobleLevelView nobleBadge;

  @NonNull
  public final UserLevelView levelBadge;

  /**
   * Arguments are positional and many share a type, so two SimpleDraweeView or TextView values
   * swapped here or in bind would still compile but would bind the wrong view; the order in bind's
   * return must match this list.
   */
  private LayoutLiveLinkBinding(@NonNull View rootView, @NonNull View overlayView,
      @NonNull ConstraintLayout linkContainer, @NonNull SimpleDraweeView avatarOne,
      @NonNull SimpleDraweeView avatarTwo, @NonNull SimpleDraweeView avatarThree,
      @NonNull SimpleDraweeView avatarFour, @NonNull EmotionEffectView emotionView,
      @NonNull ConstraintLayout effectContainer, @NonNull TextView nameOne, @NonNull TextView nameTwo,
      @NonNull TextView nameThree, @NonNull SimpleDraweeView frameOne,
      @NonNull SimpleDraweeView frameTwo, @NonNull ImageView micIcon, @NonNull ImageView muteIcon,
      @NonNull UserAvatarView mainAvatar, @NonNull TextView mainName, @NonNull TextView mainTitle,
      @NonNull TXCloudVideoView videoView, @NonNull SimpleDraweeView backgroundImage,
      @NonNull LottieAnimationView animationView, @NonNull UserAvatarView secondAvatar,
      @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout actionBar,
      @NonNull NobleLevelView nobleBadge, @NonNull UserLevelView levelBadge) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.linkContainer = linkContainer;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.avatarThree = avatarThree;
    this.avatarFour = avatarFour;
    this.emotionView = emotionView;
    this.effectContainer = effectContainer;
    this.nameOne = nameOne;
    this.nameTwo = nameTwo;
    this.nameThree = nameThree;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.micIcon = micIcon;
    this.muteIcon = muteIcon;
    this.mainAvatar = mainAvatar;
    this.mainName = mainName;
    this.mainTitle = mainTitle;
    this.videoView = videoView;
    this.backgroundImage = backgroundImage;
    this.animationView = animationView;
    this.secondAvatar = secondAvatar;
    this.footerLayout = footerLayout;
    this.actionBar = actionBar;
    this.nobleBadge = nobleBadge;
    this.levelBadge = levelBadge;
  }

  @NonNull
  public static LayoutLiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent fails here with the
    // message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent and
    // returns parent, so bind runs against parent.
    inflater.inflate(R.layout.layout_live_link, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveLinkBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return, and the code after it throws using
    // the id assigned just before the failing lookup.
    missingId: {
      id = R.id.overlay_view;
      // findChildViewById returns null when nothing under rootView has this id, which triggers the
      // break.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.link_container;
      ConstraintLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.avatar_one;
      // The result is cast to the declared type at this assignment, so a view found under
      // avatar_one but of another class fails with ClassCastException, not the missing-view error;
      // the same holds for every typed lookup below.
      SimpleDraweeView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.avatar_two;
      SimpleDraweeView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = R.id.avatar_three;
      SimpleDraweeView avatarThree = ViewBindings.findChildViewById(rootView, id);
      if (avatarThree == null) {
        break missingId;
      }

      id = R.id.avatar_four;
      SimpleDraweeView avatarFour = ViewBindings.findChildViewById(rootView, id);
      if (avatarFour == null) {
        break missingId;
      }

      id = R.id.emotion_view;
      EmotionEffectView emotionView = ViewBindings.findChildViewById(rootView, id);
      if (emotionView == null) {
        break missingId;
      }

      id = R.id.effect_container;
      ConstraintLayout effectContainer = ViewBindings.findChildViewById(rootView, id);
      if (effectContainer == null) {
        break missingId;
      }

      id = R.id.name_one;
      TextView nameOne = ViewBindings.findChildViewById(rootView, id);
      if (nameOne == null) {
        break missingId;
      }

      id = R.id.name_two;
      TextView nameTwo = ViewBindings.findChildViewById(rootView, id);
      if (nameTwo == null) {
        break missingId;
      }

      id = R.id.name_three;
      TextView nameThree = ViewBindings.findChildViewById(rootView, id);
      if (nameThree == null) {
        break missingId;
      }

      id = R.id.frame_one;
      SimpleDraweeView frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frame_two;
      SimpleDraweeView frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.main_avatar;
      UserAvatarView mainAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mainAvatar == null) {
        break missingId;
      }

      id = R.id.main_name;
      TextView mainName = ViewBindings.findChildViewById(rootView, id);
      if (mainName == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      // TXCloudVideoView is looked up like any other view; the lookup only needs a view with this
      // id and class, nothing about video playback.
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.background_image;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.animation_view;
      // LottieAnimationView lookup; the view is only located here, and loading or playing an
      // animation is left to the caller.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.second_avatar;
      UserAvatarView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.noble_badge;
      NobleLevelView nobleBadge = ViewBindings.findChildViewById(rootView, id);
      if (nobleBadge == null) {
        break missingId;
      }

      id = R.id.level_badge;
      // The twenty-sixth and last lookup; passing it means every required view was found.
      UserLevelView levelBadge = ViewBindings.findChildViewById(rootView, id);
      if (levelBadge == null) {
        break missingId;
      }

      // The order of the twenty-seven arguments, rootView first, must follow the constructor's
      // parameter list exactly.
      return new LayoutLiveLinkBinding(rootView, overlayView, linkContainer, avatarOne, avatarTwo,
          avatarThree, avatarFour, emotionView, effectContainer, nameOne, nameTwo, nameThree,
          frameOne, frameTwo, micIcon, muteIcon, mainAvatar, mainName, mainTitle, videoView,
          backgroundImage, animationView, secondAvatar, footerLayout, actionBar, nobleBadge,
          levelBadge);
    }
    // Example: if mute_icon is missing, the lookups before it succeed, the search stops with id
    // equal to R.id.mute_icon, and the exception message ends with a name in the
    // package:id/mute_icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
