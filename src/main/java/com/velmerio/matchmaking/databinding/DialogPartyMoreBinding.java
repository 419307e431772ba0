/*
 * Binds the dialog_party_more layout, a RelativeLayout root, into a LinearLayout list container
 * and two LiveMoreItem views. inflate builds the layout and passes its root to bind. bind looks up
 * the three ids in order and returns a binding only when all are found; otherwise it throws naming
 * the first missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.live.ui.LiveMoreItem;

public final class DialogPartyMoreBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LiveMoreItem firstItem;

  @NonNull
  public final LiveMoreItem secondItem;

  private DialogPartyMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout listLayout, @NonNull LiveMoreItem firstItem,
      @NonNull LiveMoreItem secondItem) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The later addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_party_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartyMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any null lookup jumps to the throw and skips the remaining lookups and the return.
    missingId: {
      id = R.id.dialog_party_more_list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The two items are looked up from rootView and not from listLayout, so they only need to be
      // somewhere under the root.
      id = R.id.dialog_party_more_first_item;
      LiveMoreItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.dialog_party_more_second_item;
      LiveMoreItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DialogPartyMoreBinding((RelativeLayout) rootView, listLayout, firstItem,
          secondItem);
    }
    // For example, if the second item is missing, id is R.id.dialog_party_more_second_item, and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
