/*
 * Binds the layout_red_package_banner layout, which provides an avatar view and a message text, to
 * a typed holder. inflate always inflates into the given parent and then binds the parent itself,
 * so the held root is the parent rather than a newly created view. bind throws a
 * NullPointerException naming the first of avatar or messageText it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class LayoutRedPackageBannerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final TextView messageText;

  private LayoutRedPackageBannerBinding(@NonNull View rootView, @NonNull UserAvatarView avatar,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.messageText = messageText;
  }

  @NonNull
  public static LayoutRedPackageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added directly into it; the explicit check
    // fails early with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and its return value is
    // not kept because the parent is what gets bound next.
    inflater.inflate(R.layout.layout_red_package_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRedPackageBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LayoutRedPackageBannerBinding(rootView, avatar, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
