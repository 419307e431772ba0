/*
 * Binds the dialog_modify_xinsheng layout into a TopBar, a TextView and an EditText under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind requires all
 * three ids and throws naming the first absent one. The two text fields are looked up with ids
 * prefixed user_modify_jiaoyou, so the layout must declare views with exactly those ids.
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

public final class DialogModifyXinshengBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText contentInput;

  private DialogModifyXinshengBinding(@NonNull LinearLayout rootView, @NonNull TopBar topBar,
      @NonNull TextView titleText, @NonNull EditText contentInput) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.titleText = titleText;
    this.contentInput = contentInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyXinshengBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyXinshengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation. The view is attached by hand
    // afterwards, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_modify_xinsheng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyXinshengBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A null result at any step breaks here to the throw. The return inside runs only when every
    // view was found.
    missingId: {
      id = R.id.dialog_modify_xinsheng_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // titleText is found under R.id.user_modify_jiaoyou_count, and contentInput under
      // R.id.user_modify_jiaoyou_et.
      id = R.id.user_modify_jiaoyou_count;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_modify_jiaoyou_et;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      // The cast follows all lookups. It throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new DialogModifyXinshengBinding((LinearLayout) rootView, topBar, titleText,
          contentInput);
    }
    // For example, a missing EditText leaves id as R.id.user_modify_jiaoyou_et, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
