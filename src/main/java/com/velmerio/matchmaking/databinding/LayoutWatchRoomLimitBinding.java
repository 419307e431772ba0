/*
 * Binds the limit and count text views of a layout whose children are inflated directly into a
 * caller-supplied parent, so the parent is the root that bind searches. inflate requires a
 * non-null parent, attaches the layout to it and then binds. bind throws naming the first of the
 * two ids it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutWatchRoomLimitBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView countText;

  private LayoutWatchRoomLimitBinding(@NonNull View rootView, @NonNull TextView limitText,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.limitText = limitText;
    this.countText = countText;
  }

  @NonNull
  public static LayoutWatchRoomLimitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_watch_room_limit, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWatchRoomLimitBinding bind(@NonNull View rootView) {
    int id;
    // limit_text is checked before count_text, so when both are absent the error names limit_text.
    missingId: {
      id = R.id.limit_text;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new LayoutWatchRoomLimitBinding(rootView, limitText, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
