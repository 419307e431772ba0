/*
 * Binds yule_feed_item, rooted in a RelativeLayout, to nine child views: two containers, two
 * SimpleDraweeView images, an avatar and four text fields. inflate builds the tree and may attach
 * it to a parent. bind resolves each id in field order and throws at the first absent one, so a
 * binding exists only when all nine are found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

/**
 * View binding for layout/yule_feed_item.
 */
public final class YuleFeedItemBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element has to be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two containers have different types: a RelativeLayout here and a LinearLayout in
   * layoutSecondary. The lookups assign them to matching variables, so swapping their types in the
   * layout throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutPrimary;

  @NonNull
  public final SimpleDraweeView imageSecond;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final LinearLayout layoutSecondary;

  @NonNull
  public final SimpleDraweeView imageThird;

  /**
   * Called only from bind once every lookup has returned a view, so no field is null.
   */
  private YuleFeedItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutPrimary, @NonNull SimpleDraweeView imageSecond, @NonNull UserAvatarView avatarView, @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull LinearLayout layoutSecondary, @NonNull SimpleDraweeView imageThird) {
    this.rootView = rootView;
    this.layoutPrimary = layoutPrimary;
    this.imageSecond = imageSecond;
    this.avatarView = avatarView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.layoutSecondary = layoutSecondary;
    this.imageThird = imageThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuleFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuleFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent shape the layout params.
    // Attaching happens only when attachToParent is true, and a null parent in that case makes
    // addView throw.
    View root = inflater.inflate(R.layout.yule_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuleFeedItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // Each lookup stores its id first, and the first null breaks out with that id. For example,
    // with layout_primary and image_second present but avatar_view absent, the message names
    // avatar_view and the six later ids are never searched.
    missingId: {
      id = R.id.layout_primary;
      RelativeLayout layoutPrimary = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrimary == null) {
        break missingId;
      }

      id = R.id.image_second;
      SimpleDraweeView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.layout_secondary;
      LinearLayout layoutSecondary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondary == null) {
        break missingId;
      }

      id = R.id.image_third;
      SimpleDraweeView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      // Reached only after all nine lookups pass; the cast then checks the root's type.
      return new YuleFeedItemBinding((RelativeLayout) rootView, layoutPrimary, imageSecond, avatarView, textFirst, textSecond, textThird, textFourth, layoutSecondary, imageThird);
    }
    // Converts id to its "package:id/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
