/*
 * Binds the views of the activity_verify_real_name layout to typed final fields, so callers can
 * reach them without their own findViewById calls. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by id and hands all of them to the
 * private constructor. bind can also be called on a tree inflated elsewhere. An instance never
 * changes after construction, and getRoot returns the LinearLayout the caller sets as content.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityVerifyRealNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText idCardInput;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final LinearLayout container;

  private ActivityVerifyRealNameBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
      @NonNull EditText idCardInput, @NonNull TextView tipText, @NonNull TopBar topBar,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.idCardInput = idCardInput;
    this.tipText = tipText;
    this.topBar = topBar;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root rather
    // than the parent, which bind needs. The parent is still passed so the root gets layout params
    // that suit it.
    View root = inflater.inflate(R.layout.activity_verify_real_name, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller passing true must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyRealNameBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in this fixed order among the root's descendants, and the first missing view
    // leaves the block, so when several are absent only the earliest one here is reported.
    missingId: {
      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Example: if name_input is found but id_card_input is not, id still holds
      // R.id.id_card_input when the break fires, and that id is the one named below.
      id = R.id.id_card_input;
      EditText idCardInput = ViewBindings.findChildViewById(rootView, id);
      if (idCardInput == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.verify_real_name_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.verify_real_name_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded, so every public field of the new binding is
      // non-null.
      return new ActivityVerifyRealNameBinding((LinearLayout) rootView, nameInput, idCardInput,
          tipText, topBar, container);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
