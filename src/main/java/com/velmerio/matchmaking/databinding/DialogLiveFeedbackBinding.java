/*
 * Binds the dialog_live_feedback layout, whose root is a LinearLayout, to eleven typed child
 * views. These include an EditText and a RecyclerView. Only the three-argument inflate exists, so
 * callers always state a parent, which may be null, and whether to attach to it. bind finds each
 * child in a fixed order and throws on the first id it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class DialogLiveFeedbackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  /**
   * Arguments follow bind's lookup order rather than field order, and eight of them are TextViews.
   * Any reordering must therefore be mirrored exactly in bind's constructor call, or views will
   * silently land in the wrong fields.
   */
  private DialogLiveFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryText, @NonNull TextView closeText, @NonNull TextView tipText,
      @NonNull ImageView iconImage, @NonNull TextView countText, @NonNull EditText inputEdit,
      @NonNull TextView submitButton, @NonNull TextView titleText,
      @NonNull RecyclerView optionList, @NonNull TextView hintText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.closeText = closeText;
    this.tipText = tipText;
    this.iconImage = iconImage;
    this.countText = countText;
    this.inputEdit = inputEdit;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.optionList = optionList;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below, and only on request.
    View root = inflater.inflate(R.layout.dialog_live_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each null result breaks out with id still set to the failed lookup, so the code after the
    // block can report it.
    missingId: {
      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // This id and feedback_title_text below differ from the field names iconImage and titleText.
      // A layout change must keep these ids, not the field names.
      id = R.id.feedback_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.feedback_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.option_list;
      // The RecyclerView is only located here; no adapter or layout manager is set by this class.
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogLiveFeedbackBinding((LinearLayout) rootView, categoryText, closeText,
          tipText, iconImage, countText, inputEdit, submitButton, titleText, optionList, hintText,
          footerText);
    }
    // Example: if the first eight views exist but option_list does not, id is R.id.option_list,
    // and the message names it in the form package:id/option_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
