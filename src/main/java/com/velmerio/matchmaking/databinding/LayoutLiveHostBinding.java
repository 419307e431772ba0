/*
 * Gives typed, non-null handles to the eleven views of the layout_live_host layout. inflate adds
 * that layout's views directly under a caller's parent and passes the parent to bind. bind then
 * looks up each view id under it in a fixed order. When every lookup succeeds, bind builds the
 * holder through the private constructor; the first id that finds no view ends the search with a
 * NullPointerException naming that id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

/**
 * Every field is final and set once, so a binding keeps pointing at the views found when bind ran;
 * a re-inflated layout needs a new bind call.
 */
public final class LayoutLiveHostBinding {
  /**
   * The view bind searched under; for a binding made by inflate this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final UserAvatarView hostAvatar;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final TextView hostId;

  @NonNull
  public final TextView hostTitle;

  @NonNull
  public final TextView hostFans;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final UserAvatarView guestAvatarOne;

  @NonNull
  public final UserAvatarView guestAvatarTwo;

  @NonNull
  public final UserAvatarView guestAvatarThree;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked are
   * non-null.
   */
  private LayoutLiveHostBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout leftPanel, @NonNull UserAvatarView hostAvatar,
      @NonNull TextView hostName, @NonNull TextView hostId, @NonNull TextView hostTitle,
      @NonNull TextView hostFans, @NonNull LinearLayout rightPanel,
      @NonNull UserAvatarView guestAvatarOne, @NonNull UserAvatarView guestAvatarTwo,
      @NonNull UserAvatarView guestAvatarThree) {
    this.rootView = rootView;
    this.container = container;
    this.leftPanel = leftPanel;
    this.hostAvatar = hostAvatar;
    this.hostName = hostName;
    this.hostId = hostId;
    this.hostTitle = hostTitle;
    this.hostFans = hostFans;
    this.rightPanel = rightPanel;
    this.guestAvatarOne = guestAvatarOne;
    this.guestAvatarTwo = guestAvatarTwo;
    this.guestAvatarThree = guestAvatarThree;
  }

  @NonNull
  public static LayoutLiveHostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at run time, so a null parent is stopped
    // here with the message "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the return
    // value is not needed and the lookups run against parent itself.
    inflater.inflate(R.layout.layout_live_host, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveHostBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below while id still holds the id that failed.
    missingId: {
      id = R.id.container;
      // findChildViewById returns null when no view under rootView carries this id; the same check
      // repeats for each of the eleven ids.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.host_avatar;
      UserAvatarView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.host_id;
      TextView hostId = ViewBindings.findChildViewById(rootView, id);
      if (hostId == null) {
        break missingId;
      }

      id = R.id.host_title;
      TextView hostTitle = ViewBindings.findChildViewById(rootView, id);
      if (hostTitle == null) {
        break missingId;
      }

      id = R.id.host_fans;
      TextView hostFans = ViewBindings.findChildViewById(rootView, id);
      if (hostFans == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.guest_avatar_one;
      UserAvatarView guestAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (guestAvatarOne == null) {
        break missingId;
      }

      id = R.id.guest_avatar_two;
      UserAvatarView guestAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (guestAvatarTwo == null) {
        break missingId;
      }

      id = R.id.guest_avatar_three;
      UserAvatarView guestAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (guestAvatarThree == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded, so none of the public fields can be null.
      return new LayoutLiveHostBinding(rootView, container, leftPanel, hostAvatar, hostName, hostId,
          hostTitle, hostFans, rightPanel, guestAvatarOne, guestAvatarTwo, guestAvatarThree);
    }
    // Example: if host_title is absent, the search stops there with id equal to R.id.host_title,
    // and getResourceName gives a name in the package:id/host_title form; views already found are
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
