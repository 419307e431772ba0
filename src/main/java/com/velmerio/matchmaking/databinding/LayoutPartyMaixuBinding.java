/*
 * Binds the layout_party_maixu layout, giving typed access to its RecyclerView list, title text
 * and RelativeLayout container. inflate adds the layout's views into parent and binds from parent
 * itself, so the stored root is that parent. bind looks up the three children by ID and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutPartyMaixuBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout container;

  private LayoutPartyMaixuBinding(@NonNull View rootView, @NonNull RecyclerView list,
      @NonNull TextView titleText, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.list = list;
    this.titleText = titleText;
    this.container = container;
  }

  @NonNull
  public static LayoutPartyMaixuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the returned view is not kept and
    // lookups start from parent.
    inflater.inflate(R.layout.layout_party_maixu, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPartyMaixuBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order list, title, container. A break leaves id at the first missing
    // view, for example R.id.maixu_title_text when only the list is present.
    missingId: {
      id = R.id.maixu_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.maixu_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.maixu_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new LayoutPartyMaixuBinding(rootView, list, titleText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
