/*
 * Holds typed references to the subtitle and title text views of a row built from
 * layout_dazhaohu_item. inflate creates the row and passes it to bind. bind looks up both text
 * views by id and throws a NullPointerException naming whichever one is missing first.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutDazhaohuItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private LayoutDazhaohuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDazhaohuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. The row is added to
    // parent afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dazhaohu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDazhaohuItemBinding bind(@NonNull View rootView) {
    int id;
    // subtitleText is checked before titleText, so a row missing both reports subtitleText. id is
    // reassigned before each lookup, so the error path always sees the id that failed.
    missingId: {
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutDazhaohuItemBinding((RelativeLayout) rootView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
