/*
 * Binds the layout_repeat_gift layout to a holder of nine child views: an avatar, a gift image, a
 * GiftMultiplyView, combo and count texts, a footer view, a FrameLayout container and left and
 * right RelativeLayout panels. inflate adds the layout's content directly into the required parent
 * and binds the parent, so the parent becomes the binding's root. bind looks each child up by ID
 * in a fixed order and returns a binding only when all nine are present. Otherwise it throws a
 * NullPointerException that names the missing resource.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.gift.ui.GiftMultiplyView;

public final class LayoutRepeatGiftBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView comboText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View footerView;

  @NonNull
  public final SimpleDraweeView giftImage;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final GiftMultiplyView multiplyView;

  @NonNull
  public final RelativeLayout rightPanel;

  private LayoutRepeatGiftBinding(@NonNull View rootView, @NonNull UserAvatarView avatar,
      @NonNull FrameLayout container, @NonNull TextView comboText, @NonNull TextView countText,
      @NonNull View footerView, @NonNull SimpleDraweeView giftImage,
      @NonNull RelativeLayout leftPanel, @NonNull GiftMultiplyView multiplyView,
      @NonNull RelativeLayout rightPanel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.comboText = comboText;
    this.countText = countText;
    this.footerView = footerView;
    this.giftImage = giftImage;
    this.leftPanel = leftPanel;
    this.multiplyView = multiplyView;
    this.rightPanel = rightPanel;
  }

  @NonNull
  public static LayoutRepeatGiftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because inflation writes into it and bind then searches
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflation is what lets bind(parent) below find the new children.
    inflater.inflate(R.layout.layout_repeat_gift, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRepeatGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Search order decides which ID the error reports: comboText is checked first and rightPanel
      // last, so a layout lacking both giftImage and leftPanel fails on giftImage.
      id = R.id.comboText;
      TextView comboText = ViewBindings.findChildViewById(rootView, id);
      if (comboText == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.giftImage;
      SimpleDraweeView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      GiftMultiplyView multiplyView = ViewBindings.findChildViewById(rootView, id);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; no cast is needed because the root is held as a
      // plain View.
      return new LayoutRepeatGiftBinding(rootView, avatar, container, comboText, countText,
          footerView, giftImage, leftPanel, multiplyView, rightPanel);
    }
    // id still holds the ID whose lookup returned null, so the resource name identifies that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
