/*
 * Wraps the view tree of the activity_user_level layout so callers get typed, non-null references
 * to its views instead of repeated lookups. Either inflate method builds the tree from the layout
 * resource and hands its root to bind. bind resolves every required child by id and passes them
 * all to the private constructor. The object keeps only final fields, so the references it holds
 * stay fixed for its lifetime. When any required view is absent, bind throws instead of returning
 * a partly filled binding.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.UserLevelItemView;
import com.velmerio.matchmaking.user.ui.UserLevelPrivilegeItemView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.dalrivex.baseui.views.widget.TopBar;

/**
 * Instances come only from bind, so every public field points at a view that was found under the
 * same root and checked for null first.
 */
public final class ActivityUserLevelBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View statusView;

  /**
   * levelItem1 to levelItem5 share one view type and differ only by the id bind used to find each.
   */
  @NonNull
  public final UserLevelItemView levelItem1;

  @NonNull
  public final UserLevelItemView levelItem2;

  @NonNull
  public final UserLevelItemView levelItem3;

  @NonNull
  public final UserLevelItemView levelItem4;

  @NonNull
  public final UserLevelItemView levelItem5;

  /**
   * privilegeItem1 to privilegeItem8 likewise share one type, and each is found by its own id in
   * bind.
   */
  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem1;

  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem2;

  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem3;

  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem4;

  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem5;

  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem6;

  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem7;

  @NonNull
  public final UserLevelPrivilegeItemView privilegeItem8;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final RelativeLayout secondaryLayout;

  @NonNull
  public final SimpleDraweeView photoView;

  /**
   * Private so that bind, which checks each argument for null before calling it, is the only way
   * to fill these fields.
   */
  private ActivityUserLevelBinding(@NonNull RelativeLayout rootView, @NonNull View statusView,
      @NonNull UserLevelItemView levelItem1, @NonNull UserLevelItemView levelItem2,
      @NonNull UserLevelItemView levelItem3, @NonNull UserLevelItemView levelItem4,
      @NonNull UserLevelItemView levelItem5, @NonNull UserLevelPrivilegeItemView privilegeItem1,
      @NonNull UserLevelPrivilegeItemView privilegeItem2,
      @NonNull UserLevelPrivilegeItemView privilegeItem3,
      @NonNull UserLevelPrivilegeItemView privilegeItem4,
      @NonNull UserLevelPrivilegeItemView privilegeItem5,
      @NonNull UserLevelPrivilegeItemView privilegeItem6,
      @NonNull UserLevelPrivilegeItemView privilegeItem7,
      @NonNull UserLevelPrivilegeItemView privilegeItem8, @NonNull UserAvatarView avatarView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull UserLevelView levelView, @NonNull TextView textView5, @NonNull View dividerView,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TopBar topBar, @NonNull RelativeLayout secondaryLayout,
      @NonNull SimpleDraweeView photoView) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.levelItem1 = levelItem1;
    this.levelItem2 = levelItem2;
    this.levelItem3 = levelItem3;
    this.levelItem4 = levelItem4;
    this.levelItem5 = levelItem5;
    this.privilegeItem1 = privilegeItem1;
    this.privilegeItem2 = privilegeItem2;
    this.privilegeItem3 = privilegeItem3;
    this.privilegeItem4 = privilegeItem4;
    this.privilegeItem5 = privilegeItem5;
    this.privilegeItem6 = privilegeItem6;
    this.privilegeItem7 = privilegeItem7;
    this.privilegeItem8 = privilegeItem8;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.levelView = levelView;
    this.textView5 = textView5;
    this.dividerView = dividerView;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.topBar = topBar;
    this.secondaryLayout = secondaryLayout;
    this.photoView = photoView;
  }

  /**
   * Returns the top view of the inflated tree, the view a caller sets as content or adds to a
   * parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a parent and must be placed by the caller.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since addView is then
   * called on it.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root below lets the inflater use parent for layout
    // parameters while leaving attachment to this method.
    View root = inflater.inflate(R.layout.activity_user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required view in a fixed order and stops at the first one not found; the lookups
   * after it are skipped.
   */
  @NonNull
  public static ActivityUserLevelBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // The labeled block lets every null check jump straight to the error path below with one
    // break, rather than nesting each lookup inside the last.
    missingId: {
      // Example: if statusView and levelItem3 are both absent, the break happens here and the
      // message names statusView only; the levelItem3 failure shows up only once this one is
      // resolved.
      id = R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.levelItem1;
      UserLevelItemView levelItem1 = ViewBindings.findChildViewById(rootView, id);
      if (levelItem1 == null) {
        break missingId;
      }

      id = R.id.levelItem2;
      UserLevelItemView levelItem2 = ViewBindings.findChildViewById(rootView, id);
      if (levelItem2 == null) {
        break missingId;
      }

      id = R.id.levelItem3;
      UserLevelItemView levelItem3 = ViewBindings.findChildViewById(rootView, id);
      if (levelItem3 == null) {
        break missingId;
      }

      id = R.id.levelItem4;
      UserLevelItemView levelItem4 = ViewBindings.findChildViewById(rootView, id);
      if (levelItem4 == null) {
        break missingId;
      }

      id = R.id.levelItem5;
      UserLevelItemView levelItem5 = ViewBindings.findChildViewById(rootView, id);
      if (levelItem5 == null) {
        break missingId;
      }

      id = R.id.privilegeItem1;
      UserLevelPrivilegeItemView privilegeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem1 == null) {
        break missingId;
      }

      id = R.id.privilegeItem2;
      UserLevelPrivilegeItemView privilegeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem2 == null) {
        break missingId;
      }

      id = R.id.privilegeItem3;
      UserLevelPrivilegeItemView privilegeItem3 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem3 == null) {
        break missingId;
      }

      id = R.id.privilegeItem4;
      UserLevelPrivilegeItemView privilegeItem4 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem4 == null) {
        break missingId;
      }

      id = R.id.privilegeItem5;
      UserLevelPrivilegeItemView privilegeItem5 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem5 == null) {
        break missingId;
      }

      id = R.id.privilegeItem6;
      UserLevelPrivilegeItemView privilegeItem6 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem6 == null) {
        break missingId;
      }

      id = R.id.privilegeItem7;
      UserLevelPrivilegeItemView privilegeItem7 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem7 == null) {
        break missingId;
      }

      id = R.id.privilegeItem8;
      UserLevelPrivilegeItemView privilegeItem8 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeItem8 == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.levelView;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Each lookup's result takes the type of its local variable, so a view of another class
      // under this id fails with a ClassCastException rather than a null.
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.secondaryLayout;
      RelativeLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.photoView;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's top element to be
      // a RelativeLayout, otherwise it throws ClassCastException.
      return new ActivityUserLevelBinding((RelativeLayout) rootView, statusView, levelItem1,
          levelItem2, levelItem3, levelItem4, levelItem5, privilegeItem1, privilegeItem2,
          privilegeItem3, privilegeItem4, privilegeItem5, privilegeItem6, privilegeItem7,
          privilegeItem8, avatarView, contentLayout, textView1, textView2, textView3, textView4,
          levelView, textView5, dividerView, textView6, textView7, textView8, topBar,
          secondaryLayout, photoView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name so
    // the message is readable, and throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the resource name of the failed
    // lookup, thrown as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
