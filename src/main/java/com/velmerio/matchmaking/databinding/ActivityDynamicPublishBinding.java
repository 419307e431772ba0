/*
 * Holds the fifteen child views of the activity_dynamic_publish layout: an EditText, three
 * TextViews, four ImageViews, two dividers, two LinearLayouts, a ScrollView, a ConstraintLayout
 * and a TopBar. The inflate overloads inflate the layout without attaching it, optionally add it
 * to a parent, and then call bind. bind resolves each id in declared order and returns a binding
 * only when every view exists, throwing on the first one missing. References are final, so the
 * same view objects are used for the life of the binding.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityDynamicPublishBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * topDivider and bottomDivider are plain View references, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Looked up under publish_title_text, while publishText below uses publish_text; they are two
   * separate views.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * imageIcon1 to imageIcon4 are four separate ImageView references. In bind, the first two are
   * looked up after toolbarLayout and the last two after mediaLayout.
   */
  @NonNull
  public final ImageView imageIcon1;

  @NonNull
  public final ImageView imageIcon2;

  @NonNull
  public final TextView countText;

  /**
   * This is the only androidx widget among these fields, so it relies on the ConstraintLayout
   * library.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Found under the id publish_top_bar.
   */
  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView publishText;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final ImageView imageIcon3;

  @NonNull
  public final ImageView imageIcon4;

  /**
   * Called only from bind, after all fifteen views were found.
   */
  private ActivityDynamicPublishBinding(@NonNull RelativeLayout rootView,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull TextView titleText,
      @NonNull EditText contentEdit, @NonNull LinearLayout toolbarLayout,
      @NonNull ImageView imageIcon1, @NonNull ImageView imageIcon2, @NonNull TextView countText,
      @NonNull ConstraintLayout constraintContainer, @NonNull ScrollView scrollView,
      @NonNull TopBar topBar, @NonNull TextView publishText, @NonNull LinearLayout mediaLayout,
      @NonNull ImageView imageIcon3, @NonNull ImageView imageIcon4) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.contentEdit = contentEdit;
    this.toolbarLayout = toolbarLayout;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.countText = countText;
    this.constraintContainer = constraintContainer;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.publishText = publishText;
    this.mediaLayout = mediaLayout;
    this.imageIcon3 = imageIcon3;
    this.imageIcon4 = imageIcon4;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added with addView after
   * inflation, so inflate still returns the layout's own root.
   */
  @NonNull
  public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns null when the root is not a ViewGroup, so such a root fails at the
   * first lookup, with top_divider named.
   */
  @NonNull
  public static ActivityDynamicPublishBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if publish_text is absent, eleven views have already been found, and the break
    // discards them all before the throw names publish_text.
    missingId: {
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.publish_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_edit;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.image_icon1;
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = R.id.image_icon2;
      ImageView imageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon2 == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.publish_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.publish_text;
      TextView publishText = ViewBindings.findChildViewById(rootView, id);
      if (publishText == null) {
        break missingId;
      }

      id = R.id.media_layout;
      LinearLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.image_icon3;
      ImageView imageIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon3 == null) {
        break missingId;
      }

      id = R.id.image_icon4;
      ImageView imageIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon4 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Same-typed neighbours, such as
      // the four ImageViews, would compile if swapped and silently bind the wrong views.
      return new ActivityDynamicPublishBinding((RelativeLayout) rootView, topDivider, bottomDivider,
          titleText, contentEdit, toolbarLayout, imageIcon1, imageIcon2, countText,
          constraintContainer, scrollView, topBar, publishText, mediaLayout, imageIcon3,
          imageIcon4);
    }
    // The name comes from the root's own Resources, so the message shows the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
