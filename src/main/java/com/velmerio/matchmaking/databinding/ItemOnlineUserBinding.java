/*
 * Gives typed access to eleven child views of the item_online_user layout under a RelativeLayout
 * root: mostly custom user views, plus plain text labels, an image and a divider. inflate builds
 * the tree and always finishes in bind. bind finds each child by id in a fixed order and creates
 * an instance only when all are present; otherwise it throws with the resource name of the first
 * absent id. The constructor takes views in that lookup order, which differs from field order.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;
import com.dalrivex.baseui.views.widget.PrenticeTextView;

public final class ItemOnlineUserBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final UserAvatarView avatar;

  /**
   * Bound from R.id.userDivider rather than an id named divider, so renaming that layout id means
   * changing bind as well.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final UserPlateView plateView;

  @NonNull
  public final PrenticeTextView prenticeText;

  @NonNull
  public final UserVerifyView verifyView;

  /**
   * Looked up last in bind, so it is only checked once the other ten views have been found.
   */
  @NonNull
  public final ImageView vMatchMakerLevel;

  /**
   * Parameter order matches bind's lookup sequence, with vMatchMakerLevel appended last. nameText,
   * ageText and infoText are all TextView, so swapping them compiles but puts text in the wrong
   * labels.
   */
  private ItemOnlineUserBinding(@NonNull RelativeLayout rootView,
      @NonNull NobleLevelView nobleLevel, @NonNull UserAvatarView avatar,
      @NonNull TextView nameText, @NonNull TextView ageText, @NonNull TextView infoText,
      @NonNull PrenticeTextView prenticeText, @NonNull UserLevelView levelView,
      @NonNull UserPlateView plateView, @NonNull UserVerifyView verifyView, @NonNull View divider, @NonNull ImageView vMatchMakerLevel) {
    this.vMatchMakerLevel = vMatchMakerLevel;
    this.rootView = rootView;
    this.ageText = ageText;
    this.avatar = avatar;
    this.divider = divider;
    this.infoText = infoText;
    this.levelView = levelView;
    this.nameText = nameText;
    this.nobleLevel = nobleLevel;
    this.plateView = plateView;
    this.prenticeText = prenticeText;
    this.verifyView = verifyView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params; when attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Each absent child breaks out here and reports its own id. Because nobleLevel is checked
    // first, it is the one named when it and later views are all absent.
    missingId: {
      id = R.id.nobleLevel;
      NobleLevelView nobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.prenticeText;
      PrenticeTextView prenticeText = ViewBindings.findChildViewById(rootView, id);
      if (prenticeText == null) {
        break missingId;
      }

      id = R.id.levelView;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.plateView;
      UserPlateView plateView = ViewBindings.findChildViewById(rootView, id);
      if (plateView == null) {
        break missingId;
      }

      id = R.id.verifyView;
      UserVerifyView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      id = R.id.userDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.vMatchMakerLevel;
      ImageView vMatchMakerLevel = ViewBindings.findChildViewById(rootView, id);
      if (vMatchMakerLevel == null) {
        break missingId;
      }


      // The cast requires a RelativeLayout root; another root type throws ClassCastException. The
      // argument list must stay aligned with the constructor's parameter order.
      return new ItemOnlineUserBinding((RelativeLayout) rootView, nobleLevel, avatar, nameText,
          ageText, infoText, prenticeText, levelView, plateView, verifyView, divider, vMatchMakerLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
