/*
 * Holds typed references to the views of the mini card layout so callers reach them as fields
 * instead of repeated id lookups. inflate creates the layout, using the parent for layout
 * parameters, optionally attaches it, and hands the new root to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Only when every lookup succeeds does it call the private constructor,
 * which stores each view once in a final field. getRoot then returns the view that bind was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.SexAgeTextView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;
import com.youth.banner.R;

/**
 * Instances come only from bind, either directly or through inflate, so every field refers to a
 * view that was present in the hierarchy when binding ran.
 */
public final class FragmentMiniCardBinding {
  /**
   * Kept private and reached through getRoot; it is the same object bind received, narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RelativeLayout ribbonLayout;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout pillLayout;

  @NonNull
  public final SimpleDraweeView photoImage;

  /**
   * Filled from the constructor's dividerBottom argument, which bind looks up with the
   * divider_bottom id rather than the divider id.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final NobleLevelView nobleView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView jobText;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final TextView hobbyText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final SexAgeTextView sexAgeView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final UserPlateView plateView;

  /**
   * Parameters run in a different order than the fields are declared, with footerLayout and
   * headerLayout after subtitleText, and the call in bind must follow this order exactly. Many
   * slots share a type, such as the long TextView runs, so swapping two arguments still compiles
   * but puts the wrong view in a field.
   */
  private FragmentMiniCardBinding(@NonNull RelativeLayout rootLayout,
      @NonNull View divider, @NonNull LinearLayout actionContainer,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView subtitleText,
      @NonNull RelativeLayout footerLayout, @NonNull RelativeLayout headerLayout,
      @NonNull SimpleDraweeView bannerImage, @NonNull TextView bannerText,
      @NonNull ConstraintLayout overlayLayout, @NonNull TextView badgeText,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull UserVerifyView verifyView, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout tagLayout, @NonNull RelativeLayout ribbonLayout,
      @NonNull LinearLayout statsLayout, @NonNull LinearLayout buttonLayout,
      @NonNull RelativeLayout pillLayout, @NonNull SimpleDraweeView photoImage,
      @NonNull View dividerBottom, @NonNull LinearLayout footerRow, @NonNull NobleLevelView nobleView,
      @NonNull UserAvatarView avatarView, @NonNull TextView nicknameText, @NonNull TextView ageText,
      @NonNull TextView cityText, @NonNull TextView heightText, @NonNull TextView weightText,
      @NonNull TextView jobText, @NonNull TextView incomeText, @NonNull TextView hobbyText,
      @NonNull TextView signatureText, @NonNull SexAgeTextView sexAgeView,
      @NonNull TextView distanceText, @NonNull TextView timeText, @NonNull UserLevelView levelView,
      @NonNull UserPlateView plateView) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.actionContainer = actionContainer;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
    this.overlayLayout = overlayLayout;
    this.badgeText = badgeText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.verifyView = verifyView;
    this.infoLayout = infoLayout;
    this.tagLayout = tagLayout;
    this.ribbonLayout = ribbonLayout;
    this.statsLayout = statsLayout;
    this.buttonLayout = buttonLayout;
    this.pillLayout = pillLayout;
    this.photoImage = photoImage;
    this.divider2 = dividerBottom;
    this.footerRow = footerRow;
    this.nobleView = nobleView;
    this.avatarView = avatarView;
    this.nicknameText = nicknameText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.heightText = heightText;
    this.weightText = weightText;
    this.jobText = jobText;
    this.incomeText = incomeText;
    this.hobbyText = hobbyText;
    this.signatureText = signatureText;
    this.sexAgeView = sexAgeView;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.levelView = levelView;
    this.plateView = plateView;
  }

  /**
   * Returns the view passed to bind; for inflate this is the inflated layout root, not the parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced directly; when
   * it is false, a null parent is simply passed on to the inflater.
   */
  @NonNull
  public static FragmentMiniCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead
    // of parent, which is the view bind needs; parent, if given, only supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_mini_card, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps the returned view as the card root while still
      // placing it in parent.
      parent.addView(root);
    }
    // bind runs after the view has been added, so if a required child is absent the exception is
    // thrown with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMiniCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once control leaves the labeled block, it holds the id
    // of the view that was not found.
    int id;
    // Every failed lookup breaks out of this block and skips the return at its end, so reaching
    // the code after the block always means a required view is missing.
    missingId: {
      id = R.id.fragment_mini_card_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      // Null means no view under rootView carries this id.
      if (divider == null) {
        break missingId;
      }

      // This id comes from a library R class, so it must resolve to the same
      // id the layout uses or the lookup returns null.
      id = R.id.action_container;
      // findChildViewById is generic, so the result is cast to the variable's type at this
      // assignment; a view of another class under this id throws ClassCastException here instead
      // of taking the null break.
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // footerLayout and headerLayout are looked up at this point, matching their constructor
      // slots rather than their field declaration order.
      id = R.id.fragment_mini_card_footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_banner_image;
      SimpleDraweeView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // From here several lookups use ids without the fragment_mini_card prefix; both kinds
      // resolve through the same imported R class.
      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_verify_view;
      UserVerifyView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.ribbon_layout;
      RelativeLayout ribbonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ribbonLayout == null) {
        break missingId;
      }

      id = R.id.stats_layout;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.pill_layout;
      RelativeLayout pillLayout = ViewBindings.findChildViewById(rootView, id);
      if (pillLayout == null) {
        break missingId;
      }

      id = R.id.photo_image;
      SimpleDraweeView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_noble_view;
      NobleLevelView nobleView = ViewBindings.findChildViewById(rootView, id);
      if (nobleView == null) {
        break missingId;
      }

      // The lookup uses sdv_avatar for the avatarView slot; the id decides which view is found,
      // and the variable name only decides where it is stored.
      id = R.id.sdv_avatar;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.height_text;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.weight_text;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.job_text;
      TextView jobText = ViewBindings.findChildViewById(rootView, id);
      if (jobText == null) {
        break missingId;
      }

      id = R.id.income_text;
      TextView incomeText = ViewBindings.findChildViewById(rootView, id);
      if (incomeText == null) {
        break missingId;
      }

      // hobbyText takes the view with id tag_text; as in the lookups below, the variable follows
      // the constructor slot and the id follows the layout, so renaming one leaves the other
      // unchanged.
      id = R.id.tag_text;
      TextView hobbyText = ViewBindings.findChildViewById(rootView, id);
      if (hobbyText == null) {
        break missingId;
      }

      // signatureText is filled from the tv_send_gift id.
      id = R.id.tv_send_gift;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.tv_sex_age;
      SexAgeTextView sexAgeView = ViewBindings.findChildViewById(rootView, id);
      if (sexAgeView == null) {
        break missingId;
      }

      // distanceText is filled from tv_signature, and timeText below from tv_uid.
      id = R.id.tv_signature;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.user_plate;
      UserPlateView plateView = ViewBindings.findChildViewById(rootView, id);
      if (plateView == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout or this cast throws ClassCastException; the
      // arguments follow the constructor's parameter order, not the field order.
      return new FragmentMiniCardBinding((RelativeLayout) rootView, divider, actionContainer,
          avatarImage, titleText, contentLayout, subtitleText, footerLayout, headerLayout,
          bannerImage, bannerText, overlayLayout, badgeText, iconLeft, iconRight, verifyView,
          infoLayout, tagLayout, ribbonLayout, statsLayout, buttonLayout, pillLayout, photoImage,
          dividerBottom, footerRow, nobleView, avatarView, nicknameText, ageText, cityText,
          heightText, weightText, jobText, incomeText, hobbyText, signatureText, sexAgeView,
          distanceText, timeText, levelView, plateView);
    }
    // Reached only after a break; getResourceName converts the failing id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException instead if
    // the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying that name, so callers can see
    // which id the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
