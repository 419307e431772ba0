/*
 * Binds the twenty-three child views of a link layout. These include three constraint layouts,
 * seven drawee images, an emotion effect view, a TXCloudVideoView, a Lottie animation view and a
 * user avatar view. bind resolves every id under the given root in field order and builds the
 * binding only when all twenty-three are present. The first absent id ends the search and is
 * reported by resource name in a NullPointerException. inflate attaches the layout to a parent and
 * binds against that parent, so the lookups and the stored root refer to the parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.emotion.ui.EmotionEffectView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Field order matches both the constructor's parameter order and the lookup order in bind. Adding
 * a view means updating all three in step, because the constructor call passes views positionally.
 */
public final class LayoutProomLinkBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View view1;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final SimpleDraweeView draweeView1;

  @NonNull
  public final SimpleDraweeView draweeView2;

  @NonNull
  public final SimpleDraweeView draweeView3;

  @NonNull
  public final SimpleDraweeView draweeView4;

  @NonNull
  public final EmotionEffectView emotionEffectView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final SimpleDraweeView draweeView5;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final SimpleDraweeView draweeView6;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View view2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final SimpleDraweeView draweeView7;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Parameters are stored as given; bind is its only caller and has already rejected any missing
   * view.
   */
  private LayoutProomLinkBinding(@NonNull View rootView, @NonNull View view1,
      @NonNull ConstraintLayout constraintLayout1, @NonNull SimpleDraweeView draweeView1,
      @NonNull SimpleDraweeView draweeView2, @NonNull SimpleDraweeView draweeView3,
      @NonNull SimpleDraweeView draweeView4, @NonNull EmotionEffectView emotionEffectView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull SimpleDraweeView draweeView5,
      @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull SimpleDraweeView draweeView6, @NonNull TextView textView3, @NonNull View view2,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TXCloudVideoView videoView,
      @NonNull SimpleDraweeView draweeView7, @NonNull LottieAnimationView lottieView,
      @NonNull UserAvatarView avatarView, @NonNull ConstraintLayout constraintLayout3) {
    this.rootView = rootView;
    this.view1 = view1;
    this.constraintLayout1 = constraintLayout1;
    this.draweeView1 = draweeView1;
    this.draweeView2 = draweeView2;
    this.draweeView3 = draweeView3;
    this.draweeView4 = draweeView4;
    this.emotionEffectView = emotionEffectView;
    this.constraintLayout2 = constraintLayout2;
    this.draweeView5 = draweeView5;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.draweeView6 = draweeView6;
    this.textView3 = textView3;
    this.view2 = view2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.videoView = videoView;
    this.draweeView7 = draweeView7;
    this.lottieView = lottieView;
    this.avatarView = avatarView;
    this.constraintLayout3 = constraintLayout3;
  }

  @NonNull
  public static LayoutProomLinkBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; because it is declared before the labeled block, its
    // value after a break is the id that failed.
    int id;
    missingId: {
      // view1 and view2 are bound as plain View, so they match any widget type carrying these ids.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.constraint_layout1;
      // Each lookup casts to the variable's declared type, so a view with the right id but a
      // different class throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.drawee_view1;
      SimpleDraweeView draweeView1 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView1 == null) {
        break missingId;
      }

      id = R.id.drawee_view2;
      SimpleDraweeView draweeView2 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView2 == null) {
        break missingId;
      }

      id = R.id.drawee_view3;
      SimpleDraweeView draweeView3 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView3 == null) {
        break missingId;
      }

      id = R.id.drawee_view4;
      SimpleDraweeView draweeView4 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView4 == null) {
        break missingId;
      }

      // Example: if everything through drawee_view4 is found but this emotion view is absent, id
      // equals layout_meetroom_cp_big_item_emotion_view at the break and the message names it. The
      // sixteen later ids are not looked up.
      id = R.id.layout_meetroom_cp_big_item_emotion_view;
      EmotionEffectView emotionEffectView = ViewBindings.findChildViewById(rootView, id);
      if (emotionEffectView == null) {
        break missingId;
      }

      id = R.id.constraint_layout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.drawee_view5;
      SimpleDraweeView draweeView5 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView5 == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_normal_item_name_text;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.drawee_view6;
      SimpleDraweeView draweeView6 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView6 == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_big_item_badge_image;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.text_view5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The video view is required like every other lookup; a layout without it yields no binding
      // at all.
      id = R.id.layout_proom_link_video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.drawee_view7;
      SimpleDraweeView draweeView7 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView7 == null) {
        break missingId;
      }

      // None of the lookups is optional, so the Lottie and avatar ids must both exist in the
      // layout for bind to succeed.
      id = R.id.layout_proom_link_lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.layout_proom_link_avatar_view;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.constraint_layout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. Argument order must match the
      // constructor's parameter list exactly: several neighbours share a type, so a swap would
      // compile but bind the wrong view.
      return new LayoutProomLinkBinding(rootView, view1, constraintLayout1, draweeView1, draweeView2, draweeView3, draweeView4, emotionEffectView, constraintLayout2, draweeView5, textView1, textView2, draweeView6, textView3, view2, imageView1, imageView2, textView4, textView5, videoView, draweeView7, lottieView, avatarView, constraintLayout3);
    }
    // The failure path: id is the last one tried, converted to its package:type/name resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutProomLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, with the short message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_proom_link, parent);
    // bind searches under the parent, which by now contains the views just added by inflate.
    return bind(parent);
  }
}
