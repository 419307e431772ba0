/*
 * Binds an icon, a separator, a message text, a button layout and a title text from a merge layout
 * that is inflated into a given parent. inflate adds the views to the parent and binds the parent,
 * so getRoot returns it. bind needs all five views and throws naming the first one it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velmerio.matchmaking.R;

/**
 * View binding for layout/layout_party_apply (a <merge> layout: inflate adds its views to the parent, which becomes the root).
 */
public final class LayoutPartyApplyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView titleText;

  private LayoutPartyApplyBinding(@NonNull View rootView, @NonNull ImageView iconView, @NonNull View separatorView, @NonNull TextView messageText, @NonNull LinearLayout buttonLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.separatorView = separatorView;
    this.messageText = messageText;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyApplyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws with the message "parent" when there is no parent, since the merged views need one to
    // be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_party_apply, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPartyApplyBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // Lookups go icon_view, separator_view, message_text, button_layout, title_text. A missing
    // button_layout stops the search with id on it, and the message ends ":id/button_layout".
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      // separator_view is taken as a plain View, so any view type under that id satisfies it.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutPartyApplyBinding(rootView, iconView, separatorView, messageText, buttonLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
