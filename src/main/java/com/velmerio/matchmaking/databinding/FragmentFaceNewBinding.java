/*
 * Binds the fragment_face_new layout: a RelativeLayout root holding two LinearLayouts, four
 * ImageViews, a TextView and a ViewPager. inflate builds the tree and passes its root to bind.
 * bind finds the eight children in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. The fields are final, so a binding always reflects the tree it
 * was made from.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.matchmaking.R;

/**
 * Holds the root and eight children of one inflated layout. The only way to get an instance is
 * through bind or inflate.
 */
public final class FragmentFaceNewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ViewPager contentPager;

  /**
   * The parameters follow bind's lookup order, not the order of the field declarations above. Four
   * of them are ImageView, so swapping any of firstIcon through fourthIcon, here or in bind's
   * call, still compiles and silently binds the wrong icon to a field.
   */
  private FragmentFaceNewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout tabContainer,
      @NonNull ImageView firstIcon, @NonNull TextView labelText, @NonNull ImageView secondIcon,
      @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull LinearLayout bottomContainer, @NonNull ViewPager contentPager) {
    this.rootView = rootView;
    this.fourthIcon = fourthIcon;
    this.firstIcon = firstIcon;
    this.labelText = labelText;
    this.tabContainer = tabContainer;
    this.secondIcon = secondIcon;
    this.bottomContainer = bottomContainer;
    this.thirdIcon = thirdIcon;
    this.contentPager = contentPager;
  }

  /**
   * Returns the RelativeLayout passed to bind, the parent of every view held in the fields.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   * Otherwise parent may be null and the returned tree is detached.
   */
  @NonNull
  public static FragmentFaceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, so bind receives the view it casts
    // and searches. A non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_face_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run tab_container, first_icon, label_text, second_icon, third_icon, fourth_icon,
    // bottom_container, content_pager. For example, if only label_text and content_pager were
    // missing, the message would name label_text.
    missingId: {
      id = R.id.tab_container;
      // A view found under this id but of a class other than LinearLayout fails with
      // ClassCastException at this assignment, not at the null check.
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.content_pager;
      ViewPager contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentFaceNewBinding((RelativeLayout) rootView, tabContainer, firstIcon,
          labelText, secondIcon, thirdIcon, fourthIcon, bottomContainer, contentPager);
    }
    // id still holds the id of the lookup that returned null, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
