/*
 * Gives typed access to the fragment_contact layout, a LinearLayout root holding a ViewPager and a
 * ContactTabView. inflate builds the tree unattached, adds it to the parent only on request and
 * passes it to bind. bind looks up both children by id in order and throws with the resource name
 * of the first one missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.contact.ui.ContactTabView;

/**
 * Both views are required, so an instance is only produced after both lookups succeed.
 */
public final class FragmentContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ContactTabView tabView;

  private FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager,
      @NonNull ContactTabView tabView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabView = tabView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    // Adding the root by hand, rather than through the inflater, keeps the returned view the new
    // root that bind searches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.fragment_contact_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_view;
      ContactTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails at this cast, even when both children exist.
      return new FragmentContactBinding((LinearLayout) rootView, viewPager, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
