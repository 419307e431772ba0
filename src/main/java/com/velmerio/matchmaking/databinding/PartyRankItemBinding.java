/*
 * Binds the views of the party_rank_item layout to typed fields. inflate builds
 * R.layout.party_rank_item and passes its root to bind. bind finds ten required children below
 * that root in a fixed order, then either returns a binding holding them all or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the ConstraintLayout
 * at the top of the layout.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;

public final class PartyRankItemBinding {
  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Private and exposed through getRoot; bind casts the root to ConstraintLayout, so any other
   * root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final UserLevelView userLevel;

  @NonNull
  public final UserPlateView userPlate;

  private PartyRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NobleLevelView nobleLevel, @NonNull UserAvatarView avatar, @NonNull View divider,
      @NonNull TextView rankText, @NonNull LinearLayout infoLayout, @NonNull TextView nameText,
      @NonNull TextView scoreText, @NonNull TextView subtitleText, @NonNull UserLevelView userLevel,
      @NonNull UserPlateView userPlate) {
    this.rootView = rootView;
    this.nobleLevel = nobleLevel;
    this.avatar = avatar;
    this.divider = divider;
    this.rankText = rankText;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.subtitleText = subtitleText;
    this.userLevel = userLevel;
    this.userPlate = userPlate;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts, not the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.party_rank_item, parent, false);
    // A true attachToParent with a null parent cannot be attached, so callers pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyRankItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in this order, so when several children are absent only the earliest,
    // noble_level first, is reported.
    missingId: {
      id = R.id.noble_level;
      NobleLevelView nobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevel == null) {
        break missingId;
      }

      // Field names differ from ids here: avatar comes from rank_avatar, infoLayout from
      // rank_info_layout and subtitleText from rank_subtitle_text, and error messages use the id,
      // not the field name.
      id = R.id.rank_avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.rank_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.rank_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.user_level;
      UserLevelView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_plate;
      UserPlateView userPlate = ViewBindings.findChildViewById(rootView, id);
      if (userPlate == null) {
        break missingId;
      }

      return new PartyRankItemBinding((ConstraintLayout) rootView, nobleLevel, avatar, divider,
          rankText, infoLayout, nameText, scoreText, subtitleText, userLevel, userPlate);
    }
    // Example: with noble_level found and rank_avatar absent, id was last set to R.id.rank_avatar,
    // so the message ends with id/rank_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
