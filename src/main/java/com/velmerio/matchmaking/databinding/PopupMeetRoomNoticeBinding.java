/*
 * Binds the popup_meet_room_notice layout, exposing its notice TextView and notice LinearLayout
 * under a FrameLayout root. bind looks up notice_text before notice_layout, so if both are missing
 * the error names notice_text.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class PopupMeetRoomNoticeBinding {
  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView noticeText;

  @NonNull
  private final FrameLayout rootView;

  private PopupMeetRoomNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView noticeText, @NonNull LinearLayout noticeLayout) {
    this.rootView = rootView;
    this.noticeText = noticeText;
    this.noticeLayout = noticeLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMeetRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null, since
    // the view is added to it afterwards.
    View root = inflater.inflate(R.layout.popup_meet_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMeetRoomNoticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.notice_text;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      // The constructor takes the text before the layout, matching the lookup order, and the root
      // must be a FrameLayout for the cast to pass.
      return new PopupMeetRoomNoticeBinding((FrameLayout) rootView, noticeText, noticeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
