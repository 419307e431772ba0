/*
 * Binds the item_user_level layout by inflating it directly into a required parent and then
 * treating that parent as the root. The holder's rootView is therefore the container rather than a
 * view of its own. bind looks up four children by id in order and throws with the resource name of
 * the first one missing. There is no getRoot and no way to inflate detached.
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

public final class ItemUserLevelBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView descText;

  private ItemUserLevelBinding(@NonNull View rootView, @NonNull TextView nameText,
      @NonNull SimpleDraweeView iconView, @NonNull TextView levelText,
      @NonNull TextView descText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.iconView = iconView;
    this.levelText = levelText;
    this.descText = descText;
  }

  /**
   * parent is required because inflate with a non-null root and no attach flag adds the layout's
   * views to that root. A null parent fails here with the message parent.
   */
  @NonNull
  public static ItemUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_user_level, parent);
    // The parent, not an inflated view, becomes the bind root, so every lookup below searches the
    // whole container.
    return bind(parent);
  }

  @NonNull
  public static ItemUserLevelBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // nameText comes from level_name_text, not from an id named nameText.
      id = R.id.level_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.iconView;
      SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so a root of any View type is accepted.
      return new ItemUserLevelBinding(rootView, nameText, iconView, levelText, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
