/*
 * Binds the large CP item layout: an emotion effect view, a badge image, a name text, a Lottie
 * animation, a user avatar, a divider view and three text views. inflate attaches the layout into
 * the given parent and binds against that parent. bind resolves each id in a fixed order and
 * throws NullPointerException naming the first id it cannot find. Every lookup uses an id prefixed
 * with this layout's name except the animation view, which shares its id with the party-item
 * binding.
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

public final class LayoutMeetroomCpBigItemBinding {
  /**
   * The view searched by bind. After inflate this is the caller's parent.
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
   * Resolved through layout_maixu_party_item_lottie_view, the same id LayoutMaixuPartyItemBinding
   * uses, so this layout must declare a view with that id.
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
   * Private, so instances exist only after bind has found all nine views.
   */
  private LayoutMeetroomCpBigItemBinding(@NonNull View rootView,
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
   * Adds the inflated views to parent rather than returning a new root, so the binding's root is
   * parent itself. Calling it twice on one parent adds two copies.
   */
  @NonNull
  public static LayoutMeetroomCpBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced at runtime. A null parent would
    // otherwise leave nothing attached before bind runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_meetroom_cp_big_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMeetroomCpBigItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order. If only the second text is absent, the first seven succeed, the
    // eighth breaks with id set to layout_meetroom_cp_big_item_second_text, and the third text is
    // never tried.
    missingId: {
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
      // The generic lookup is assigned to LottieAnimationView. If the view under this shared id
      // has another type, this line throws ClassCastException.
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

      // Every argument has passed its null check, so the binding is complete when returned.
      return new LayoutMeetroomCpBigItemBinding(rootView, emotionView, badgeImage, nameText,
          animationView, avatarView, dividerView, firstText, secondText, thirdText);
    }
    // Turns the failed id into its resource name, so the message ends in a form like
    // id/layout_meetroom_cp_big_item_second_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
