/*
 * Binds the CP panel layout, which holds four middle item views, four small item views, two big
 * item views, a LinearLayout and four text views: fifteen child views in all. inflate attaches the
 * layout into the supplied parent and binds against it. bind resolves each id in the order the
 * fields are declared and throws on the first missing one, so a returned binding has all fifteen
 * fields set. The custom item views are only located and stored here.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpBigItemView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpMiddleItemView;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpSmallItemView;

public final class LayoutMeetroomCpBinding {
  /**
   * The view bind searched. With inflate it is the caller's parent, not a freshly inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MeetRoomCpMiddleItemView middleItemOne;

  @NonNull
  public final MeetRoomCpMiddleItemView middleItemTwo;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final MeetRoomCpMiddleItemView middleItemThree;

  @NonNull
  public final MeetRoomCpMiddleItemView middleItemFour;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final MeetRoomCpSmallItemView smallItemOne;

  @NonNull
  public final MeetRoomCpSmallItemView smallItemTwo;

  @NonNull
  public final MeetRoomCpSmallItemView smallItemThree;

  @NonNull
  public final MeetRoomCpSmallItemView smallItemFour;

  /**
   * The only plain container among the bound views, found by a layout-prefixed id, while the item
   * views use short ids such as big_item_one.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final MeetRoomCpBigItemView bigItemOne;

  @NonNull
  public final MeetRoomCpBigItemView bigItemTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  /**
   * Parameter order follows the field order. Many parameters share a type, so swapping two middle,
   * small or big items would still compile; the call in bind must keep this order.
   */
  private LayoutMeetroomCpBinding(@NonNull View rootView,
      @NonNull MeetRoomCpMiddleItemView middleItemOne,
      @NonNull MeetRoomCpMiddleItemView middleItemTwo, @NonNull TextView titleOne,
      @NonNull MeetRoomCpMiddleItemView middleItemThree,
      @NonNull MeetRoomCpMiddleItemView middleItemFour, @NonNull TextView titleTwo,
      @NonNull MeetRoomCpSmallItemView smallItemOne,
      @NonNull MeetRoomCpSmallItemView smallItemTwo,
      @NonNull MeetRoomCpSmallItemView smallItemThree,
      @NonNull MeetRoomCpSmallItemView smallItemFour, @NonNull LinearLayout listLayout,
      @NonNull MeetRoomCpBigItemView bigItemOne, @NonNull MeetRoomCpBigItemView bigItemTwo,
      @NonNull TextView labelOne, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.middleItemOne = middleItemOne;
    this.middleItemTwo = middleItemTwo;
    this.titleOne = titleOne;
    this.middleItemThree = middleItemThree;
    this.middleItemFour = middleItemFour;
    this.titleTwo = titleTwo;
    this.smallItemOne = smallItemOne;
    this.smallItemTwo = smallItemTwo;
    this.smallItemThree = smallItemThree;
    this.smallItemFour = smallItemFour;
    this.listLayout = listLayout;
    this.bigItemOne = bigItemOne;
    this.bigItemTwo = bigItemTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  /**
   * Puts the layout's views into parent and binds against parent, so every lookup searches the
   * parent's whole subtree. That includes views that were there before this call.
   */
  @NonNull
  public static LayoutMeetroomCpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so this explicit test is what stops a null parent
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to parent. A second call on the same parent adds duplicates,
    // and lookups then return the first match.
    inflater.inflate(R.layout.layout_meetroom_cp, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMeetroomCpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With fifteen lookups, a layout missing both big_item_two and label_one reports only
    // big_item_two. The block exits at the thirteenth lookup before label_one is tried, so fixing
    // one missing id can reveal the next.
    missingId: {
      id = R.id.middle_item_one;
      // The generic lookup is cast on assignment. A view under middle_item_one of another class
      // throws ClassCastException here rather than giving a null result.
      MeetRoomCpMiddleItemView middleItemOne = ViewBindings.findChildViewById(rootView, id);
      if (middleItemOne == null) {
        break missingId;
      }

      id = R.id.middle_item_two;
      MeetRoomCpMiddleItemView middleItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (middleItemTwo == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.middle_item_three;
      MeetRoomCpMiddleItemView middleItemThree = ViewBindings.findChildViewById(rootView, id);
      if (middleItemThree == null) {
        break missingId;
      }

      id = R.id.middle_item_four;
      MeetRoomCpMiddleItemView middleItemFour = ViewBindings.findChildViewById(rootView, id);
      if (middleItemFour == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.small_item_one;
      MeetRoomCpSmallItemView smallItemOne = ViewBindings.findChildViewById(rootView, id);
      if (smallItemOne == null) {
        break missingId;
      }

      id = R.id.small_item_two;
      MeetRoomCpSmallItemView smallItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (smallItemTwo == null) {
        break missingId;
      }

      id = R.id.small_item_three;
      MeetRoomCpSmallItemView smallItemThree = ViewBindings.findChildViewById(rootView, id);
      if (smallItemThree == null) {
        break missingId;
      }

      id = R.id.small_item_four;
      MeetRoomCpSmallItemView smallItemFour = ViewBindings.findChildViewById(rootView, id);
      if (smallItemFour == null) {
        break missingId;
      }

      id = R.id.layout_meetroom_cp_list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.big_item_one;
      MeetRoomCpBigItemView bigItemOne = ViewBindings.findChildViewById(rootView, id);
      if (bigItemOne == null) {
        break missingId;
      }

      id = R.id.big_item_two;
      MeetRoomCpBigItemView bigItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (bigItemTwo == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, and every one has passed its null check above.
      return new LayoutMeetroomCpBinding(rootView, middleItemOne, middleItemTwo, titleOne,
          middleItemThree, middleItemFour, titleTwo, smallItemOne, smallItemTwo, smallItemThree,
          smallItemFour, listLayout, bigItemOne, bigItemTwo, labelOne, labelTwo);
    }
    // Resolves the failed id to its resource name, e.g. a name ending in id/big_item_two for the
    // case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
