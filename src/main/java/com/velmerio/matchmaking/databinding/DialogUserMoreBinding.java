/*
 * Wraps the dialog_user_more layout: three action text views and one divider under a LinearLayout
 * root. inflate loads the layout and passes the root to bind. bind finds the four children in
 * order and returns the object only when all exist. Otherwise it throws with the resource name of
 * the first one missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class DialogUserMoreBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionOneText;

  /**
   * Bound to the userMoreDivider id, not an id named divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView actionTwoText;

  @NonNull
  public final TextView actionThreeText;

  /**
   * Private, so instances come only from bind with views already checked.
   */
  private DialogUserMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView actionOneText,
      @NonNull View divider, @NonNull TextView actionTwoText, @NonNull TextView actionThreeText) {
    this.rootView = rootView;
    this.actionOneText = actionOneText;
    this.divider = divider;
    this.actionTwoText = actionTwoText;
    this.actionThreeText = actionThreeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, which bind searches and casts.
    View root = inflater.inflate(R.layout.dialog_user_more, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The break keeps id at the missing view's id. If userMoreDivider is absent, id equals
    // R.id.userMoreDivider, and actionTwoText and actionThreeText are not searched.
    missingId: {
      id = R.id.actionOneText;
      TextView actionOneText = ViewBindings.findChildViewById(rootView, id);
      if (actionOneText == null) {
        break missingId;
      }

      id = R.id.userMoreDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.actionTwoText;
      TextView actionTwoText = ViewBindings.findChildViewById(rootView, id);
      if (actionTwoText == null) {
        break missingId;
      }

      id = R.id.actionThreeText;
      TextView actionThreeText = ViewBindings.findChildViewById(rootView, id);
      if (actionThreeText == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or it throws ClassCastException.
      return new DialogUserMoreBinding((LinearLayout) rootView, actionOneText, divider,
          actionTwoText, actionThreeText);
    }
    // Converts the id left by the break to package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
