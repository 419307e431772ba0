/*
 * Binds the seventeen required views of activity_recharge under a RelativeLayout root, among them
 * seven text views, a Banner, a CardView, an EditText, a RecyclerView and a TopBar. Both inflate
 * overloads delegate to bind. bind looks up each id in the same order as the constructor
 * parameters and stops at the first one it cannot find. The result is all or nothing: either a
 * binding whose fields are all non-null, or a NullPointerException naming the missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;
import com.youth.banner.Banner;

public final class ActivityRechargeBinding {
  /**
   * Private root, returned by getRoot; the cast in bind guarantees it is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Found under the plain id banner. Only the reference is held; this class sets no adapter,
   * images or other options on it.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final EditText editText;

  /**
   * Bound without an adapter or layout manager. The caller must set both before the list can show
   * any items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final TextView seventhTextView;

  /**
   * Private, so instances come only from bind. Parameters of the same type, such as the seven
   * TextViews, must stay in the order bind passes them, or fields silently point at the wrong
   * views.
   */
  private ActivityRechargeBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull Banner banner,
      @NonNull CardView cardView, @NonNull TextView fifthTextView,
      @NonNull LinearLayout linearLayout, @NonNull TextView sixthTextView,
      @NonNull EditText editText, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView,
      @NonNull TopBar topBar, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull TextView seventhTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.banner = banner;
    this.cardView = cardView;
    this.fifthTextView = fifthTextView;
    this.linearLayout = linearLayout;
    this.sixthTextView = sixthTextView;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.topBar = topBar;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.seventhTextView = seventhTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against a container
   * and nothing is attached.
   */
  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the layout root, which bind needs. Attaching happens by
    // hand below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id whose lookup failed.
    int id;
    // Each null lookup exits this block with id holding the failed id. For example, if
    // recycler_view is absent, recharge_image_view and everything after it are never searched.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Most ids here carry a recharge_ prefix, but check_box, banner, card_view, recycler_view,
      // first_relative_layout and second_relative_layout do not. Trace a view to the layout by its
      // id, not by its field name.
      id = R.id.recharge_first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.recharge_second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.recharge_third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.recharge_fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.recharge_fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.recharge_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recharge_sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.recharge_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recharge_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recharge_topbar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.first_relative_layout;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.second_relative_layout;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.recharge_seventh_text_view;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; it throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ActivityRechargeBinding((RelativeLayout) rootView, checkBox, firstTextView,
          secondTextView, thirdTextView, fourthTextView, banner, cardView, fifthTextView,
          linearLayout, sixthTextView, editText, recyclerView, imageView, topBar, firstRelativeLayout,
          secondRelativeLayout, seventhTextView);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
