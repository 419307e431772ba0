/*
 * Binds an image view and a message text from a merge layout inflated straight into a parent.
 * inflate adds them and binds the parent, which becomes the root. bind throws naming whichever
 * view is missing first.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

/**
 * View binding for layout/layout_notice_system (a <merge> layout: inflate adds its views to the parent, which becomes the root).
 */
public final class LayoutNoticeSystemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView noticeMsg;

  private LayoutNoticeSystemBinding(@NonNull View rootView, @NonNull SimpleDraweeView imageView, @NonNull TextView noticeMsg) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.noticeMsg = noticeMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeSystemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent throws with the message "parent" before inflating, as a merge layout needs
    // one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_notice_system, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutNoticeSystemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // If image_view is missing, the search stops there and the message ends ":id/image_view" even
    // when notice_msg is absent too.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.notice_msg;
      TextView noticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsg == null) {
        break missingId;
      }

      return new LayoutNoticeSystemBinding(rootView, imageView, noticeMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
