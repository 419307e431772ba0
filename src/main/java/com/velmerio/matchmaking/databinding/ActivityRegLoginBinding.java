/*
 * Binds the twelve required views of activity_reg_login under a ConstraintLayout root: a
 * VerificationCodeInputView, an EditText, a FrameLayout, two image views, two linear layouts and
 * five text views. inflate builds the hierarchy and passes it to bind. bind finds each child by id
 * in a fixed order and throws a NullPointerException naming the first one missing. Field names
 * often differ from the ids they are read from, so the mapping is defined only by the lookups in
 * bind.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.wynsbin.vciv.VerificationCodeInputView;

public final class ActivityRegLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerificationCodeInputView verificationCodeInputView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Private, so bind is the only caller. The five TextView parameters must keep the order bind
   * uses, because a swap would still compile.
   */
  private ActivityRegLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerificationCodeInputView verificationCodeInputView, @NonNull EditText editText,
      @NonNull FrameLayout frameLayout, @NonNull ImageView firstImageView,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull ImageView secondImageView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.verificationCodeInputView = verificationCodeInputView;
    this.editText = editText;
    this.frameLayout = frameLayout;
    this.firstImageView = firstImageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.secondImageView = secondImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; with attachToParent true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_reg_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id whose lookup failed.
    int id;
    // A failed lookup leaves this block with id set to that view's id, so the message names only
    // the first absent view in this order.
    missingId: {
      // The verificationCodeInputView field is read from the id code_view.
      id = R.id.code_view;
      VerificationCodeInputView verificationCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInputView == null) {
        break missingId;
      }

      // The editText field is read from fourth_edit_text, an id the password-login binding also
      // uses. The search is confined to this rootView, so the two layouts do not interfere.
      id = R.id.fourth_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.first_ImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.reg_first_linear_layout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.reg_second_linear_layout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      // secondImageView is read from fifth_ImageView, so renaming either the field or the id
      // requires checking the other.
      id = R.id.fifth_ImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.reg_first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // secondTextView is read from fifth_text_view and fourthTextView from sixth_text_view, while
      // firstTextView, thirdTextView and fifthTextView use reg_-prefixed ids.
      id = R.id.fifth_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.reg_third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.sixth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.reg_fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; it throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new ActivityRegLoginBinding((ConstraintLayout) rootView, verificationCodeInputView,
          editText, frameLayout, firstImageView, firstLinearLayout, secondLinearLayout,
          secondImageView, firstTextView, secondTextView, thirdTextView, fourthTextView,
          fifthTextView);
    }
    // Resolves the failed id to its full resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
