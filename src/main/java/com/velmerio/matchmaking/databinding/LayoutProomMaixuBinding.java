/*
 * Binds a layout's RecyclerView list and a text view by id, returning both or throwing with the
 * first missing id's resource name. inflate adds the layout to a parent and binds that parent.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutProomMaixuBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private LayoutProomMaixuBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @NonNull
  public static LayoutProomMaixuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up first; if it is absent the exception names proom_maixu_list and the
      // text view is not looked up.
      id = R.id.proom_maixu_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.proom_maixu_more;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The RecyclerView is only captured here; nothing in this class sets an adapter or layout
      // manager on it.
      return new LayoutProomMaixuBinding(rootView, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutProomMaixuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_proom_maixu, parent);
    return bind(parent);
  }
}
