/*
 * Binds the five required children of the item_couple_gift layout after inflating it directly into
 * a caller's parent. Here inflate creates no separate root: the layout's content joins parent, and
 * bind then searches parent's children, so rootView ends up being that parent. bind returns a
 * binding only when all five ids resolve; otherwise it throws naming the first one not found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.couple.CoupleTagView;

public final class ItemCoupleGiftBinding {
  /**
   * Whatever view bind received; through inflate this is the caller's parent, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final CoupleTagView coupleTagView;

  private ItemCoupleGiftBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView, @NonNull TextView timeView,
      @NonNull CoupleTagView coupleTagView) {
    this.rootView = rootView;
    this.divider = divider;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.timeView = timeView;
    this.coupleTagView = coupleTagView;
  }

  @NonNull
  public static ItemCoupleGiftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked up front, so a null parent throws NullPointerException with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag the inflater attaches to parent and returns parent,
    // so the return value is dropped and parent goes to bind.
    inflater.inflate(R.layout.item_couple_gift, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemCoupleGiftBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_couple_gift_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_couple_gift_avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.item_couple_gift_name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.item_couple_gift_time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.couple_tag_view;
      CoupleTagView coupleTagView = ViewBindings.findChildViewById(rootView, id);
      if (coupleTagView == null) {
        break missingId;
      }

      return new ItemCoupleGiftBinding(rootView, divider, avatarView, nameView, timeView,
          coupleTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
