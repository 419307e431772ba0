/*
 * Binds the dialog_party_mini_card_manage layout into four TextView fields under a LinearLayout
 * root. inflate builds the layout and passes its root to bind. bind requires every id and throws
 * naming the first missing one. The first three ids are the same ones DialogMiniCardManageBinding
 * looks up, and the fourth is tv_temp_kick, so this layout declares that set of ids plus one.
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

public final class DialogPartyMiniCardManageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  private DialogPartyMiniCardManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyMiniCardManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyMiniCardManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs the layout params. Attaching is manual and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_party_mini_card_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartyMiniCardManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Lookups stop at the first null, and control breaks to the throw with id still set to that
    // view's id.
    missingId: {
      id = R.id.dialog_mini_card_manage_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.dialog_mini_card_manage_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.dialog_mini_card_manage_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // fourthText is found under R.id.tv_temp_kick, the only id here that
      // DialogMiniCardManageBinding does not also use.
      id = R.id.tv_temp_kick;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // all four lookups succeed.
      return new DialogPartyMiniCardManageBinding((LinearLayout) rootView, firstText, secondText,
          thirdText, fourthText);
    }
    // For example, a layout without tv_temp_kick leaves id as R.id.tv_temp_kick, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
