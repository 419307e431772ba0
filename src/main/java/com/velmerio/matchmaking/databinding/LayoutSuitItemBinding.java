/*
 * Binds the eight child views of layout_suit_item to typed fields. inflate builds the layout and
 * passes its root to bind, which searches for each child by id in field order and only then
 * constructs the binding through the private constructor. Several fields are found under ids whose
 * names differ from the field names, such as contentLayout under suitContentLayout, so renaming an
 * id in the layout means updating bind. A missing child stops the search and raises a
 * NullPointerException naming its id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

public final class LayoutSuitItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView timeView;

  /**
   * Typed as Fresco's SimpleDraweeView rather than ImageView, so the layout must declare that
   * class under R.id.imageView.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final UserVerifyView verifyView;

  private LayoutSuitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull UserAvatarView avatarView,
      @NonNull TextView nameView, @NonNull TextView detailView, @NonNull TextView timeView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView countView,
      @NonNull UserVerifyView verifyView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.detailView = detailView;
    this.timeView = timeView;
    this.imageView = imageView;
    this.countView = countView;
    this.verifyView = verifyView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout parameters but is attached only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_suit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuitItemBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block with id still holding the id that was being
    // looked up, so the thrown message names that view.
    missingId: {
      // contentLayout is read from R.id.suitContentLayout. avatarView, nameView and verifyView
      // likewise use suit-prefixed ids, while the other fields match their ids.
      id = R.id.suitContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.suitAvatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.suitNameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The assignment casts to SimpleDraweeView, so a view of another class under this id throws
      // ClassCastException here instead of leading to the missing-view message.
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.suitVerifyView;
      UserVerifyView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LayoutSuitItemBinding((ConstraintLayout) rootView, contentLayout, avatarView,
          nameView, detailView, timeView, imageView, countView, verifyView);
    }
    // Only reached through a break. The full resource name is built here and used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
