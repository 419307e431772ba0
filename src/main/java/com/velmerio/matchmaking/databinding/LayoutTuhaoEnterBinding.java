/*
 * Binds the two views of layout_tuhao_enter, an image and a name label, when that layout is
 * inflated directly into an existing parent. It offers no getRoot and no detached form. inflate
 * attaches the content to parent and then binds parent itself, so the lookups run over all of
 * parent's children.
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

public final class LayoutTuhaoEnterBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final TextView nameView;

  private LayoutTuhaoEnterBinding(@NonNull View rootView, @NonNull SimpleDraweeView iconView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  /**
   * parent is required because the content goes into it and it becomes the binding's root. The
   * explicit check throws with the message parent before the inflater is reached.
   */
  @NonNull
  public static LayoutTuhaoEnterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to a non-null parent and returns parent, so
    // the return value is not needed.
    inflater.inflate(R.layout.layout_tuhao_enter, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTuhaoEnterBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tuhaoIconView;
      SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tuhaoNameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // rootView is stored uncast, since it may be any view; from inflate it is the parent that
      // received the content.
      return new LayoutTuhaoEnterBinding(rootView, iconView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
