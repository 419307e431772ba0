/*
 * Holds typed references to the nine child views of the layout_record_item layout, rooted at a
 * ConstraintLayout: an avatar, a verify badge, a SimpleDraweeView, a LinearLayout container and
 * name, content, count, status and time texts. inflate builds the tree detached from the parent,
 * attaches it only on request, and passes the new root to bind. bind resolves each child by
 * resource ID and returns a binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class LayoutRecordItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final UserVerifyView verifyBadge;

  private LayoutRecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatar,
      @NonNull TextView contentText, @NonNull TextView countText,
      @NonNull LinearLayout container, @NonNull SimpleDraweeView imageView,
      @NonNull TextView nameText, @NonNull TextView statusText, @NonNull TextView timeText,
      @NonNull UserVerifyView verifyBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentText = contentText;
    this.countText = countText;
    this.container = container;
    this.imageView = imageView;
    this.nameText = nameText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.verifyBadge = verifyBadge;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is decided by attachToParent, and a
    // true value with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id keeps the
    // last ID tried so the message names exactly the view that was not found.
    missingId: {
      // Lookups run in this fixed order, which differs from the constructor's parameter order, and
      // only the first missing view in this order is reported. For example, with countText and
      // timeText both absent, the exception names countText because the block exits before
      // timeText is searched.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.verifyBadge;
      UserVerifyView verifyBadge = ViewBindings.findChildViewById(rootView, id);
      if (verifyBadge == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new LayoutRecordItemBinding((ConstraintLayout) rootView, avatar, contentText,
          countText, container, imageView, nameText, statusText, timeText, verifyBadge);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
