/*
 * Binds the layout_search_result_item layout, a ConstraintLayout root whose children include an
 * avatar, name, sign and distance texts, a SexAgeTextView, a UserLevelView, a NobleLevelView, an
 * info LinearLayout and a divider. inflate creates the tree detached, optionally attaches it, and
 * passes it to bind. bind fetches each of the nine children by ID and builds the binding only when
 * all are found. A missing one ends the search with a NullPointerException carrying that view's
 * resource name.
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

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.SexAgeTextView;
import com.velmerio.matchmaking.user.ui.UserLevelView;

public final class LayoutSearchResultItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final TextView signText;

  @NonNull
  public final SexAgeTextView sexAgeText;

  @NonNull
  public final UserLevelView userLevel;

  private LayoutSearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarView avatar, @NonNull View divider, @NonNull TextView distanceText,
      @NonNull LinearLayout infoContainer, @NonNull TextView nameText,
      @NonNull NobleLevelView nobleLevel, @NonNull TextView signText,
      @NonNull SexAgeTextView sexAgeText, @NonNull UserLevelView userLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
    this.distanceText = distanceText;
    this.infoContainer = infoContainer;
    this.nameText = nameText;
    this.nobleLevel = nobleLevel;
    this.signText = signText;
    this.sexAgeText = sexAgeText;
    this.userLevel = userLevel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is what
    // bind needs for its cast and searches.
    View root = inflater.inflate(R.layout.layout_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error code below, skipping
    // the remaining searches.
    missingId: {
      // The search starts with infoContainer and ends with userLevel, independent of constructor
      // order. If divider and signText were both missing, the message would name divider since it
      // is looked up first.
      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.nobleLevel;
      NobleLevelView nobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = R.id.sexAgeText;
      SexAgeTextView sexAgeText = ViewBindings.findChildViewById(rootView, id);
      if (sexAgeText == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.signText;
      TextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.userLevel;
      UserLevelView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      // Every child is non-null here, matching the NonNull annotations on the fields; the root
      // must be a ConstraintLayout for the cast to succeed.
      return new LayoutSearchResultItemBinding((ConstraintLayout) rootView, avatar, divider,
          distanceText, infoContainer, nameText, nobleLevel, signText, sexAgeText, userLevel);
    }
    // The message is built from the resource's full name rather than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
