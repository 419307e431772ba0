/*
 * Wraps the dialog_topic_select layout: a title text view and a RecyclerView under a LinearLayout
 * root. Only the three-argument inflate exists. Its result goes to bind, which finds the two
 * children and throws naming whichever id is missing first.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class DialogTopicSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Any adapter or layout manager for this RecyclerView is set up by callers.
   */
  @NonNull
  public final RecyclerView topicList;

  private DialogTopicSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull RecyclerView topicList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.topicList = topicList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_topic_select, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopicSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If topicTitleText is absent, the break fires before topicList is searched, so only the title
    // id is reported.
    missingId: {
      id = R.id.topicTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topicList;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new DialogTopicSelectBinding((LinearLayout) rootView, titleText, topicList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
