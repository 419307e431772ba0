/*
 * Exposes the RecyclerView inside a row built from layout_dynamic_liked, together with its
 * RelativeLayout root. inflate builds the row and delegates to bind, which requires the
 * RecyclerView to be present.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutDynamicLikedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutDynamicLikedBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDynamicLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. Attachment happens
    // separately when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dynamic_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDynamicLikedBinding bind(@NonNull View rootView) {
    // One required child means one null check; a missing RecyclerView becomes a
    // NullPointerException carrying its resource name.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutDynamicLikedBinding((RelativeLayout) rootView, recyclerView);
  }
}
