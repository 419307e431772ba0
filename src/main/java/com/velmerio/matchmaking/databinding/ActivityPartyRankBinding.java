/*
 * Binds the activity_party_rank layout's FrameLayout container and TopBar to fields. inflate feeds
 * the new root to bind, which checks rank_container and then the top bar, throwing a
 * NullPointerException that names the first missing id.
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

public final class ActivityPartyRankBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a FrameLayout; the lookup's assignment throws ClassCastException if the view under
   * rank_container is of another class.
   */
  @NonNull
  public final FrameLayout rankContainer;

  @NonNull
  public final TopBar topBar;

  private ActivityPartyRankBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout rankContainer,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.rankContainer = rankContainer;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyRankBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and reaches the throw, with id on the failed
    // lookup.
    missingId: {
      id = R.id.rank_container;
      FrameLayout rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }

      id = R.id.activity_party_rank_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout.
      return new ActivityPartyRankBinding((RelativeLayout) rootView, rankContainer, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPartyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the root; attaching is done below only on request, and
    // then it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_party_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
