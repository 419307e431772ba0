/*
 * Binds the activity_verify_setting layout to fields: three VerifySettingItemView rows and a
 * TopBar under a RelativeLayout root. inflate builds the tree and hands the root to bind, which
 * finds each child by id and builds the binding only when all four exist. If any child is missing,
 * bind throws a NullPointerException that names the absent id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.setting.view.VerifySettingItemView;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityVerifySettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerifySettingItemView nameItem;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final VerifySettingItemView cardItem;

  @NonNull
  public final VerifySettingItemView faceItem;

  private ActivityVerifySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull VerifySettingItemView nameItem, @NonNull TopBar topBar,
      @NonNull VerifySettingItemView cardItem, @NonNull VerifySettingItemView faceItem) {
    this.rootView = rootView;
    this.nameItem = nameItem;
    this.topBar = topBar;
    this.cardItem = cardItem;
    this.faceItem = faceItem;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; if attachToParent is
    // true, the root is added to parent next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_verify_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifySettingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each id is stored in id before its lookup, so a break leaves the failing id there. The order
    // decides which view is reported when more than one is missing.
    missingId: {
      id = R.id.name_item;
      VerifySettingItemView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      // The field is named topBar but is bound from verify_setting_top_bar, so field names and
      // layout ids do not map one to one.
      id = R.id.verify_setting_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.card_item;
      VerifySettingItemView cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.face_item;
      VerifySettingItemView faceItem = ViewBindings.findChildViewById(rootView, id);
      if (faceItem == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast here assumes the root is a
      // RelativeLayout.
      return new ActivityVerifySettingBinding((RelativeLayout) rootView, nameItem, topBar, cardItem,
          faceItem);
    }
    // Example: if card_item is absent, id holds R.id.card_item, and getResourceName puts its full
    // resource name into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
