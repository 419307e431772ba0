/*
 * Gives typed access to the views of the chat_msg_user_info_card layout, a LinearLayout holding
 * text, layout, image, gender/age and verify views. inflate builds the layout without attaching
 * it, adds it to the parent if asked, and hands it to bind. bind looks up each child by id in a
 * fixed order. It either returns a binding holding all of them or throws on the first id it cannot
 * find, so every field is non-null once a binding exists.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.GenderAgeView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

public final class ChatMsgUserInfoCardBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final LinearLayout layoutBadges;

  @NonNull
  public final TextView tvLevel;

  /**
   * The six avatar views are separate required children; a layout that lacks any one of them makes
   * bind throw.
   */
  @NonNull
  public final SimpleDraweeView avatarImage1;

  @NonNull
  public final SimpleDraweeView avatarImage2;

  @NonNull
  public final SimpleDraweeView avatarImage3;

  @NonNull
  public final SimpleDraweeView avatarImage4;

  @NonNull
  public final SimpleDraweeView avatarImage5;

  @NonNull
  public final SimpleDraweeView avatarImage6;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final GenderAgeView genderAge;

  /**
   * Same object as rootView: bind fills it by casting the root view instead of searching for a
   * child id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout layoutMedia;

  @NonNull
  public final TextView tvPrice;

  /**
   * Filled from R.id.layoutUserActions, not from an id named layoutActions, so renaming that id in
   * the layout must be mirrored in bind.
   */
  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final UserVerifyView userVerify;

  private ChatMsgUserInfoCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNickname,
      @NonNull TextView tvSignature, @NonNull TextView tvCity, @NonNull TextView tvDistance,
      @NonNull LinearLayout layoutTags, @NonNull LinearLayout layoutBadges, @NonNull TextView tvLevel,
      @NonNull SimpleDraweeView avatarImage1, @NonNull SimpleDraweeView avatarImage2,
      @NonNull SimpleDraweeView avatarImage3, @NonNull SimpleDraweeView avatarImage4,
      @NonNull SimpleDraweeView avatarImage5, @NonNull SimpleDraweeView avatarImage6,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
      @NonNull TextView tvLabel4, @NonNull GenderAgeView genderAge, @NonNull LinearLayout root,
      @NonNull LinearLayout layoutMedia,
      @NonNull TextView tvPrice, @NonNull LinearLayout layoutActions,
      @NonNull UserVerifyView userVerify) {
    this.rootView = rootView;
    this.tvNickname = tvNickname;
    this.tvSignature = tvSignature;
    this.tvCity = tvCity;
    this.tvDistance = tvDistance;
    this.layoutTags = layoutTags;
    this.layoutBadges = layoutBadges;
    this.tvLevel = tvLevel;
    this.avatarImage1 = avatarImage1;
    this.avatarImage2 = avatarImage2;
    this.avatarImage3 = avatarImage3;
    this.avatarImage4 = avatarImage4;
    this.avatarImage5 = avatarImage5;
    this.avatarImage6 = avatarImage6;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.genderAge = genderAge;
    this.root = root;
    this.layoutMedia = layoutMedia;
    this.tvPrice = tvPrice;
    this.layoutActions = layoutActions;
    this.userVerify = userVerify;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets LayoutInflater use parent to build the root's
    // LayoutParams, and attaching is then done by hand below. parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat_msg_user_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgUserInfoCardBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails and control breaks out of the
    // block, id names the missing view.
    int id;
    // Any break missingId skips the constructor call and lands on the throw after the block.
    // Lookups run top to bottom, so only the first missing id is reported.
    missingId: {
      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.layoutTags;
      LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.layoutBadges;
      LinearLayout layoutBadges = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadges == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.avatar_image_1;
      SimpleDraweeView avatarImage1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage1 == null) {
        break missingId;
      }

      id = R.id.avatar_image_2;
      SimpleDraweeView avatarImage2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage2 == null) {
        break missingId;
      }

      id = R.id.avatar_image_3;
      SimpleDraweeView avatarImage3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage3 == null) {
        break missingId;
      }

      id = R.id.avatar_image_4;
      SimpleDraweeView avatarImage4 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage4 == null) {
        break missingId;
      }

      id = R.id.avatar_image_5;
      SimpleDraweeView avatarImage5 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage5 == null) {
        break missingId;
      }

      id = R.id.avatar_image_6;
      SimpleDraweeView avatarImage6 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage6 == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tvLabel4;
      TextView tvLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.genderAge;
      GenderAgeView genderAge = ViewBindings.findChildViewById(rootView, id);
      if (genderAge == null) {
        break missingId;
      }

      // The root is not searched for: it is rootView itself, and the cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.layoutMedia;
      LinearLayout layoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedia == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.layoutUserActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.userVerify;
      UserVerifyView userVerify = ViewBindings.findChildViewById(rootView, id);
      if (userVerify == null) {
        break missingId;
      }

      // Reached only when all 22 child lookups succeeded; rootView is passed both as the private
      // rootView and as the public root field.
      return new ChatMsgUserInfoCardBinding((LinearLayout) rootView, tvNickname, tvSignature,
          tvCity, tvDistance, layoutTags, layoutBadges, tvLevel, avatarImage1, avatarImage2,
          avatarImage3, avatarImage4, avatarImage5, avatarImage6, tvLabel1, tvLabel2, tvLabel3,
          tvLabel4, genderAge, root, layoutMedia, tvPrice, layoutActions, userVerify);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, so an
    // id whose entry is tvCity yields a name ending in id/tvCity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
