/*
 * Binds the middle CP item layout to the same nine views, in the same order, as the big item
 * binding. Every lookup uses an id named for the big item layout, plus the party item's Lottie id,
 * so the middle layout must declare those exact ids. inflate adds the layout into a given parent
 * and binds against it, and bind throws on the first id it cannot resolve.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.emotion.ui.EmotionEffectView;

public final class LayoutMeetroomCpMiddleItemBinding {
  /**
   * The view searched by bind. After inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EmotionEffectView emotionView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView nameText;

  /**
   * Found under layout_maixu_party_item_lottie_view, an id shared with two other bindings.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Private, so an instance exists only once bind has found all nine views.
   */
  private LayoutMeetroomCpMiddleItemBinding(@NonNull View rootView,
      @NonNull EmotionEffectView emotionView, @NonNull ImageView badgeImage,
      @NonNull TextView nameText, @NonNull LottieAnimationView animationView,
      @NonNull UserAvatarView avatarView, @NonNull View dividerView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.emotionView = emotionView;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.animationView = animationView;
    this.avatarView = avatarView;
    this.dividerView = dividerView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Inflates into parent and binds against parent, so the parent's existing children are searched
   * along with the new views.
   */
  @NonNull
  public static LayoutMeetroomCpMiddleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime check, since @NonNull is not enforced and a null parent would leave the views
    // unattached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_meetroom_cp_middle_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMeetroomCpMiddleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups follow field order. If the divider is missing, the first five succeed, id holds
    // layout_meetroom_cp_big_item_divider_view, and the three texts are not tried.
    missingId: {
      // The id carries the big item prefix, yet here it is resolved against the middle layout.
      // Removing it from the middle layout makes bind throw even if the big item layout still
      // declares it.
      id = R.id.layout_meetroom_cp_big_item_emotion_view;
      EmotionEffectView emotionView = ViewBindings.findChildViewById(rootView, id);
      if (emotionView == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.layout_maixu_party_item_lottie_view;
      // Assigned to LottieAnimationView through a generic lookup. A view of another type under
      // this id throws ClassCastException here.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_avatar_view;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only after all nine checks pass, so no field of the new binding is null.
      return new LayoutMeetroomCpMiddleItemBinding(rootView, emotionView, badgeImage, nameText,
          animationView, avatarView, dividerView, firstText, secondText, thirdText);
    }
    // The message names the failed id by resource name, so it shows the big item prefix even
    // though the middle layout was being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
