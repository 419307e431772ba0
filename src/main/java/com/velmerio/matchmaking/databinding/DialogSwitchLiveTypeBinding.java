/*
 * Wraps the dialog_switch_live_type layout, which holds two image-and-text pairs, a divider and a
 * footer under a LinearLayout root. Only the three-argument inflate exists, so callers always pass
 * a parent and an attach flag. inflate hands the root to bind. bind finds the eight children in a
 * fixed order and builds the object only if all are present. Otherwise it throws with the first
 * missing id's resource name.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogSwitchLiveTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SimpleDraweeView firstImage;

  @NonNull
  public final SimpleDraweeView secondImage;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstDesc;

  @NonNull
  public final TextView secondTitle;

  /**
   * Bound to the price_text id, not an id named after secondDesc.
   */
  @NonNull
  public final TextView secondDesc;

  /**
   * Bound to the count_text id, not an id named after footerText.
   */
  @NonNull
  public final TextView footerText;

  /**
   * Private; bind calls it only once all eight views have been found.
   */
  private DialogSwitchLiveTypeBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull SimpleDraweeView firstImage, @NonNull SimpleDraweeView secondImage,
      @NonNull TextView firstTitle, @NonNull TextView firstDesc, @NonNull TextView secondTitle,
      @NonNull TextView secondDesc, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstTitle = firstTitle;
    this.firstDesc = firstDesc;
    this.secondTitle = secondTitle;
    this.secondDesc = secondDesc;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchLiveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent's layout params while returning the
    // root itself, not parent.
    View root = inflater.inflate(R.layout.dialog_switch_live_type, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchLiveTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The break leaves id at the first id not found. If price_text is absent, id stays
    // R.id.price_text and the error names price_text, not secondDesc.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_image;
      SimpleDraweeView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      SimpleDraweeView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.first_desc;
      TextView firstDesc = ViewBindings.findChildViewById(rootView, id);
      if (firstDesc == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView secondDesc = ViewBindings.findChildViewById(rootView, id);
      if (secondDesc == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another type throws ClassCastException here.
      return new DialogSwitchLiveTypeBinding((LinearLayout) rootView, divider, firstImage,
          secondImage, firstTitle, firstDesc, secondTitle, secondDesc, footerText);
    }
    // Turns the id left by the break into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
