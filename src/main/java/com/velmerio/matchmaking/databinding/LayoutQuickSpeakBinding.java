/*
 * Binds the layout_quick_speak layout to a typed holder whose root is a NestedScrollView and whose
 * one child reference is the UnsetTagView with ID tagView. inflate builds the tree detached and
 * attaches it only on request. bind looks the child up and throws a NullPointerException naming
 * the resource if it is absent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.tag.UnsetTagView;

public final class LayoutQuickSpeakBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final UnsetTagView tagView;

  private LayoutQuickSpeakBinding(@NonNull NestedScrollView rootView,
      @NonNull UnsetTagView tagView) {
    this.rootView = rootView;
    this.tagView = tagView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only supplies layout parameters and addView below decides
    // attachment. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_quick_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickSpeakBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tagView;
      UnsetTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new LayoutQuickSpeakBinding((NestedScrollView) rootView, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
