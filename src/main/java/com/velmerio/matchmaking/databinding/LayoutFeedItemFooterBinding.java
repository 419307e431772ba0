/*
 * Binds the footer row of a feed item whose layout is added directly into a caller's container, so
 * that container acts as root. inflate attaches the layout's children to parent and binds against
 * parent; bind looks up icons and counts for comments, likes and shares, a divider and an actions
 * container, and throws naming the first one not found. No getRoot is offered, and all fields are
 * non-null once bound.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutFeedItemFooterBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Parameter order follows the lookups in bind, not field order; the three ImageView and three
   * TextView parameters can be swapped without a compile error, so change the constructor and its
   * call together.
   */
  private LayoutFeedItemFooterBinding(@NonNull View rootView,
      @NonNull ImageView commentIcon, @NonNull TextView commentCount, @NonNull View divider,
      @NonNull ImageView likeIcon, @NonNull ImageView shareIcon, @NonNull TextView likeCount,
      @NonNull TextView shareCount, @NonNull LinearLayout actionsContainer) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.divider = divider;
    this.likeIcon = likeIcon;
    this.likeCount = likeCount;
    this.shareCount = shareCount;
    this.shareIcon = shareIcon;
  }

  @NonNull
  public static LayoutFeedItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated views to parent, which is why parent, not a
    // separate root, is passed to bind.
    inflater.inflate(R.layout.layout_feed_item_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFeedItemFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      // R.id.divider is also the id the topic item's separator uses; lookups are scoped to
      // rootView, so the two clash only if both layouts sit under the same root.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      // share_icon is checked before like_count, so with both missing the message names
      // share_icon.
      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      return new LayoutFeedItemFooterBinding(rootView, commentIcon, commentCount, divider,
          likeIcon, shareIcon, likeCount, shareCount, actionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
