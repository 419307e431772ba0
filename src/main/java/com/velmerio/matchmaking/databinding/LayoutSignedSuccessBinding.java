/*
 * Binds the layout_signed_success layout, which has a left and a right side each made of a
 * SimpleDraweeView image, a name text and a sub text. inflate places the content directly in the
 * required parent and binds the parent, so no separate root view is created. bind resolves the
 * left views and then the right ones, returning the holder only when all six exist. Otherwise it
 * throws a NullPointerException that names the first missing ID.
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

public final class LayoutSignedSuccessBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView leftImage;

  @NonNull
  public final TextView leftNameText;

  @NonNull
  public final TextView leftSubText;

  @NonNull
  public final SimpleDraweeView rightImage;

  @NonNull
  public final TextView rightNameText;

  @NonNull
  public final TextView rightSubText;

  private LayoutSignedSuccessBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView leftImage, @NonNull TextView leftNameText,
      @NonNull TextView leftSubText, @NonNull SimpleDraweeView rightImage,
      @NonNull TextView rightNameText, @NonNull TextView rightSubText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.leftNameText = leftNameText;
    this.leftSubText = leftSubText;
    this.rightImage = rightImage;
    this.rightNameText = rightNameText;
    this.rightSubText = rightSubText;
  }

  @NonNull
  public static LayoutSignedSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first because the parent is both the inflation target and the view
    // searched by bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here means the six children become descendants of parent, which is where bind
    // looks for them.
    inflater.inflate(R.layout.layout_signed_success, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSignedSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Left-side views are checked before right-side ones, so a layout missing leftSubText and
      // rightImage reports leftSubText.
      id = R.id.leftImage;
      SimpleDraweeView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.leftNameText;
      TextView leftNameText = ViewBindings.findChildViewById(rootView, id);
      if (leftNameText == null) {
        break missingId;
      }

      id = R.id.leftSubText;
      TextView leftSubText = ViewBindings.findChildViewById(rootView, id);
      if (leftSubText == null) {
        break missingId;
      }

      id = R.id.rightImage;
      SimpleDraweeView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.rightNameText;
      TextView rightNameText = ViewBindings.findChildViewById(rootView, id);
      if (rightNameText == null) {
        break missingId;
      }

      id = R.id.rightSubText;
      TextView rightSubText = ViewBindings.findChildViewById(rootView, id);
      if (rightSubText == null) {
        break missingId;
      }

      // Argument order here follows the constructor, left then right, with the image before the
      // name before the sub text.
      return new LayoutSignedSuccessBinding(rootView, leftImage, leftNameText, leftSubText,
          rightImage, rightNameText, rightSubText);
    }
    // id holds the ID of the failed lookup when this line is reached, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
