/*
 * Binds the permission tip layout's message and title TextViews. inflate merges the layout into
 * parent and binds from that parent. bind requires both children and otherwise throws a
 * NullPointerException carrying the missing ID's resource name.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutPermissionTipBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private LayoutPermissionTipBinding(@NonNull View rootView, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public static LayoutPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent, which is why parent must be non-null here and then
    // serves as the root for bind.
    inflater.inflate(R.layout.layout_permission_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPermissionTipBinding bind(@NonNull View rootView) {
    int id;
    // message_text is checked before title_text, so if both are missing the error names
    // message_text and the second lookup never runs.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutPermissionTipBinding(rootView, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
