/*
 * Binds the guard plate layout's three views after inflate adds that layout directly into a
 * caller's parent and uses parent as the root. bind looks up plate_background, plate_image and
 * plate_name in that order. It throws a NullPointerException that names the first one missing.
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

public final class LayoutGuardPlateBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so a view of any class that has this ID will fill the field.
   */
  @NonNull
  public final View plateBackground;

  @NonNull
  public final SimpleDraweeView plateImage;

  @NonNull
  public final TextView plateName;

  private LayoutGuardPlateBinding(@NonNull View rootView, @NonNull View plateBackground,
      @NonNull SimpleDraweeView plateImage, @NonNull TextView plateName) {
    this.rootView = rootView;
    this.plateBackground = plateBackground;
    this.plateImage = plateImage;
    this.plateName = plateName;
  }

  @NonNull
  public static LayoutGuardPlateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so a null parent is rejected here, before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_guard_plate, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGuardPlateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path, and id still holds the ID
    // that was not found there.
    missingId: {
      id = R.id.plate_background;
      View plateBackground = ViewBindings.findChildViewById(rootView, id);
      if (plateBackground == null) {
        break missingId;
      }

      id = R.id.plate_image;
      SimpleDraweeView plateImage = ViewBindings.findChildViewById(rootView, id);
      if (plateImage == null) {
        break missingId;
      }

      id = R.id.plate_name;
      TextView plateName = ViewBindings.findChildViewById(rootView, id);
      if (plateName == null) {
        break missingId;
      }

      return new LayoutGuardPlateBinding(rootView, plateBackground, plateImage, plateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
