/*
 * Binds the phone setting screen's views from the activity_phone_setting layout: two EditTexts, a
 * clear icon, send-code and submit texts, the code row and a TopBar. inflate creates the tree and
 * passes its root to bind. bind checks seven children in order and throws a NullPointerException
 * naming the first id it cannot find. Every field is final and set once by the private
 * constructor.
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

public final class ActivityPhoneSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView sendCodeText;

  /**
   * Bound to the view with id phone_code_clear.
   */
  @NonNull
  public final ImageView clearImage;

  /**
   * Bound to the view with id phone_code_et, not code_edit, which goes to codeEdit.
   */
  @NonNull
  public final EditText phoneEdit;

  /**
   * Bound to save_btn and typed as TextView; a Button also satisfies this type because it
   * subclasses TextView.
   */
  @NonNull
  public final TextView submitText;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TopBar topBar;

  private ActivityPhoneSettingBinding(@NonNull RelativeLayout rootView, @NonNull EditText codeEdit,
      @NonNull TextView sendCodeText, @NonNull ImageView clearImage, @NonNull EditText phoneEdit,
      @NonNull TextView submitText, @NonNull LinearLayout codeLayout, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.sendCodeText = sendCodeText;
    this.clearImage = clearImage;
    this.phoneEdit = phoneEdit;
    this.submitText = submitText;
    this.codeLayout = codeLayout;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from code_edit to the top bar; a miss breaks out with id still on
    // that lookup.
    missingId: {
      id = R.id.code_edit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.send_code_text;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.phone_code_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.phone_code_et;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      // For example, if save_btn is missing, the four lookups before it succeed and the message
      // names save_btn.
      id = R.id.save_btn;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.code_layout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.activity_phone_setting_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityPhoneSettingBinding((RelativeLayout) rootView, codeEdit, sendCodeText, clearImage,
          phoneEdit, submitText, codeLayout, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_phone_setting, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
