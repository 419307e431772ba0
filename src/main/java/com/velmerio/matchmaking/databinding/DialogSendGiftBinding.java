/*
 * Wraps the dialog_send_gift layout, whose root is a RelativeLayout rather than a LinearLayout.
 * The root holds a content LinearLayout, a gift image, a badge icon, a divider and three text
 * views. inflate loads the layout and passes the root to bind, which finds the seven children by
 * snake_case ids. bind returns the object when all seven exist and otherwise throws, naming the
 * first missing id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogSendGiftBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  /**
   * A SimpleDraweeView from the Fresco drawee package, not a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView giftImage;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  /**
   * Private, reachable only through bind after each of the seven children was found.
   */
  private DialogSendGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView nameText,
      @NonNull SimpleDraweeView giftImage, @NonNull ImageView badgeIcon, @NonNull View divider,
      @NonNull TextView priceText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.giftImage = giftImage;
    this.badgeIcon = badgeIcon;
    this.divider = divider;
    this.priceText = priceText;
    this.countText = countText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_send_gift, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The break leaves id at the id that failed. A missing badge_icon leaves id equal to
    // R.id.badge_icon, and divider, price_text and count_text are not searched.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.gift_image;
      SimpleDraweeView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogSendGiftBinding((RelativeLayout) rootView, contentLayout, nameText,
          giftImage, badgeIcon, divider, priceText, countText);
    }
    // Formats the id left by the break as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
