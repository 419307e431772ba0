/*
 * Binds the layout_search_history layout, which supplies a keyword text, an UnsetTagView and a
 * RelativeLayout container, by inflating it straight into a required parent and then binding that
 * parent. bind checks keywordText, tagView and container in that order and throws a
 * NullPointerException naming the first one missing. The root is kept as a plain View, so no
 * particular root type is required.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.tag.UnsetTagView;

public final class LayoutSearchHistoryBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView keywordText;

  @NonNull
  public final UnsetTagView tagView;

  private LayoutSearchHistoryBinding(@NonNull View rootView,
      @NonNull RelativeLayout container, @NonNull TextView keywordText,
      @NonNull UnsetTagView tagView) {
    this.rootView = rootView;
    this.container = container;
    this.keywordText = keywordText;
    this.tagView = tagView;
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is both the inflation target and the view bind searches, so null is refused
    // before either step.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content joins parent immediately, so the lookups in bind run against parent and
    // everything it contains.
    inflater.inflate(R.layout.layout_search_history, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.keywordText;
      TextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      id = R.id.tagView;
      UnsetTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views, so every field of the new binding is
      // non-null.
      return new LayoutSearchHistoryBinding(rootView, container, keywordText, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
