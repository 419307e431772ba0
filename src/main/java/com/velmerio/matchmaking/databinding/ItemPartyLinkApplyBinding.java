/*
 * Holds typed references to the views of the item_party_link_apply layout, so callers can reach
 * each child without looking it up themselves. inflate builds the layout from a LayoutInflater,
 * adds it to a parent if asked, and hands the new root to bind. bind finds fourteen required
 * children by id in a fixed order. If all are present it passes them to the private constructor;
 * otherwise it throws, naming the first id it could not find. The object only stores references:
 * it creates no views of its own and keeps no other state.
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
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;
import com.dalrivex.baseui.views.widget.PrenticeTextView;

public final class ItemPartyLinkApplyBinding {
  /**
   * The view passed to bind, which is the same object getRoot returns and the one a caller places
   * in a list or container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final PrenticeTextView prenticeText;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final UserPlateView plateView;

  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView vMatchMakerLevel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ItemPartyLinkApplyBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull UserAvatarView avatar,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull NobleLevelView nobleLevel, @NonNull TextView messageText,
      @NonNull TextView statusText, @NonNull PrenticeTextView prenticeText,
      @NonNull UserLevelView levelView, @NonNull UserPlateView plateView,
      @NonNull UserVerifyView verifyView, @NonNull View divider,
      @NonNull ImageView vMatchMakerLevel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatar = avatar;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.nobleLevel = nobleLevel;
    this.messageText = messageText;
    this.statusText = statusText;
    this.prenticeText = prenticeText;
    this.levelView = levelView;
    this.plateView = plateView;
    this.verifyView = verifyView;
    this.divider = divider;
    this.vMatchMakerLevel = vMatchMakerLevel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false, so the parent only supplies layout parameters, then adds
   * the root itself when asked. A caller passing true must also pass a non-null parent, because
   * addView is called on it directly.
   */
  @NonNull
  public static ItemPartyLinkApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_party_link_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a layout missing a child still throws even though its root
    // was already added to parent.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, such as a recycled item view. Lookups run in
   * declaration order and the first miss ends the search, so later children are never checked in
   * that call.
   */
  @NonNull
  public static ItemPartyLinkApplyBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // Each failed check jumps past the constructor call with id still holding the failing id.
    // Control only returns from inside the block once all fourteen views were found.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.nobleLevel;
      NobleLevelView nobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.vMatchMakerLevel;
      ImageView vMatchMakerLevel = ViewBindings.findChildViewById(rootView, id);
      if (vMatchMakerLevel == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every child was found, so a root of another
      // type surfaces as a ClassCastException rather than as the missing-view message.
      return new ItemPartyLinkApplyBinding((RelativeLayout) rootView, titleText, subtitleText,
          avatar, leftLayout, rightLayout, nobleLevel, messageText, statusText, prenticeText,
          levelView, plateView, verifyView, divider, vMatchMakerLevel);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // names the layout child instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if statusText is absent, the message reads Missing required view with ID:
    // followed by the package name and :id/status_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
