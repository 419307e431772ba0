/*
 * Binds the views of the activity_modify_dazhaohu layout. inflate inflates it and passes the root
 * to bind, which looks up five required children by id in a fixed order, casts the root to
 * LinearLayout for getRoot, and throws a NullPointerException naming the first id it cannot find.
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

/**
 * Final with a private constructor, so bind is the only way to create an instance, and all five
 * view fields are set once there.
 */
public final class ActivityModifyDazhaohuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout header2;

  @NonNull
  public final TextView header21;

  @NonNull
  public final EditText header22;

  @NonNull
  public final TopBar topBar;

  private ActivityModifyDazhaohuBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull RelativeLayout header2, @NonNull TextView header21, @NonNull EditText header22,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.header = header;
    this.header2 = header2;
    this.header21 = header21;
    this.header22 = header22;
    this.topBar = topBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyDazhaohuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyDazhaohuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned and bound. parent
    // only supplies layout params, and attaching is done by addView below when requested.
    View root = inflater.inflate(R.layout.activity_modify_dazhaohu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyDazhaohuBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // A null lookup breaks to the throw after the block, with id naming the missing view. header22
    // must be an EditText and topBar a TopBar, or the assignment throws ClassCastException.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header2;
      RelativeLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header21;
      TextView header21 = ViewBindings.findChildViewById(rootView, id);
      if (header21 == null) {
        break missingId;
      }

      id = R.id.header22;
      EditText header22 = ViewBindings.findChildViewById(rootView, id);
      if (header22 == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only if all five lookups found views. The root is cast only here, so a root that
      // is not a LinearLayout throws ClassCastException after every child was found.
      return new ActivityModifyDazhaohuBinding((LinearLayout) rootView, header, header2, header21,
          header22, topBar);
    }
    // Converts the failing id to its full resource name for the message; when the TopBar is
    // absent, for example, the name ends in id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
