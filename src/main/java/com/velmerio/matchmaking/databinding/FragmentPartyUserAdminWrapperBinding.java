/*
 * Gives typed, final references to the tab strip, the ViewPager and three other children of the
 * fragment_party_user_admin_wrapper layout. inflate builds the tree and hands its root to bind.
 * bind finds the children by id in a fixed order and returns a binding, or throws a
 * NullPointerException naming the first id not found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;

public final class FragmentPartyUserAdminWrapperBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerSlidingTabStripEx mTabStrip;

  @NonNull
  public final ViewPager mViewPager;

  /**
   * Filled from the child whose id is imageView7; the layout must carry that id for bind to
   * succeed.
   */
  @NonNull
  public final ImageView moved;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final RelativeLayout rl;

  private FragmentPartyUserAdminWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerSlidingTabStripEx mTabStrip, @NonNull ViewPager mViewPager,
      @NonNull ImageView moved, @NonNull ImageView remove, @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.mTabStrip = mTabStrip;
    this.mViewPager = mViewPager;
    this.moved = moved;
    this.remove = remove;
    this.rl = rl;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyUserAdminWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_party_user_admin_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyUserAdminWrapperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.mTabStrip;
      PagerSlidingTabStripEx mTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (mTabStrip == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      // A failure at this step is reported as imageView7, the id, although the field it fills is
      // moved.
      id = R.id.imageView7;
      ImageView moved = ViewBindings.findChildViewById(rootView, id);
      if (moved == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      // rootView is cast only here, after all five lookups, so a root that is not a RelativeLayout
      // fails with a ClassCastException rather than the missing-view message.
      return new FragmentPartyUserAdminWrapperBinding((RelativeLayout) rootView, mTabStrip,
          mViewPager, moved, remove, rl);
    }
    // Reached only through a break, with id still holding the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
