/*
 * Binds the single message text of a privilege entry layout: bind finds it under a root view or
 * throws with the missing id's resource name, and inflate attaches the layout to a parent before
 * binding that parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutPrivilegeEnterBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  private LayoutPrivilegeEnterBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public static LayoutPrivilegeEnterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.privilege_enter_msg;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutPrivilegeEnterBinding(rootView, textView);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPrivilegeEnterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the new views to parent and returns parent itself, so bind
    // searches the parent rather than a separate inflated root.
    inflater.inflate(R.layout.layout_privilege_enter, parent);
    return bind(parent);
  }
}
