/*
 * Gives typed, final references to five children of the fragment_party_kickeduser_wrapper layout.
 * inflate builds the tree and hands its root to bind, which finds each child by id in a fixed
 * order and returns a binding, or throws a NullPointerException naming the first id not found.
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

public final class FragmentPartyKickeduserWrapperBinding {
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

  /**
   * The only field not also bound by FragmentPartyUserWrapperBinding; it is looked up last, so its
   * absence is reported only once the other four children exist.
   */
  @NonNull
  public final TextView option;

  private FragmentPartyKickeduserWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView7, @NonNull TextView mType, @NonNull FrameLayout partyLpulse,
      @NonNull RelativeLayout rl, @NonNull TextView option) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.mType = mType;
    this.partyLpulse = partyLpulse;
    this.rl = rl;
    this.option = option;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyKickeduserWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs;
    // attaching follows by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_party_kickeduser_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyKickeduserWrapperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      // If both mType and option were missing, only mType would be named, since the search stops
      // at the first null.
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

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all lookups, so a root of another type throws a
      // ClassCastException only once every child was found.
      return new FragmentPartyKickeduserWrapperBinding((RelativeLayout) rootView, imageView7, mType,
          partyLpulse, rl, option);
    }
    // Converts the failed id into its resource name for the message; the exception takes the place
    // of any partial result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
