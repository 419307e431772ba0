/*
 * Inflates layout_dynamic_send straight into a given parent and wraps that parent, binding no
 * child views. The object therefore only records which view the layout was added to.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velmerio.matchmaking.R;

public final class LayoutDynamicSendBinding {
  @NonNull
  private final View rootView;

  private LayoutDynamicSendBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LayoutDynamicSendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, and bind then wraps parent
    // itself.
    inflater.inflate(R.layout.layout_dynamic_send, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDynamicSendBinding bind(@NonNull View rootView) {
    // With no children to find, a null rootView is the only failure bind checks for, reported as a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDynamicSendBinding(rootView);
  }
}
