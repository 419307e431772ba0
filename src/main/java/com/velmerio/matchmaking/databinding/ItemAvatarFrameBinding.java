/*
 * Binds the item_avatar_frame layout, rooted at a RelativeLayout, to seven typed child views.
 * inflate creates the tree, attaches it to the parent on request, and passes it to bind. bind
 * checks each child ID in turn and throws naming the first one it does not find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ItemAvatarFrameBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class under avatar_frame_background is accepted.
   */
  @NonNull
  public final View avatarFrameBackground;

  @NonNull
  public final TextView avatarFrameName;

  /**
   * The lowercase "frame" here and in avatarframeTime follows the IDs avatarframe_icon and
   * avatarframe_time, unlike avatarFrameName, which maps to avatar_frame_name.
   */
  @NonNull
  public final SimpleDraweeView avatarframeIcon;

  @NonNull
  public final TextView avatarframeTime;

  @NonNull
  public final TextView diamondPrice;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final SimpleDraweeView stallIcon;

  /**
   * With two SimpleDraweeView and three TextView parameters, the call in bind must keep this
   * order; swapped arguments of the same type would still compile.
   */
  private ItemAvatarFrameBinding(@NonNull RelativeLayout rootView, @NonNull View avatarFrameBackground,
      @NonNull TextView avatarFrameName, @NonNull SimpleDraweeView avatarframeIcon,
      @NonNull TextView avatarframeTime, @NonNull TextView diamondPrice,
      @NonNull LinearLayout layoutTips, @NonNull SimpleDraweeView stallIcon) {
    this.rootView = rootView;
    this.avatarFrameBackground = avatarFrameBackground;
    this.avatarFrameName = avatarFrameName;
    this.avatarframeIcon = avatarframeIcon;
    this.avatarframeTime = avatarframeTime;
    this.diamondPrice = diamondPrice;
    this.layoutTips = layoutTips;
    this.stallIcon = stallIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView.
   */
  @NonNull
  public static ItemAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarFrameBinding bind(@NonNull View rootView) {
    int id;
    // The block is left via break on the first null lookup, with id still set to that lookup's ID;
    // only a full pass reaches the return.
    missingId: {
      id = R.id.avatar_frame_background;
      View avatarFrameBackground = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameBackground == null) {
        break missingId;
      }

      id = R.id.avatar_frame_name;
      TextView avatarFrameName = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameName == null) {
        break missingId;
      }

      id = R.id.avatarframe_icon;
      SimpleDraweeView avatarframeIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarframeIcon == null) {
        break missingId;
      }

      id = R.id.avatarframe_time;
      TextView avatarframeTime = ViewBindings.findChildViewById(rootView, id);
      if (avatarframeTime == null) {
        break missingId;
      }

      id = R.id.diamond_price;
      TextView diamondPrice = ViewBindings.findChildViewById(rootView, id);
      if (diamondPrice == null) {
        break missingId;
      }

      id = R.id.layoutTips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.stall_icon;
      SimpleDraweeView stallIcon = ViewBindings.findChildViewById(rootView, id);
      if (stallIcon == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout raises
      // ClassCastException only after every child was found.
      return new ItemAvatarFrameBinding((RelativeLayout) rootView, avatarFrameBackground,
          avatarFrameName, avatarframeIcon, avatarframeTime, diamondPrice, layoutTips, stallIcon);
    }
    // Turns the failed ID into its resource name and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
