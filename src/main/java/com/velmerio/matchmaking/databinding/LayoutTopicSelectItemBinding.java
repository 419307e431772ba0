/*
 * Binds layout_topic_select_item, a RelativeLayout root with two text views, to typed fields.
 * inflate builds the tree and passes its root to bind. bind finds topicView and then countView,
 * and throws a NullPointerException naming the first missing id.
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

public final class LayoutTopicSelectItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView topicView;

  @NonNull
  public final TextView countView;

  private LayoutTopicSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView topicView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.topicView = topicView;
    this.countView = countView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopicSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout parameters but is added to parent only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_topic_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicSelectItemBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.topicView;
      TextView topicView = ViewBindings.findChildViewById(rootView, id);
      if (topicView == null) {
        break missingId;
      }

      // countView comes from R.id.topicCountView, while topicView's id matches its field name.
      id = R.id.topicCountView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new LayoutTopicSelectItemBinding((RelativeLayout) rootView, topicView, countView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
