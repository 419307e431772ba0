/*
 * Holds typed references to the system message screen's refresh container, its recycler list and a
 * custom load header, all under a RelativeLayout root. inflate and bind share one path: views are
 * looked up by id, and if any one is missing, a NullPointerException naming it ends the call.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message2.ui.MessageLoadHeader;

public final class FragmentSystemMessage2Binding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Read from the header id, not from an id that matches the field name.
   */
  @NonNull
  public final MessageLoadHeader loadHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  private FragmentSystemMessage2Binding(@NonNull RelativeLayout rootView,
      @NonNull MessageLoadHeader loadHeader, @NonNull RecyclerView recyclerView,
      @NonNull SwipeToLoadLayout swipeToLoadLayout) {
    this.rootView = rootView;
    this.loadHeader = loadHeader;
    this.recyclerView = recyclerView;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params and leaves the
    // add to the check below; either way the tree then goes through bind.
    View root = inflater.inflate(R.layout.fragment_system_message2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemMessage2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view, and id then holds that view's identifier for the
    // message. For example, if the header is found but recycler_view is not, swipe_to_load_layout
    // is never looked up.
    missingId: {
      id = R.id.header;
      MessageLoadHeader loadHeader = ViewBindings.findChildViewById(rootView, id);
      if (loadHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout;
      SwipeToLoadLayout swipeToLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast fails.
      return new FragmentSystemMessage2Binding((RelativeLayout) rootView, loadHeader, recyclerView,
          swipeToLoadLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
