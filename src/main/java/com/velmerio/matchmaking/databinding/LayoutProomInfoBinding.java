/*
 * Binds a room info layout's drawee image view and text view by id, returning the pair or throwing
 * with the resource name of the first id not found. inflate merges the layout into a parent and
 * binds the parent.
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

public final class LayoutProomInfoBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final TextView textView;

  private LayoutProomInfoBinding(@NonNull View rootView, @NonNull SimpleDraweeView draweeView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.draweeView = draweeView;
    this.textView = textView;
  }

  @NonNull
  public static LayoutProomInfoBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the text, so when both are absent the message names
    // proom_info_img.
    missingId: {
      id = R.id.proom_info_img;
      SimpleDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.proom_info_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutProomInfoBinding(rootView, draweeView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutProomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned binding's root is parent; the inflated layout's own top view is not kept.
    inflater.inflate(R.layout.layout_proom_info, parent);
    return bind(parent);
  }
}
