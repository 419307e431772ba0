/*
 * Binds the eight child views of the hongbao send dialog layout, which include three EditText
 * inputs and the LinearLayout containers around two of them. The root must be a RelativeLayout.
 * inflate creates the view tree detached, adds it to parent only when attachToParent is true, and
 * passes the root to bind. bind finds every child in a fixed order and fails on the first one
 * missing. Callers read the inputs through the public fields and get the container from getRoot.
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

public final class LayoutHongbaoSendDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final EditText countInput;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  /**
   * Parameter order follows bind's lookup order: titleText first, then the amount views, the note
   * views and the count views. The fields are declared in a different order.
   */
  private LayoutHongbaoSendDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout amountLayout,
      @NonNull EditText amountInput, @NonNull TextView unitText, @NonNull TextView noteLabel,
      @NonNull EditText noteInput, @NonNull LinearLayout countLayout, @NonNull EditText countInput) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.countLayout = countLayout;
    this.countInput = countInput;
    this.noteInput = noteInput;
    this.noteLabel = noteLabel;
    this.titleText = titleText;
    this.unitText = unitText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHongbaoSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params. A null parent combined with
    // attachToParent set to true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_hongbao_send_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHongbaoSendDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the error path below reports exactly
    // the first absent view. If note_label is missing, for example, note_input, count_layout and
    // count_input are never looked up.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amount_input;
      // The result is cast to EditText, so a view with this ID that is some other class throws
      // ClassCastException here and never reaches the missing-view error.
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.note_input;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.count_input;
      EditText countInput = ViewBindings.findChildViewById(rootView, id);
      if (countInput == null) {
        break missingId;
      }

      // The root cast is checked only after all eight children are found. A non-RelativeLayout
      // root therefore passes every lookup and then throws ClassCastException.
      return new LayoutHongbaoSendDialogBinding((RelativeLayout) rootView, titleText, amountLayout,
          amountInput, unitText, noteLabel, noteInput, countLayout, countInput);
    }
    // Turns the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
