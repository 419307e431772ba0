/*
 * Binds the views of the layout_single_group_item layout to typed fields, so callers can reach
 * them without repeated lookups. A caller either uses inflate, which builds the layout and hands
 * its root to bind, or calls bind on a view already inflated from that layout. bind fetches each
 * of thirteen child views by id in a fixed order. It builds the binding only when all of them are
 * present; the first absent one stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.ImageView;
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

/**
 * One instance exists per inflated layout. Every view field is final and set once by the private
 * constructor, so a binding keeps pointing at the views it was built with.
 */
public final class LayoutSingleGroupItemBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. bind casts the passed view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final UserPlateView plateView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView vMatchMakerLevel;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The order of the assignments below has no effect.
   */
  private LayoutSingleGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout tagsLayout, @NonNull NobleLevelView nobleLevelView,
      @NonNull UserAvatarView avatarView, @NonNull TextView nameView,
      @NonNull TextView subtitleView, @NonNull TextView infoView,
      @NonNull UserVerifyView verifyView, @NonNull UserLevelView levelView,
      @NonNull UserPlateView plateView, @NonNull View dividerView, @NonNull ImageView vMatchMakerLevel) {
    this.vMatchMakerLevel = vMatchMakerLevel;
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.tagsLayout = tagsLayout;
    this.nobleLevelView = nobleLevelView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.subtitleView = subtitleView;
    this.infoView = infoView;
    this.verifyView = verifyView;
    this.levelView = levelView;
    this.plateView = plateView;
    this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout parameters without
    // attaching it. It is then added by hand only when attachToParent is true, so true needs a
    // non-null parent, while false accepts a null parent and returns a detached tree.
    View root = inflater.inflate(R.layout.layout_single_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from layout_single_group_item. Lookups search under rootView through
   * ViewBindings.findChildViewById, which returns null for an absent id instead of throwing.
   */
  @NonNull
  public static LayoutSingleGroupItemBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so when a check breaks out of this labelled
    // block, id still names the view that was missing and the later views are never searched. For
    // example, if tagsLayout is absent, id stays R.id.tagsLayout and the search stops before
    // nobleLevelView.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.nobleLevelView;
      NobleLevelView nobleLevelView = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.infoView;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.verifyView;
      UserVerifyView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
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

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.vMatchMakerLevel;
      ImageView vMatchMakerLevel = ViewBindings.findChildViewById(rootView, id);
      if (vMatchMakerLevel == null) {
        break missingId;
      }


      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutSingleGroupItemBinding((ConstraintLayout) rootView, contentLayout,
          horizontalScrollView, tagsLayout, nobleLevelView, avatarView, nameView, subtitleView,
          infoView, verifyView, levelView, plateView, dividerView, vMatchMakerLevel);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact id. It is only computed on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
