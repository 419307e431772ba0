/*
 * Inflates or wraps the activity_tag_select layout and binds its two required children, a top bar
 * and a recycler view, to final fields. The inflate overloads inflate detached, optionally add the
 * root to parent, then call bind; bind returns an instance only when both ids resolve, otherwise
 * it throws naming the missing id.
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
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityTagSelectBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final RecyclerView tagList;

  private ActivityTagSelectBinding(@NonNull RelativeLayout rootView, @NonNull TopBar topBar,
      @NonNull RecyclerView tagList) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.tagList = tagList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back with no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSelectBinding bind(@NonNull View rootView) {
    // Any required child that is not found breaks out and is reported by its resource name.
    int id;
    // If top_bar is absent, id stays R.id.top_bar and tag_list is never looked up.
    missingId: {
      id = R.id.top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ActivityTagSelectBinding((RelativeLayout) rootView, topBar, tagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
