/*
 * Binds quick_speak_item, a layout whose root is itself a TextView, so there are no children to
 * search.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

public final class QuickSpeakItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private QuickSpeakItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickSpeakItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_speak_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickSpeakItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this is the only null check; a non-null root that is not a
    // TextView instead fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    // rootView and textView are the same object, so getRoot() and textView can be used
    // interchangeably.
    return new QuickSpeakItemBinding((TextView) rootView, textView);
  }
}
