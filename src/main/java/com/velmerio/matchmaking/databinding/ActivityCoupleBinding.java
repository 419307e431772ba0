/*
 * Wraps the activity_couple layout, whose RelativeLayout root has two required children: a
 * FrameLayout and a TopBar. The inflate overloads inflate the layout and hand the root to bind.
 * bind finds both views by id and throws, naming whichever is missing first.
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

public final class ActivityCoupleBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first, so if both views are missing the error names content_frame.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Found under the id couple_top_bar, not top_bar.
   */
  @NonNull
  public final TopBar topBar;

  private ActivityCoupleBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoupleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is read only when attachToParent is true, and it must then be non-null for addView.
   */
  @NonNull
  public static ActivityCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_couple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoupleBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if only couple_top_bar is absent, contentFrame is found and then dropped, and the
    // message names couple_top_bar.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.couple_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast throws ClassCastException if the root is not
      // a RelativeLayout.
      return new ActivityCoupleBinding((RelativeLayout) rootView, contentFrame, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
