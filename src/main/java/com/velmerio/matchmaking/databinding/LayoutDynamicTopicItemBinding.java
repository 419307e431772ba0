/*
 * Gives typed access to a LinearLayout root holding a separator view and a RecyclerView. inflate
 * builds the tree and calls bind; bind looks up both children in turn and builds the holder only
 * when both exist, otherwise it throws naming the first one missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutDynamicTopicItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final RecyclerView topicRecyclerView;

  private LayoutDynamicTopicItemBinding(@NonNull LinearLayout rootView, @NonNull View separatorView,
      @NonNull RecyclerView topicRecyclerView) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.topicRecyclerView = topicRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDynamicTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dynamic_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDynamicTopicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The separator is stored as separatorView but looked up under R.id.divider.
      id = R.id.divider;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only if the divider was found; if both views are absent the error names divider,
      // since it is checked first.
      id = R.id.topic_recycler_view;
      RecyclerView topicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is given another layout's root.
      return new LayoutDynamicTopicItemBinding((LinearLayout) rootView, separatorView,
          topicRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
