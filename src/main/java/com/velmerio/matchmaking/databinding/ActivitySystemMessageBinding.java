/*
 * Inflates or wraps the activity_system_message layout and looks up its three required children, a
 * top bar, a frame container and a divider, through bind, which both inflate overloads end in.
 * Either all three are found and a binding holding them and the RelativeLayout root is returned,
 * or a NullPointerException names the missing one.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivitySystemMessageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View dividerView;

  private ActivitySystemMessageBinding(@NonNull RelativeLayout rootView, @NonNull TopBar topBar,
      @NonNull FrameLayout frameContainer, @NonNull View dividerView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.frameContainer = frameContainer;
    this.dividerView = dividerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching is done by
    // addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // Any required child that is not found breaks out and is reported by its resource name.
    int id;
    // Lookups run top bar, frame container, divider; the first one not found stops the block with
    // id still set to it.
    missingId: {
      id = R.id.system_message_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ActivitySystemMessageBinding((RelativeLayout) rootView, topBar, frameContainer,
          dividerView);
    }
    // Reached only by a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
