/*
 * Binds the dialog_live_password layout, with a LinearLayout root, to seven child views. One of
 * them is a VerificationCodeInputView. inflate creates the tree and defers to bind. bind checks
 * the children in order and throws on the first missing id.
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
import com.wynsbin.vciv.VerificationCodeInputView;

public final class DialogLivePasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final VerificationCodeInputView codeInput;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View secondDivider;

  /**
   * Two View dividers and two TextViews are matched only by position, so this order must stay in
   * step with bind's constructor call.
   */
  private DialogLivePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout codeContainer, @NonNull VerificationCodeInputView codeInput,
      @NonNull View firstDivider, @NonNull TextView cancelButton, @NonNull View secondDivider,
      @NonNull TextView confirmButton, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.codeContainer = codeContainer;
    this.codeInput = codeInput;
    this.firstDivider = firstDivider;
    this.cancelButton = cancelButton;
    this.secondDivider = secondDivider;
    this.confirmButton = confirmButton;
    this.hintText = hintText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without parent layout params and unattached.
   */
  @NonNull
  public static DialogLivePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below when requested.
    View root = inflater.inflate(R.layout.dialog_live_password, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each failed lookup jumps past the constructor call with id set to the view that was not
    // found.
    missingId: {
      id = R.id.code_container;
      LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.code_input;
      VerificationCodeInputView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.password_cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // From here on, field names and ids differ. secondDivider reads R.id.divider, confirmButton
      // reads R.id.message_text, and hintText reads R.id.title_text. The layout must put those ids
      // on the views these fields are meant to hold.
      id = R.id.divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogLivePasswordBinding((LinearLayout) rootView, codeContainer, codeInput,
          firstDivider, cancelButton, secondDivider, confirmButton, hintText);
    }
    // Example: if code_container is missing, the search stops at once, and the message names only
    // that id, in the form package:id/code_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
