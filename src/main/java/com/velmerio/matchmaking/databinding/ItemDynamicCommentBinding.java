/*
 * Holds typed references to the thirteen required child views of the item_dynamic_comment layout,
 * a LinearLayout root that includes a nested replies container and a RecyclerView for replies.
 * inflate creates the layout detached, attaches it to the parent on request, and passes the root
 * to bind. bind resolves each child by id in a fixed order and either returns the binding or
 * throws a NullPointerException naming the first absent id. Several ids, such as collapsible_view,
 * sdv_avatar, tag_text and tv_time, are the same ones ItemCommentReplyBinding binds.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.home.ui.CollapsibleView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.SexAgeTextView;
import com.velmerio.matchmaking.user.ui.UserLevelView;

public final class ItemDynamicCommentBinding {
  /**
   * Reached through getRoot; bind casts its argument to LinearLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CollapsibleView collapsibleView;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final UserAvatarView avatarView;

  /**
   * Both repliesContainer and repliesView are required, so a layout without the replies section
   * cannot be bound.
   */
  @NonNull
  public final LinearLayout repliesContainer;

  @NonNull
  public final RecyclerView repliesView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstTextView;

  /**
   * secondTextView and thirdTextView come from tag_text and item_comment_reply_second_text_view,
   * which ItemCommentReplyBinding stores as firstTextView and secondTextView; the ordinal names
   * are shifted by one between the two bindings.
   */
  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final SexAgeTextView sexAgeView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final UserLevelView userLevelView;

  private ItemDynamicCommentBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull CollapsibleView collapsibleView, @NonNull NobleLevelView nobleLevelView,
      @NonNull UserAvatarView avatarView, @NonNull LinearLayout repliesContainer,
      @NonNull RecyclerView repliesView, @NonNull ImageView imageView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull SexAgeTextView sexAgeView,
      @NonNull TextView fourthTextView, @NonNull UserLevelView userLevelView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.collapsibleView = collapsibleView;
    this.nobleLevelView = nobleLevelView;
    this.avatarView = avatarView;
    this.repliesContainer = repliesContainer;
    this.repliesView = repliesView;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.sexAgeView = sexAgeView;
    this.fourthTextView = fourthTextView;
    this.userLevelView = userLevelView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot false keeps the view detached while still letting parent supply layout params;
   * parent must be non-null when attachToParent is true because addView is called on it.
   */
  @NonNull
  public static ItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicCommentBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id.
    int id;
    // Assigning id before every lookup lets the break carry the failing id out of the block; if
    // replies_view is absent, for instance, the first five lookups have succeeded, id equals
    // R.id.replies_view, and the image, text, sex-age, time and level lookups do not run.
    missingId: {
      id = R.id.item_dynamic_comment_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.collapsible_view;
      CollapsibleView collapsibleView = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleView == null) {
        break missingId;
      }

      id = R.id.fragment_mini_card_noble_view;
      NobleLevelView nobleLevelView = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.replies_container;
      LinearLayout repliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (repliesContainer == null) {
        break missingId;
      }

      id = R.id.replies_view;
      RecyclerView repliesView = ViewBindings.findChildViewById(rootView, id);
      if (repliesView == null) {
        break missingId;
      }

      id = R.id.item_dynamic_comment_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_dynamic_comment_first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.item_comment_reply_second_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.tv_sex_age;
      SexAgeTextView sexAgeView = ViewBindings.findChildViewById(rootView, id);
      if (sexAgeView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      UserLevelView userLevelView = ViewBindings.findChildViewById(rootView, id);
      if (userLevelView == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups returned non-null views.
      return new ItemDynamicCommentBinding((LinearLayout) rootView, dividerView, collapsibleView,
          nobleLevelView, avatarView, repliesContainer, repliesView, imageView, firstTextView,
          secondTextView, thirdTextView, sexAgeView, fourthTextView, userLevelView);
    }
    // Maps the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
