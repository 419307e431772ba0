/*
 * Binds the six required children of the item_daily_sign_video layout after inflating them
 * directly into a caller's parent, then hands parent to bind so the lookups search its children.
 * Five of the ids match those ItemDailySignBinding looks up; reward_view is the extra one. bind
 * throws a NullPointerException naming the first id not found and otherwise returns all six
 * references.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ItemDailySignVideoBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Filled from the item_daily_sign_image_view id, the same id ItemDailySignBinding stores as
   * imageView.
   */
  @NonNull
  public final SimpleDraweeView videoView;

  @NonNull
  public final TextView rewardView;

  private ItemDailySignVideoBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull RelativeLayout containerView, @NonNull TextView titleView,
      @NonNull TextView descriptionView, @NonNull SimpleDraweeView videoView,
      @NonNull TextView rewardView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.containerView = containerView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.videoView = videoView;
    this.rewardView = rewardView;
  }

  @NonNull
  public static ItemDailySignVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message parent; nothing is inflated in that case.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent and returns parent, which is discarded because bind
    // is given parent directly.
    inflater.inflate(R.layout.item_daily_sign_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemDailySignVideoBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_daily_sign_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.container_view;
      RelativeLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.item_daily_sign_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.item_daily_sign_image_view;
      SimpleDraweeView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // reward_view is looked up last, so when it alone is absent all five earlier lookups have
      // already succeeded before the throw.
      id = R.id.reward_view;
      TextView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      return new ItemDailySignVideoBinding(rootView, iconView, containerView, titleView,
          descriptionView, videoView, rewardView);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
