/*
 * Binds the contents of layout_daily_sign, which is inflated straight into a caller-supplied
 * parent rather than as a separate root. The binding exposes a cover image, a title, six
 * DailySignItemView slots, one DailySignItemVideoView and three reward texts. inflate adds the
 * layout's views to parent and then runs bind on parent. Every lookup therefore searches the
 * parent's subtree, and the binding's root is the parent itself. bind fails with a
 * NullPointerException naming the first child it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.sign.ui.DailySignItemVideoView;
import com.velmerio.matchmaking.sign.ui.DailySignItemView;

public final class LayoutDailySignBinding {
  /**
   * Typed as plain View and never cast: it is whatever view bind was given, which is the parent
   * when the binding is built through inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final DailySignItemView signItem1;

  @NonNull
  public final DailySignItemView signItem2;

  @NonNull
  public final DailySignItemView signItem3;

  @NonNull
  public final DailySignItemView signItem4;

  @NonNull
  public final DailySignItemView signItem5;

  @NonNull
  public final DailySignItemView signItem6;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DailySignItemVideoView videoItem;

  @NonNull
  public final TextView rewardText1;

  @NonNull
  public final TextView rewardText2;

  @NonNull
  public final TextView rewardText3;

  /**
   * Takes the six sign items in slot order. bind passes them in the same order, so signItem1
   * through signItem6 map one-to-one onto the layout ids of the same names.
   */
  private LayoutDailySignBinding(@NonNull View rootView, @NonNull SimpleDraweeView coverImage,
      @NonNull DailySignItemView signItem1, @NonNull DailySignItemView signItem2,
      @NonNull DailySignItemView signItem3, @NonNull DailySignItemView signItem4,
      @NonNull DailySignItemView signItem5, @NonNull DailySignItemView signItem6,
      @NonNull TextView titleText, @NonNull DailySignItemVideoView videoItem,
      @NonNull TextView rewardText1, @NonNull TextView rewardText2, @NonNull TextView rewardText3) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.signItem1 = signItem1;
    this.signItem2 = signItem2;
    this.signItem3 = signItem3;
    this.signItem4 = signItem4;
    this.signItem5 = signItem5;
    this.signItem6 = signItem6;
    this.titleText = titleText;
    this.videoItem = videoItem;
    this.rewardText1 = rewardText1;
    this.rewardText2 = rewardText2;
    this.rewardText3 = rewardText3;
  }

  @NonNull
  public static LayoutDailySignBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail at once, with the message parent, before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent directly. That is why this
    // method has no attach flag and why bind then works on parent rather than on a returned row.
    inflater.inflate(R.layout.layout_daily_sign, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDailySignBinding bind(@NonNull View rootView) {
    int id;
    // Uses the same labeled-block pattern: id is set before each lookup, so the first missing view
    // is the one reported. With both signItem3 and videoItem absent, the message names signItem3
    // and the later lookups are skipped.
    missingId: {
      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.signItem1;
      DailySignItemView signItem1 = ViewBindings.findChildViewById(rootView, id);
      if (signItem1 == null) {
        break missingId;
      }

      id = R.id.signItem2;
      DailySignItemView signItem2 = ViewBindings.findChildViewById(rootView, id);
      if (signItem2 == null) {
        break missingId;
      }

      id = R.id.signItem3;
      DailySignItemView signItem3 = ViewBindings.findChildViewById(rootView, id);
      if (signItem3 == null) {
        break missingId;
      }

      id = R.id.signItem4;
      DailySignItemView signItem4 = ViewBindings.findChildViewById(rootView, id);
      if (signItem4 == null) {
        break missingId;
      }

      id = R.id.signItem5;
      DailySignItemView signItem5 = ViewBindings.findChildViewById(rootView, id);
      if (signItem5 == null) {
        break missingId;
      }

      id = R.id.signItem6;
      DailySignItemView signItem6 = ViewBindings.findChildViewById(rootView, id);
      if (signItem6 == null) {
        break missingId;
      }

      id = R.id.videoItem;
      DailySignItemVideoView videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      id = R.id.rewardText1;
      TextView rewardText1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardText1 == null) {
        break missingId;
      }

      id = R.id.rewardText2;
      TextView rewardText2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardText2 == null) {
        break missingId;
      }

      id = R.id.rewardText3;
      TextView rewardText3 = ViewBindings.findChildViewById(rootView, id);
      if (rewardText3 == null) {
        break missingId;
      }

      // rootView is never cast, so this binding accepts any view type as long as all twelve
      // children are found beneath it.
      return new LayoutDailySignBinding(rootView, coverImage, signItem1, signItem2, signItem3,
          signItem4, signItem5, signItem6, titleText, videoItem, rewardText1, rewardText2,
          rewardText3);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
