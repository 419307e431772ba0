/*
 * Binds the dialog_modify_nickname layout into a title TextView, an EditText for the nickname and
 * a TopBar from the shared UI library, all under a LinearLayout root. inflate builds the layout
 * and passes its root to bind. bind checks the three ids in order and returns a binding, or throws
 * naming the first id it could not find.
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

public final class DialogModifyNicknameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final TopBar topBar;

  private DialogModifyNicknameBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull EditText nicknameInput, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.nicknameInput = nicknameInput;
    this.topBar = topBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root gets no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent.
    // The manual addView keeps the layout root as the value passed to bind. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_modify_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw. id keeps the
    // last id that was tried.
    missingId: {
      id = R.id.dialog_modify_nickname_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nickname_input;
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.dialog_modify_nickname_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Only reached when all three views exist. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogModifyNicknameBinding((LinearLayout) rootView, titleText, nicknameInput,
          topBar);
    }
    // If the TopBar is missing, for instance, id is R.id.dialog_modify_nickname_top_bar, and its
    // full resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
