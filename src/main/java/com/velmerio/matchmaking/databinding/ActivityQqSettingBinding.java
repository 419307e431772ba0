/*
 * Binds the four required views of activity_qq_setting under a RelativeLayout root: an EditText, a
 * TextView, a LinearLayout and a TopBar. inflate builds the hierarchy and hands it to bind. bind
 * looks up editText, textView, linear_layout and topbar in that order, then either builds the
 * binding or throws a NullPointerException naming the first absent id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityQqSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TopBar topBar;

  /**
   * Only bind calls this, passing views it has already checked against null; the references are
   * stored exactly as given.
   */
  private ActivityQqSettingBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.editText = editText;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQqSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQqSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qq_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQqSettingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id whose lookup failed.
    int id;
    // The first null lookup leaves this block with id still set to that view's id for the message
    // below. For example, if linear_layout is missing, topbar is never searched.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.topbar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a RelativeLayout, even though all four
      // lookups succeeded.
      return new ActivityQqSettingBinding((RelativeLayout) rootView, editText, textView,
          linearLayout, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
