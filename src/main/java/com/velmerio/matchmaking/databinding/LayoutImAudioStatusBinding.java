/*
 * Binds the audio status layout, which inflate adds straight into the given parent before binding
 * that parent as the root. bind finds the Lottie wave animation, a status dot, an avatar image and
 * two text views, in that order. It throws a NullPointerException naming the first ID it cannot
 * find. The binding has no root getter, so callers reach only the five child fields.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutImAudioStatusBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView durationText;

  /**
   * A plain View, so any view class carrying status_dot will satisfy the lookup.
   */
  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LottieAnimationView waveAnimation;

  /**
   * The order follows bind's lookups, with waveAnimation first, and not the order of the field
   * declarations.
   */
  private LayoutImAudioStatusBinding(@NonNull View rootView,
      @NonNull LottieAnimationView waveAnimation, @NonNull View statusDot,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView durationText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.durationText = durationText;
    this.statusDot = statusDot;
    this.statusText = statusText;
    this.waveAnimation = waveAnimation;
  }

  @NonNull
  public static LayoutImAudioStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, because @NonNull gives no runtime guarantee.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views become children of parent, and bind then searches parent, so parent
    // itself serves as the root passed on.
    inflater.inflate(R.layout.layout_im_audio_status, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutImAudioStatusBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the error path with id still set to the ID that failed.
    missingId: {
      id = R.id.wave_animation;
      LottieAnimationView waveAnimation = ViewBindings.findChildViewById(rootView, id);
      if (waveAnimation == null) {
        break missingId;
      }

      id = R.id.status_dot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new LayoutImAudioStatusBinding(rootView, waveAnimation, statusDot, avatarImage,
          durationText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
