/*
 * Holds typed references to the fourteen required children of the item_single_group layout, plus
 * its RelativeLayout root. inflate creates the layout and optionally attaches it before calling
 * bind. bind looks up each child by id in a fixed order and builds the holder only when all are
 * present; otherwise it throws with the resource name of the first one missing. Field names do not
 * always match layout ids: avatar is read from tb_header. Nothing is kept beyond the stored
 * references.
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

public final class ItemSingleGroupBinding {
  /**
   * The root handed to bind and returned by getRoot; it is the view to add to a list or container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final NobleLevelView nobleLevel;

  /**
   * Filled from R.id.tb_header rather than from an id named avatar, so editing that id in the
   * layout changes or breaks what lands here.
   */
  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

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
   * The order of assignments has no effect. Setting vMatchMakerLevel first is harmless because
   * every field is final and set before the constructor returns.
   */
  private ItemSingleGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull NobleLevelView nobleLevel, @NonNull UserAvatarView avatar,
      @NonNull TextView nameText, @NonNull TextView messageText, @NonNull TextView timeText,
      @NonNull PrenticeTextView prenticeText, @NonNull UserLevelView levelView,
      @NonNull UserPlateView plateView, @NonNull UserVerifyView verifyView, @NonNull View divider, @NonNull ImageView vMatchMakerLevel) {
    this.vMatchMakerLevel = vMatchMakerLevel;
    this.rootView = rootView;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.nobleLevel = nobleLevel;
    this.avatar = avatar;
    this.nameText = nameText;
    this.messageText = messageText;
    this.timeText = timeText;
    this.prenticeText = prenticeText;
    this.levelView = levelView;
    this.plateView = plateView;
    this.verifyView = verifyView;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the parent only lends layout parameters, then attaches on request.
   * Passing true requires a non-null parent, because addView is called on it without a check.
   */
  @NonNull
  public static ItemSingleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_single_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the optional attach, so a missing child throws after the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Works on freshly inflated or reused views alike. Children are checked in declaration order and
   * the first one missing stops the search.
   */
  @NonNull
  public static ItemSingleGroupBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // A failed check leaves this block with id naming the failing child. The constructor call is
    // reached only when all fourteen lookups succeed.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // The avatar slot reads tb_header. A layout that renames this view to avatar fails here, and
      // tb_header appears in the message.
      id = R.id.tb_header;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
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


      // The cast to RelativeLayout comes last, so a root of another type raises ClassCastException
      // only after every child was found.
      return new ItemSingleGroupBinding((RelativeLayout) rootView, imageView, leftLayout,
          rightLayout, nobleLevel, avatar, nameText, messageText, timeText, prenticeText,
          levelView, plateView, verifyView, divider, vMatchMakerLevel);
    }
    // Resolves the failing numeric id to its package:id/entry name; for example, a missing
    // timeText is reported as the timeText entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
