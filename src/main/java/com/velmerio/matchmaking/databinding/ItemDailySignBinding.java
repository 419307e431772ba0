/*
 * Binds the five required children of the item_daily_sign layout, which inflate places straight
 * into a caller-supplied parent. After inflating, inflate passes parent itself to bind, so lookups
 * search parent's children and the binding's rootView is that parent. bind resolves the ids in
 * declaration order and throws a NullPointerException naming the first that is absent, creating
 * the binding only when every lookup succeeds.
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

public final class ItemDailySignBinding {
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

  @NonNull
  public final SimpleDraweeView imageView;

  private ItemDailySignBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull RelativeLayout containerView, @NonNull TextView titleView,
      @NonNull TextView descriptionView, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.containerView = containerView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
  }

  @NonNull
  public static ItemDailySignBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, throwing before inflation, since the content has to be
    // attached to a parent for bind to find it there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_daily_sign, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemDailySignBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id.
    int id;
    // A break leaves the absent id's value in id; for example, if container_view is absent, the
    // icon lookup has already succeeded, the message reports container_view's resource name, and
    // the title, description and image lookups are skipped.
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
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemDailySignBinding(rootView, iconView, containerView, titleView, descriptionView,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
