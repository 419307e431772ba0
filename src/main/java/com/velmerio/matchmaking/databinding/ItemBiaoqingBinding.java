/*
 * Binds the item_biaoqing layout, a FrameLayout root holding one SimpleDraweeView found under
 * img_emoji. inflate builds the tree and passes it to bind, which throws naming img_emoji if that
 * child is absent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ItemBiaoqingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imgEmoji;

  private ItemBiaoqingBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView imgEmoji) {
    this.rootView = rootView;
    this.imgEmoji = imgEmoji;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBiaoqingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards with addView, so the inflater returns the FrameLayout itself; a
    // null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.item_biaoqing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBiaoqingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_emoji;
      SimpleDraweeView imgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgEmoji == null) {
        break missingId;
      }

      // The root cast runs only after img_emoji is found; a root of another type raises
      // ClassCastException.
      return new ItemBiaoqingBinding((FrameLayout) rootView, imgEmoji);
    }
    // Reached only after the break, with id still holding R.id.img_emoji, the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
