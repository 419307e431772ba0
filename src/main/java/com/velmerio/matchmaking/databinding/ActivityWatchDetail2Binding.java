/*
 * Binds the activity_watch_detail2 layout to two fields, a LiveGuideView and a ViewPager2, under a
 * RelativeLayout root. inflate builds the tree and hands it to bind, which finds both children by
 * id. bind returns a binding only when both are present and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.watch.ui.LiveGuideView;

public final class ActivityWatchDetail2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveGuideView guideView;

  @NonNull
  public final ViewPager2 pager;

  private ActivityWatchDetail2Binding(@NonNull RelativeLayout rootView,
      @NonNull LiveGuideView guideView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.pager = pager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent; attaching is
    // done separately below only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_watch_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchDetail2Binding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // guide_view is checked before pager, so if both are missing the error names guide_view.
    missingId: {
      id = R.id.guide_view;
      LiveGuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new ActivityWatchDetail2Binding((RelativeLayout) rootView, guideView, pager);
    }
    // Example: if pager is missing, id holds R.id.pager and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
