/*
 * Holds typed references to the children of the jiaoyou_feed_item layout: a content container and
 * a header container, an avatar, seven photo slots, and name, badge and time views. inflate builds
 * the RelativeLayout-rooted item, attaches it if asked, and calls bind. bind finds the fourteen
 * children in declaration order and throws with the resource name of the first one missing.
 * Several fields read ids with different names, which matters when editing the layout.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class JiaoyouFeedItemBinding {
  /**
   * The view handed to bind and returned by getRoot; it is the item to place in a list or
   * container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final UserAvatarView avatar;

  /**
   * The seven photo views are separate fields rather than an array, so code that shows fewer
   * photos must handle each slot by name. bind still requires all seven to exist in the layout.
   */
  @NonNull
  public final SimpleDraweeView photoOne;

  @NonNull
  public final SimpleDraweeView photoTwo;

  @NonNull
  public final SimpleDraweeView photoThree;

  @NonNull
  public final SimpleDraweeView photoFour;

  @NonNull
  public final SimpleDraweeView photoFive;

  @NonNull
  public final SimpleDraweeView photoSix;

  @NonNull
  public final SimpleDraweeView photoSeven;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView timeText;

  private JiaoyouFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout headerLayout,
      @NonNull UserAvatarView avatar, @NonNull SimpleDraweeView photoOne,
      @NonNull SimpleDraweeView photoTwo, @NonNull SimpleDraweeView photoThree,
      @NonNull SimpleDraweeView photoFour, @NonNull SimpleDraweeView photoFive,
      @NonNull SimpleDraweeView photoSix, @NonNull SimpleDraweeView photoSeven,
      @NonNull TextView nameText, @NonNull ImageView badgeImage, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.avatar = avatar;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoThree = photoThree;
    this.photoFour = photoFour;
    this.photoFive = photoFive;
    this.photoSix = photoSix;
    this.photoSeven = photoSeven;
    this.nameText = nameText;
    this.badgeImage = badgeImage;
    this.timeText = timeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, then adds the root to parent when attachToParent is true. A non-null parent
   * is needed in that case, because addView is called on it directly.
   */
  @NonNull
  public static JiaoyouFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jiaoyou_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiaoyouFeedItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // A failed lookup leaves this block with id holding the child that was not found. The
    // constructor is reached only when all fourteen exist.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The avatar is read from tb_header, the same id the single-group holder uses for its
      // avatar.
      id = R.id.tb_header;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.photoOne;
      SimpleDraweeView photoOne = ViewBindings.findChildViewById(rootView, id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.photoTwo;
      SimpleDraweeView photoTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoTwo == null) {
        break missingId;
      }

      id = R.id.photoThree;
      SimpleDraweeView photoThree = ViewBindings.findChildViewById(rootView, id);
      if (photoThree == null) {
        break missingId;
      }

      id = R.id.photoFour;
      SimpleDraweeView photoFour = ViewBindings.findChildViewById(rootView, id);
      if (photoFour == null) {
        break missingId;
      }

      id = R.id.photoFive;
      SimpleDraweeView photoFive = ViewBindings.findChildViewById(rootView, id);
      if (photoFive == null) {
        break missingId;
      }

      id = R.id.photoSix;
      SimpleDraweeView photoSix = ViewBindings.findChildViewById(rootView, id);
      if (photoSix == null) {
        break missingId;
      }

      id = R.id.photoSeven;
      SimpleDraweeView photoSeven = ViewBindings.findChildViewById(rootView, id);
      if (photoSeven == null) {
        break missingId;
      }

      // The name, badge and time views come from feed_name_text, my_badge and feed_time_text. A
      // missing badge is reported as my_badge, not as badgeImage.
      id = R.id.feed_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.my_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.feed_time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child lookup succeeds, so a wrong root
      // type raises a ClassCastException instead of the missing-view message.
      return new JiaoyouFeedItemBinding((RelativeLayout) rootView, contentLayout, headerLayout,
          avatar, photoOne, photoTwo, photoThree, photoFour, photoFive, photoSix, photoSeven,
          nameText, badgeImage, timeText);
    }
    // Resolves the failing id to its package:id/entry name; for example, a missing photoFive is
    // reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
