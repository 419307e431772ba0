/*
 * Binds the single text view of layout_tag_item, whose root is a RelativeLayout. inflate builds
 * the layout and hands its root to bind, which looks up tagView and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutTagItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tagView;

  private LayoutTagItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tagView) {
    this.rootView = rootView;
    this.tagView = tagView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout parameters but is added to parent only when attachToParent is
    // true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagItemBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tagView;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, which getRoot then returns with
      // that type.
      return new LayoutTagItemBinding((RelativeLayout) rootView, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
