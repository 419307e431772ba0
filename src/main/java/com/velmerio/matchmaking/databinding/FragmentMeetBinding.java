/*
 * Binds the fragment_meet layout's divider, two image views, tab strip and view pager to public
 * final fields. inflate inflates the layout unattached, adds it to the parent on request and
 * passes it to bind. bind looks up the five children in a fixed order and builds an instance only
 * when all are present. Otherwise it throws, naming the first missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;

public final class FragmentMeetBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class with the divider's id is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMeetBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView. Otherwise the parent only
    // shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The divider is found under the id fragment_main_divider_view. The search covers only the
      // views below rootView, so it succeeds only if this layout itself declares that id.
      id = R.id.fragment_main_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fragment_meet_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.fragment_meet_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.fragment_meet_tab_strip;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.fragment_meet_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached after all five lookups returned non-null, so each field is set.
      return new FragmentMeetBinding((LinearLayout) rootView, dividerView, firstImage, secondImage,
          tabStrip, viewPager);
    }
    // id holds the first id whose lookup returned null, and that name is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
