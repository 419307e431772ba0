/*
 * Binds the views of the party_feed_item layout to typed fields. A caller either calls inflate,
 * which builds R.layout.party_feed_item and hands its root to bind, or calls bind directly on a
 * view that already holds this layout. bind searches below the root for fifteen required children
 * by id. It builds the object only when every child is found, and otherwise throws a
 * NullPointerException naming the first missing id. The instance then just holds those references,
 * plus the root returned by getRoot.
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

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once, so a binding keeps pointing at the same views for its whole life.
 */
public final class PartyFeedItemBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final SimpleDraweeView avatarFrame;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SimpleDraweeView giftImage;

  @NonNull
  public final SimpleDraweeView guestImage;

  @NonNull
  public final SimpleDraweeView hostImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final SimpleDraweeView roomImage;

  @NonNull
  public final RelativeLayout rankLayout;

  /**
   * Kept private and reached through getRoot; bind casts the root to RelativeLayout, so a root of
   * any other class throws ClassCastException before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private PartyFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView badgeImage, @NonNull RelativeLayout rankLayout,
      @NonNull SimpleDraweeView avatar, @NonNull SimpleDraweeView avatarFrame,
      @NonNull SimpleDraweeView bannerImage, @NonNull SimpleDraweeView coverImage,
      @NonNull SimpleDraweeView giftImage, @NonNull SimpleDraweeView guestImage,
      @NonNull SimpleDraweeView hostImage, @NonNull SimpleDraweeView roomImage,
      @NonNull TextView countText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.badgeImage = badgeImage;
    this.rankLayout = rankLayout;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.bannerImage = bannerImage;
    this.coverImage = coverImage;
    this.giftImage = giftImage;
    this.guestImage = guestImage;
    this.hostImage = hostImage;
    this.roomImage = roomImage;
    this.countText = countText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its XML
    // layout attributes. attachToRoot is false so that inflate returns the layout's own root
    // rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.party_feed_item, parent, false);
    // Because attaching happens here after inflation, a true attachToParent needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyFeedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the id of the lookup in progress, so after a break it still names the view
    // that was not found; each break skips the return and falls through to the throw.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // for an absent id; a view of the wrong class instead fails at the typed assignment.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      RelativeLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      SimpleDraweeView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.banner_image;
      SimpleDraweeView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.cover_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.gift_image;
      SimpleDraweeView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.guest_image;
      SimpleDraweeView guestImage = ViewBindings.findChildViewById(rootView, id);
      if (guestImage == null) {
        break missingId;
      }

      id = R.id.host_image;
      SimpleDraweeView hostImage = ViewBindings.findChildViewById(rootView, id);
      if (hostImage == null) {
        break missingId;
      }

      id = R.id.room_image;
      SimpleDraweeView roomImage = ViewBindings.findChildViewById(rootView, id);
      if (roomImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PartyFeedItemBinding((RelativeLayout) rootView, contentLayout, infoLayout,
          badgeImage, rankLayout, avatar, avatarFrame, bannerImage, coverImage, giftImage,
          guestImage, hostImage, roomImage, countText, subtitleText, titleText);
    }
    // Example: if content_layout, info_layout and badge_image are found but rank_layout is not, id
    // still equals R.id.rank_layout here, and getResourceName turns it into a full
    // package:type/entry name ending in id/rank_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
