/*
 * Holds typed references to the eleven required child views of the item_contribution layout, whose
 * root is a RelativeLayout. inflate creates the layout detached, attaches it to the parent only
 * when asked, and then calls bind on the new root. bind resolves every child by id in a fixed
 * order and builds the binding only if all eleven are present. The first absent id ends the
 * lookups and is reported in a NullPointerException, so later ids are not checked in that case.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

public final class ItemContributionBinding {
  /**
   * Returned by getRoot; bind casts its argument to RelativeLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final UserLevelView userLevelView;

  /**
   * Read from the user_plate id; the field name adds View, unlike the id.
   */
  @NonNull
  public final UserPlateView userPlateView;

  @NonNull
  public final UserVerifyView userVerifyView;

  private ItemContributionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull ImageView iconView, @NonNull NobleLevelView nobleLevelView,
      @NonNull UserAvatarView avatarView, @NonNull TextView nameView, @NonNull TextView timeView,
      @NonNull UserLevelView userLevelView, @NonNull UserPlateView userPlateView,
      @NonNull UserVerifyView userVerifyView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.nobleLevelView = nobleLevelView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.timeView = timeView;
    this.userLevelView = userLevelView;
    this.userPlateView = userPlateView;
    this.userVerifyView = userVerifyView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater sees parent only to create layout params because attachToRoot is false; when
   * attachToParent is true the view is added with addView, which requires parent to be non-null.
   */
  @NonNull
  public static ItemContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id.
    int id;
    // Each id is stored before its lookup so that the break carries it out of the block; with only
    // item_contribution_subtitle_view absent, the frame layout and title view resolve, id becomes
    // R.id.item_contribution_subtitle_view, and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.item_contribution_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.item_contribution_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.item_contribution_subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.item_contribution_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // fragment_mini_card_noble_view, sdv_avatar and user_level_view are the same ids that
      // ItemCommentReplyBinding and ItemDynamicCommentBinding look up, so these three layouts
      // share those child ids.
      id = R.id.fragment_mini_card_noble_view;
      NobleLevelView nobleLevelView = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      UserLevelView userLevelView = ViewBindings.findChildViewById(rootView, id);
      if (userLevelView == null) {
        break missingId;
      }

      id = R.id.user_plate;
      UserPlateView userPlateView = ViewBindings.findChildViewById(rootView, id);
      if (userPlateView == null) {
        break missingId;
      }

      id = R.id.user_verify_view;
      UserVerifyView userVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (userVerifyView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new ItemContributionBinding((RelativeLayout) rootView, frameLayout, titleView,
          subtitleView, iconView, nobleLevelView, avatarView, nameView, timeView, userLevelView,
          userPlateView, userVerifyView);
    }
    // Resolves the int id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
