/*
 * Gives typed access to a LinearLayout root for a feed entry: a header view, a content text, nine
 * image views, three ConstraintLayout containers, an extra LinearLayout container and a footer
 * view. inflate builds the tree and passes its root to bind, which looks up all sixteen children
 * one by one and constructs the holder only when every lookup succeeds. The first absent child
 * stops bind with a NullPointerException naming that child's resource, so all public fields are
 * non-null once a binding exists.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.home.ui.FeedItemFooterView;
import com.velmerio.matchmaking.home.ui.FeedItemHeaderView;

public final class LayoutFeedImageBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Image fields are declared in alphabetical order of their names, not numeric order, which is
   * also the lookup order in bind.
   */
  @NonNull
  public final SimpleDraweeView imageEight;

  @NonNull
  public final SimpleDraweeView imageFive;

  @NonNull
  public final SimpleDraweeView imageFour;

  @NonNull
  public final SimpleDraweeView imageNine;

  @NonNull
  public final SimpleDraweeView imageOne;

  @NonNull
  public final SimpleDraweeView imageSeven;

  @NonNull
  public final SimpleDraweeView imageSix;

  @NonNull
  public final SimpleDraweeView imageThree;

  @NonNull
  public final SimpleDraweeView imageTwo;

  /**
   * The three containers follow the same alphabetical order: one, three, two.
   */
  @NonNull
  public final ConstraintLayout containerOne;

  @NonNull
  public final ConstraintLayout containerThree;

  @NonNull
  public final ConstraintLayout containerTwo;

  /**
   * footerView and headerView are this program's own view classes, found by id like the others.
   */
  @NonNull
  public final FeedItemFooterView footerView;

  @NonNull
  public final FeedItemHeaderView headerView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout extraContainer;

  /**
   * Seventeen parameters, nine of them SimpleDraweeView and three ConstraintLayout; arguments
   * match by position only, so any reordering here must be mirrored in the call at the end of bind
   * or images will bind to the wrong fields without a compile error.
   */
  private LayoutFeedImageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageEight, @NonNull SimpleDraweeView imageFive,
      @NonNull SimpleDraweeView imageFour, @NonNull SimpleDraweeView imageNine,
      @NonNull SimpleDraweeView imageOne, @NonNull SimpleDraweeView imageSeven,
      @NonNull SimpleDraweeView imageSix, @NonNull SimpleDraweeView imageThree,
      @NonNull SimpleDraweeView imageTwo, @NonNull ConstraintLayout containerOne,
      @NonNull ConstraintLayout containerThree, @NonNull ConstraintLayout containerTwo,
      @NonNull FeedItemFooterView footerView, @NonNull FeedItemHeaderView headerView,
      @NonNull TextView contentText, @NonNull LinearLayout extraContainer) {
    this.rootView = rootView;
    this.imageEight = imageEight;
    this.imageFive = imageFive;
    this.imageFour = imageFour;
    this.imageNine = imageNine;
    this.imageOne = imageOne;
    this.imageSeven = imageSeven;
    this.imageSix = imageSix;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.containerOne = containerOne;
    this.containerThree = containerThree;
    this.containerTwo = containerTwo;
    this.footerView = footerView;
    this.headerView = headerView;
    this.contentText = contentText;
    this.extraContainer = extraContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; true for attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_feed_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Images are checked in alphabetical order of their names: if image_two and image_eight are
      // both absent, the message names image_eight, since it is checked first.
      id = R.id.image_eight;
      SimpleDraweeView imageEight = ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.image_five;
      SimpleDraweeView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.image_four;
      SimpleDraweeView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_nine;
      SimpleDraweeView imageNine = ViewBindings.findChildViewById(rootView, id);
      if (imageNine == null) {
        break missingId;
      }

      id = R.id.image_one;
      SimpleDraweeView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_seven;
      SimpleDraweeView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.image_six;
      SimpleDraweeView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.image_three;
      SimpleDraweeView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_two;
      SimpleDraweeView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // Containers come after all nine images, so a missing image is reported before any missing
      // container.
      id = R.id.container_one;
      ConstraintLayout containerOne = ViewBindings.findChildViewById(rootView, id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.container_three;
      ConstraintLayout containerThree = ViewBindings.findChildViewById(rootView, id);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.container_two;
      ConstraintLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerTwo == null) {
        break missingId;
      }

      // The lookup is generic, so a view with this id but of another class would make the
      // assignment throw ClassCastException rather than return null.
      id = R.id.footer_view;
      FeedItemFooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_view;
      FeedItemHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // contentText uses the camelCase id R.id.contentText, unlike the underscored ids around it.
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.extra_container;
      LinearLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the argument list must stay in the constructor's
      // parameter order.
      return new LayoutFeedImageBinding((LinearLayout) rootView, imageEight, imageFive, imageFour,
          imageNine, imageOne, imageSeven, imageSix, imageThree, imageTwo, containerOne,
          containerThree, containerTwo, footerView, headerView, contentText, extraContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
