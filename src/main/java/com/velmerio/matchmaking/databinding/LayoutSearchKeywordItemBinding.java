/*
 * Binds the layout_search_keyword_item layout, a ConstraintLayout root with one keywordText
 * TextView. inflate builds the tree without attaching it, adds it to parent only when
 * attachToParent is true, and binds the new root. bind throws a NullPointerException naming
 * keywordText if that view is absent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutSearchKeywordItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView keywordText;

  private LayoutSearchKeywordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keywordText) {
    this.rootView = rootView;
    this.keywordText = keywordText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted here, but then attachToParent must be false, since addView would
    // be called on null.
    View root = inflater.inflate(R.layout.layout_search_keyword_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchKeywordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.keywordText;
      TextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the view given to bind is a
      // ConstraintLayout.
      return new LayoutSearchKeywordItemBinding((ConstraintLayout) rootView, keywordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
