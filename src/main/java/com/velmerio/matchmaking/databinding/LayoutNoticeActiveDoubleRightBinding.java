/*
 * Gives typed access to a content layout, three image views and two text views that a merge layout
 * places directly into a caller's parent. Control runs from inflate, which adds the views to the
 * parent, into bind, which looks each view up under the parent. The binding exists only if all six
 * views are found. A missing view ends in a NullPointerException naming its id, rather than in a
 * partial binding.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

/**
 * View binding for layout/layout_notice_active_double_right (a <merge> layout: inflate adds its views to the parent, which becomes the root).
 */
public final class LayoutNoticeActiveDoubleRightBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SimpleDraweeView photo1;

  @NonNull
  public final SimpleDraweeView photo2;

  @NonNull
  public final SimpleDraweeView photo3;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView noticeMsg;

  private LayoutNoticeActiveDoubleRightBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout, @NonNull SimpleDraweeView photo1, @NonNull SimpleDraweeView photo2, @NonNull SimpleDraweeView photo3, @NonNull TextView titleText, @NonNull TextView noticeMsg) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.titleText = titleText;
    this.noticeMsg = noticeMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeActiveDoubleRightBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout has no root to return, so inflation needs a parent; a null one throws here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_notice_active_double_right, parent);
    // bind receives the parent, so bind can also be used directly on any view that already
    // contains these ids.
    return bind(parent);
  }

  @NonNull
  public static LayoutNoticeActiveDoubleRightBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // Lookups run content_layout, photo1, photo2, photo3, title_text, notice_msg. The first null
    // breaks out with id still holding that entry. A missing photo1 gives a message ending
    // ":id/photo1" even if later views are also missing.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.photo1;
      SimpleDraweeView photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo2;
      SimpleDraweeView photo2 = ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.photo3;
      SimpleDraweeView photo3 = ViewBindings.findChildViewById(rootView, id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.notice_msg;
      TextView noticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsg == null) {
        break missingId;
      }

      return new LayoutNoticeActiveDoubleRightBinding(rootView, contentLayout, photo1, photo2, photo3, titleText, noticeMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
