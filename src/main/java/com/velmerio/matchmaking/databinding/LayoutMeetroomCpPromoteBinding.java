/*
 * Binds the CP promote layout: an icon, two RelativeLayouts each looked up just before a
 * SimpleDraweeView, and a label text. inflate attaches the layout into the supplied parent and
 * binds against it. bind looks up the six ids in order and throws NullPointerException naming the
 * first one that is missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutMeetroomCpPromoteBinding {
  /**
   * The view bind searched. With inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final SimpleDraweeView imageOne;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final SimpleDraweeView imageTwo;

  @NonNull
  public final TextView labelText;

  /**
   * Private, so instances come only from bind after all six views were found.
   */
  private LayoutMeetroomCpPromoteBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull RelativeLayout layoutOne, @NonNull SimpleDraweeView imageOne,
      @NonNull RelativeLayout layoutTwo, @NonNull SimpleDraweeView imageTwo,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.layoutOne = layoutOne;
    this.imageOne = imageOne;
    this.layoutTwo = layoutTwo;
    this.imageTwo = imageTwo;
    this.labelText = labelText;
  }

  /**
   * Attaches the inflated views to parent and binds against parent. Repeated calls add repeated
   * copies, and lookups return the first match.
   */
  @NonNull
  public static LayoutMeetroomCpPromoteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_meetroom_cp_promote, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMeetroomCpPromoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If layout_two is absent, the first three lookups succeed, id holds R.id.layout_two, and the
    // message ends in id/layout_two. The second image and the label are not tried.
    missingId: {
      id = R.id.layout_meetroom_cp_promote_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.layout_one;
      RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_promote_image_one;
      SimpleDraweeView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.layout_two;
      RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_promote_image_two;
      SimpleDraweeView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_promote_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // All six views passed their null checks, so the returned binding is complete.
      return new LayoutMeetroomCpPromoteBinding(rootView, iconView, layoutOne, imageOne, layoutTwo,
          imageTwo, labelText);
    }
    // Converts the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
