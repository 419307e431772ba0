/*
 * Gives typed access to four views of the fragment_contribute_wrapper layout under a
 * RelativeLayout root. inflate builds the tree unattached, adds it to the parent only on request
 * and delegates to bind. bind queries the image, text, frame and container ids in that order and
 * throws with the name of the first id it fails to find, so it never returns a partly filled
 * instance.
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

public final class FragmentContributeWrapperBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * Holds the FrameLayout found under id activity_interact_message_content_layout.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Holds the RelativeLayout found under id rl_top_title, separate from the root kept in rootView.
   */
  @NonNull
  public final RelativeLayout container;

  private FragmentContributeWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull TextView text, @NonNull FrameLayout frame,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.frame = frame;
    this.container = container;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContributeWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the new root instead of the parent, which
    // bind needs in order to search its children.
    View root = inflater.inflate(R.layout.fragment_contribute_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributeWrapperBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.fragment_contribute_wrapper_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The id text is looked up only beneath this root, so a view with the same id elsewhere in
      // the window is not picked.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.activity_interact_message_content_layout;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.rl_top_title;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new FragmentContributeWrapperBinding((RelativeLayout) rootView, image, text, frame,
          container);
    }
    // getResourceName gives the readable name of whichever id was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
