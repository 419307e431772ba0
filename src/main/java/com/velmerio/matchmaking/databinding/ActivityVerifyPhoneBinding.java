/*
 * Binds the phone verification layout into typed, non-null view references. inflate inflates
 * R.layout.activity_verify_phone and passes the root to bind, which looks up fifteen ids in a
 * fixed order and builds the object only when every one is found. The root must be a
 * RelativeLayout, which getRoot returns. The first missing id ends binding with a
 * NullPointerException that names it.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;
import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * Fields are set once by the private constructor, which only bind reaches.
 */
public final class ActivityVerifyPhoneBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout phoneInputLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final VerificationCodeInputView codeInputView;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView clearCodeIcon;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView tipText;

  /**
   * Arguments follow field order, not lookup order: topBar is the sixth argument here but the last
   * lookup. Swapping two EditText or TextView arguments would compile yet swap the views.
   */
  private ActivityVerifyPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout phoneInputLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout codeLayout, @NonNull TopBar topBar,
      @NonNull ImageView clearPhoneIcon, @NonNull EditText phoneEdit,
      @NonNull TextView sendCodeText, @NonNull EditText codeEdit,
      @NonNull VerificationCodeInputView codeInputView, @NonNull TextView submitText,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView clearCodeIcon,
      @NonNull TextView agreementText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.phoneInputLayout = phoneInputLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.codeLayout = codeLayout;
    this.topBar = topBar;
    this.clearPhoneIcon = clearPhoneIcon;
    this.phoneEdit = phoneEdit;
    this.sendCodeText = sendCodeText;
    this.codeEdit = codeEdit;
    this.codeInputView = codeInputView;
    this.submitText = submitText;
    this.bottomLayout = bottomLayout;
    this.clearCodeIcon = clearCodeIcon;
    this.agreementText = agreementText;
    this.tipText = tipText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The inflater is always told not to attach, so
   * it returns the layout root for bind, and addView attaches that root afterwards.
   */
  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so when a view is missing, the root stays added to parent while
    // the exception propagates.
    return bind(root);
  }

  /**
   * Each lookup searches the root's children and their descendants. The found view's class is
   * checked at the assignment, so an id used by a different widget type throws ClassCastException
   * instead of being reported as missing.
   */
  @NonNull
  public static ActivityVerifyPhoneBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // If several ids are absent, the earliest one in this sequence is the one named in the
      // error.
      id = R.id.phoneInputLayout;
      LinearLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.clearPhoneIcon;
      ImageView clearPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearPhoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.sendCodeText;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.submitText;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.clearCodeIcon;
      ImageView clearCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearCodeIcon == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.codeInputView;
      VerificationCodeInputView codeInputView = ViewBindings.findChildViewById(rootView, id);
      if (codeInputView == null) {
        break missingId;
      }

      id = R.id.agreementText;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // topBar is the last lookup, so it is reported only when all fourteen earlier views exist.
      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ActivityVerifyPhoneBinding((RelativeLayout) rootView, phoneInputLayout, titleText,
          subtitleText, codeLayout, topBar, clearPhoneIcon, phoneEdit, sendCodeText, codeEdit,
          codeInputView, submitText, bottomLayout, clearCodeIcon, agreementText, tipText);
    }
    // Reached only through a break, with id holding the lookup that failed. The message carries
    // the full resource name, in package:type/entry form, for example ending in id/codeEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
