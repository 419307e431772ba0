/*
 * Binds the activity_withdraw layout to thirteen typed fields under a RelativeLayout root. The
 * fields cover a CheckBox, several TextViews, an EditText, two LinearLayouts, three MineItemView
 * rows and a TopBar. inflate builds the view tree and passes its root to bind. bind looks up every
 * child by id in one fixed sequence and builds the binding only when all thirteen exist. A missing
 * child ends bind with a NullPointerException naming that id, so callers either get every field or
 * none.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.MineItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityWithdrawBinding {
  /**
   * Private root returned by getRoot; bind casts the given view to RelativeLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final MineItemView accountItem;

  @NonNull
  public final TextView amountHint;

  /**
   * Bound from the withdraw_container id, not an id matching the field name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView withdrawTipText;

  @NonNull
  public final MineItemView bankItem;

  /**
   * Bound from withdraw_top_bar; as with container, the field name and layout id differ.
   */
  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final EditText amountInput;

  /**
   * A second LinearLayout, bound from footer_container, distinct from container above.
   */
  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final MineItemView alipayItem;

  private ActivityWithdrawBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView balanceText,
      @NonNull MineItemView accountItem, @NonNull TextView amountHint,
      @NonNull LinearLayout container, @NonNull TextView withdrawTipText,
      @NonNull MineItemView bankItem, @NonNull TopBar topBar, @NonNull TextView feeText,
      @NonNull TextView limitText, @NonNull EditText amountInput,
      @NonNull LinearLayout footerContainer, @NonNull MineItemView alipayItem) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.balanceText = balanceText;
    this.accountItem = accountItem;
    this.amountHint = amountHint;
    this.container = container;
    this.withdrawTipText = withdrawTipText;
    this.bankItem = bankItem;
    this.topBar = topBar;
    this.feeText = feeText;
    this.limitText = limitText;
    this.amountInput = amountInput;
    this.footerContainer = footerContainer;
    this.alipayItem = alipayItem;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects; the parent
    // only shapes its layout params here.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      // Runs only for a true flag, so parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run top to bottom, and the first null breaks out of the block. With thirteen views,
    // this order decides which id is reported when several are missing: always the earliest absent
    // one in this sequence.
    missingId: {
      id = R.id.agree_checkbox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.account_item;
      MineItemView accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }

      id = R.id.amount_hint;
      TextView amountHint = ViewBindings.findChildViewById(rootView, id);
      if (amountHint == null) {
        break missingId;
      }

      id = R.id.withdraw_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.withdraw_tip_text;
      TextView withdrawTipText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTipText == null) {
        break missingId;
      }

      id = R.id.bank_item;
      MineItemView bankItem = ViewBindings.findChildViewById(rootView, id);
      if (bankItem == null) {
        break missingId;
      }

      // Example: if agree_checkbox through bank_item are all found but withdraw_top_bar is
      // missing, the break fires here with id set to R.id.withdraw_top_bar. The remaining five
      // lookups are skipped, and the message names withdraw_top_bar.
      id = R.id.withdraw_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.limit_text;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.alipay_item;
      MineItemView alipayItem = ViewBindings.findChildViewById(rootView, id);
      if (alipayItem == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; constructor arguments follow the same
      // order as the lookups above.
      return new ActivityWithdrawBinding((RelativeLayout) rootView, agreeCheckBox, balanceText,
          accountItem, amountHint, container, withdrawTipText, bankItem, topBar, feeText, limitText,
          amountInput, footerContainer, alipayItem);
    }
    // getResourceName maps the stored id to its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
