/*
 * Holds typed references to the avatar and two text views of a row built from layout_block_item.
 * inflate builds the row and passes it to bind, which can also be called on an existing row. bind
 * looks up the three children by id and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutBlockItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  private LayoutBlockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView infoText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.infoText = infoText;
    this.nameText = nameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The row joins parent in the next step, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_block_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlockItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, infoText, nameText, and id tracks the one being tried. A break therefore
    // reports exactly the absent view: a row lacking both infoText and nameText reports infoText.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here even when all three children were found.
      return new LayoutBlockItemBinding((ConstraintLayout) rootView, avatar, infoText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
