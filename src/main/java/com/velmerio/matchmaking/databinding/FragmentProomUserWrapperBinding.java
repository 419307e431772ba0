/*
 * Gives typed, final references to four children of the fragment_proom_user_wrapper layout, using
 * the same ids, types and lookup order as FragmentPartyUserWrapperBinding. inflate builds the tree
 * and hands its root to bind, which returns a binding or throws a NullPointerException naming the
 * first id not found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class FragmentProomUserWrapperBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView mType;

  @NonNull
  public final FrameLayout partyLpulse;

  @NonNull
  public final RelativeLayout rl;

  private FragmentProomUserWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView7, @NonNull TextView mType, @NonNull FrameLayout partyLpulse,
      @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.mType = mType;
    this.partyLpulse = partyLpulse;
    this.rl = rl;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProomUserWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root; attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_proom_user_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProomUserWrapperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // imageView7 is checked first, so a layout lacking every child is reported under imageView7
      // alone.
      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.mType;
      TextView mType = ViewBindings.findChildViewById(rootView, id);
      if (mType == null) {
        break missingId;
      }

      id = R.id.party_lpulse;
      FrameLayout partyLpulse = ViewBindings.findChildViewById(rootView, id);
      if (partyLpulse == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout here, after the lookups, means a wrong root type
      // surfaces as a ClassCastException rather than the missing-view message.
      return new FragmentProomUserWrapperBinding((RelativeLayout) rootView, imageView7, mType,
          partyLpulse, rl);
    }
    // Reached only through a break, with id still holding the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
