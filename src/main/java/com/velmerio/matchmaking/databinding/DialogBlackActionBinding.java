/*
 * Binds the dialog_black_action layout, whose root is a LinearLayout, to four action text views
 * and a divider. inflate builds the layout and hands its root to bind. bind resolves five required
 * children in order and constructs the binding only when none is missing. A missing child raises a
 * NullPointerException naming its id, and a root of any other type fails the LinearLayout cast.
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

public final class DialogBlackActionBinding {
  /**
   * Typed LinearLayout, unlike the RelativeLayout roots of the other dialog bindings, because this
   * layout's root is cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView firstActionText;

  @NonNull
  public final TextView fourthActionText;

  @NonNull
  public final TextView secondActionText;

  @NonNull
  public final TextView thirdActionText;

  /**
   * Filled from action_divider_view.
   */
  @NonNull
  public final View dividerView;

  private DialogBlackActionBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView firstActionText, @NonNull TextView fourthActionText,
      @NonNull TextView secondActionText, @NonNull TextView thirdActionText,
      @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.firstActionText = firstActionText;
    this.fourthActionText = fourthActionText;
    this.secondActionText = secondActionText;
    this.thirdActionText = thirdActionText;
    this.dividerView = dividerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBlackActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView rather than by the inflater, so bind receives the inflated
   * root; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogBlackActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_black_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlackActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Checks run first, fourth, second, third, then the divider, so if both the second and fourth
    // action texts are missing the message names fourth_action_text.
    missingId: {
      id = R.id.first_action_text;
      TextView firstActionText = ViewBindings.findChildViewById(rootView, id);
      if (firstActionText == null) {
        break missingId;
      }

      id = R.id.fourth_action_text;
      TextView fourthActionText = ViewBindings.findChildViewById(rootView, id);
      if (fourthActionText == null) {
        break missingId;
      }

      id = R.id.second_action_text;
      TextView secondActionText = ViewBindings.findChildViewById(rootView, id);
      if (secondActionText == null) {
        break missingId;
      }

      id = R.id.third_action_text;
      TextView thirdActionText = ViewBindings.findChildViewById(rootView, id);
      if (thirdActionText == null) {
        break missingId;
      }

      id = R.id.action_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new DialogBlackActionBinding((LinearLayout) rootView, firstActionText,
          fourthActionText, secondActionText, thirdActionText, dividerView);
    }
    // Only reached through a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
