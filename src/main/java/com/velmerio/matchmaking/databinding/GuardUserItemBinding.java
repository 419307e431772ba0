/*
 * Binds the guard_user_item layout, whose root is a ConstraintLayout, to eleven typed child
 * fields. inflate builds the tree without attaching it, optionally adds it to the parent, then
 * hands it to bind. bind resolves each child ID in order and throws with the resource name of the
 * first one it cannot find.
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
import com.velmerio.matchmaking.user.ui.UserVerifyView;

public final class GuardUserItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout innerFamily;

  /**
   * Resolved from the ID inner_me_li, whose spelling differs from this field name; search the
   * layout by the ID, not the field.
   */
  @NonNull
  public final LinearLayout innerMeiLi;

  @NonNull
  public final NobleLevelView levelNoble;

  @NonNull
  public final TextView nameOther;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final TextView userInnerCount;

  @NonNull
  public final TextView userInnerFamily;

  /**
   * Resolved from user_inner_meLi, which is also spelled differently from the field.
   */
  @NonNull
  public final TextView userInnerMeiLi;

  @NonNull
  public final UserLevelView userLevel;

  @NonNull
  public final UserPlateView userPlate;

  @NonNull
  public final UserVerifyView userVerify;

  /**
   * Several parameters share the TextView and LinearLayout types, so the argument order in bind
   * must match this list; a swap would compile and bind the wrong view.
   */
  private GuardUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout innerFamily,
      @NonNull LinearLayout innerMeiLi, @NonNull NobleLevelView levelNoble, @NonNull TextView nameOther,
      @NonNull UserAvatarView userAvatarView, @NonNull TextView userInnerCount,
      @NonNull TextView userInnerFamily, @NonNull TextView userInnerMeiLi,
      @NonNull UserLevelView userLevel, @NonNull UserPlateView userPlate, @NonNull UserVerifyView userVerify) {
    this.rootView = rootView;
    this.innerFamily = innerFamily;
    this.innerMeiLi = innerMeiLi;
    this.levelNoble = levelNoble;
    this.nameOther = nameOther;
    this.userAvatarView = userAvatarView;
    this.userInnerCount = userInnerCount;
    this.userInnerFamily = userInnerFamily;
    this.userInnerMeiLi = userInnerMeiLi;
    this.userLevel = userLevel;
    this.userPlate = userPlate;
    this.userVerify = userVerify;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static GuardUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item's own root instead of the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.guard_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported when several are absent: the first one that
   * fails is named.
   */
  @NonNull
  public static GuardUserItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the failure path can name it.
    int id;
    missingId: {
      id = R.id.inner_family;
      LinearLayout innerFamily = ViewBindings.findChildViewById(rootView, id);
      if (innerFamily == null) {
        break missingId;
      }

      id = R.id.inner_me_li;
      LinearLayout innerMeiLi = ViewBindings.findChildViewById(rootView, id);
      if (innerMeiLi == null) {
        break missingId;
      }

      id = R.id.level_noble;
      NobleLevelView levelNoble = ViewBindings.findChildViewById(rootView, id);
      if (levelNoble == null) {
        break missingId;
      }

      id = R.id.name_other;
      TextView nameOther = ViewBindings.findChildViewById(rootView, id);
      if (nameOther == null) {
        break missingId;
      }

      id = R.id.user_avatarView;
      UserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.user_inner_count;
      TextView userInnerCount = ViewBindings.findChildViewById(rootView, id);
      if (userInnerCount == null) {
        break missingId;
      }

      id = R.id.user_inner_family;
      TextView userInnerFamily = ViewBindings.findChildViewById(rootView, id);
      if (userInnerFamily == null) {
        break missingId;
      }

      id = R.id.user_inner_meLi;
      TextView userInnerMeiLi = ViewBindings.findChildViewById(rootView, id);
      if (userInnerMeiLi == null) {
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

      id = R.id.user_verify;
      UserVerifyView userVerify = ViewBindings.findChildViewById(rootView, id);
      if (userVerify == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws ClassCastException
      // here, and only after all child lookups have succeeded.
      return new GuardUserItemBinding((ConstraintLayout) rootView, innerFamily, innerMeiLi,
          levelNoble, nameOther, userAvatarView, userInnerCount, userInnerFamily, userInnerMeiLi,
          userLevel, userPlate, userVerify);
    }
    // getResourceName turns the failed numeric ID into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
