/*
 * Binds four image views that a layout adds straight into a caller's container, so the container
 * itself serves as root. inflate attaches the layout's contents to parent and then binds against
 * parent; bind looks up the four images and builds the holder or throws naming the first missing
 * one. No getRoot is offered, and the stored root is whatever view bind received.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutEmotionEffectBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView effectImageFour;

  @NonNull
  public final SimpleDraweeView effectImageOne;

  @NonNull
  public final SimpleDraweeView effectImageThree;

  @NonNull
  public final SimpleDraweeView effectImageTwo;

  private LayoutEmotionEffectBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView effectImageFour, @NonNull SimpleDraweeView effectImageOne,
      @NonNull SimpleDraweeView effectImageThree, @NonNull SimpleDraweeView effectImageTwo) {
    this.rootView = rootView;
    this.effectImageFour = effectImageFour;
    this.effectImageOne = effectImageOne;
    this.effectImageThree = effectImageThree;
    this.effectImageTwo = effectImageTwo;
  }

  @NonNull
  public static LayoutEmotionEffectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though parent is marked @NonNull, since the annotation is not enforced
    // at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the children land in parent and bind
    // searches there; a view placed earlier in parent with one of these ids would be found first.
    inflater.inflate(R.layout.layout_emotion_effect, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEmotionEffectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run four, one, three, two: with one and two both missing, the message names
      // effect_image_one.
      id = R.id.effect_image_four;
      SimpleDraweeView effectImageFour = ViewBindings.findChildViewById(rootView, id);
      if (effectImageFour == null) {
        break missingId;
      }

      id = R.id.effect_image_one;
      SimpleDraweeView effectImageOne = ViewBindings.findChildViewById(rootView, id);
      if (effectImageOne == null) {
        break missingId;
      }

      id = R.id.effect_image_three;
      SimpleDraweeView effectImageThree = ViewBindings.findChildViewById(rootView, id);
      if (effectImageThree == null) {
        break missingId;
      }

      id = R.id.effect_image_two;
      SimpleDraweeView effectImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (effectImageTwo == null) {
        break missingId;
      }

      return new LayoutEmotionEffectBinding(rootView, effectImageFour, effectImageOne,
          effectImageThree, effectImageTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
