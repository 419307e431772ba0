/*
 * Holds the avatar, title, subtitle and NobleLevelView of one layout, each found once by resource
 * id and stored in a final field. inflate first attaches the layout's views to a caller's parent
 * and then hands that parent to bind. bind returns the binding, or throws naming the first id it
 * could not find.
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
import com.velmerio.matchmaking.user.ui.NobleLevelView;

/**
 * The fields match the lookups in bind one to one. Adding a view takes a field, a constructor
 * parameter and a lookup block in bind.
 */
public final class LayoutMineNobleItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final NobleLevelView nobleLevelView;

  private LayoutMineNobleItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatarView,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull NobleLevelView nobleLevelView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.nobleLevelView = nobleLevelView;
  }

  @NonNull
  public static LayoutMineNobleItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Leaving this block early is the only path to the exception, and control never falls off its
    // end because the last step returns.
    missingId: {
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.nobleLevelView;
      NobleLevelView nobleLevelView = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevelView == null) {
        break missingId;
      }

      return new LayoutMineNobleItemBinding((View) rootView, avatarView, titleView, subtitleView,
          nobleLevelView);
    }
    // getResourceName turns the int id into a readable name for the message. For example, it names
    // the nobleLevelView id when only the first three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMineNobleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent even though the parameter is annotated, because the annotation adds no
    // run-time check.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_mine_noble_item, parent);
    return bind(parent);
  }
}
