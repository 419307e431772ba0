/*
 * Holds typed references to the nine required child views of the item_comment_reply layout, whose
 * root is a LinearLayout. inflate builds the layout without attaching it, adds it to the parent
 * only on request, and passes the new root to bind. bind looks up each child by id and either
 * returns a binding or throws a NullPointerException naming the first id it could not find. All
 * fields are final, so a binding keeps the views found at bind time.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.home.ui.CollapsibleView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.SexAgeTextView;
import com.velmerio.matchmaking.user.ui.UserLevelView;

public final class ItemCommentReplyBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout, so binding a
   * view of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsibleView collapsibleView;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final UserAvatarView avatarView;

  /**
   * Bound to the tag_text id, which ItemDynamicCommentBinding stores as its secondTextView, so the
   * ordinal field names do not match across the two bindings.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final SexAgeTextView sexAgeView;

  /**
   * Bound to the tv_time id.
   */
  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final UserLevelView userLevelView;

  private ItemCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull CollapsibleView collapsibleView, @NonNull NobleLevelView nobleLevelView,
      @NonNull UserAvatarView avatarView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull SexAgeTextView sexAgeView, @NonNull TextView fourthTextView,
      @NonNull UserLevelView userLevelView) {
    this.rootView = rootView;
    this.collapsibleView = collapsibleView;
    this.nobleLevelView = nobleLevelView;
    this.avatarView = avatarView;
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
   * Passing parent with attachToRoot false lets the inflater build layout params from parent while
   * leaving the view detached; parent may be null only when attachToParent is false, since addView
   * is then called on it.
   */
  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id.
    int id;
    // id is assigned before each lookup so that a break leaves it holding the view that was
    // absent; if collapsible_view and fragment_mini_card_noble_view resolve but sdv_avatar does
    // not, control leaves the block with id equal to R.id.sdv_avatar.
    missingId: {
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

      id = R.id.tag_text;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.item_comment_reply_second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.item_comment_reply_third_text_view;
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

      return new ItemCommentReplyBinding((LinearLayout) rootView, collapsibleView, nobleLevelView,
          avatarView, firstTextView, secondTextView, thirdTextView, sexAgeView, fourthTextView,
          userLevelView);
    }
    // getResourceName turns the int into a package:type/entry name, so the message ends in
    // something like id/sdv_avatar instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
