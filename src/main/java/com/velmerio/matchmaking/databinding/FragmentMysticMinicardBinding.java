/*
 * Binds four required child views of a smaller card layout, together with its RelativeLayout root,
 * into final fields. inflate builds the layout, optionally attaches it to parent and passes the
 * root to bind. bind looks up each child by id and throws with the resource name of the first one
 * missing; the private constructor runs only when all are found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

public final class FragmentMysticMinicardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final SimpleDraweeView photoImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView ageText;

  private FragmentMysticMinicardBinding(@NonNull RelativeLayout rootView,
      @NonNull UserAvatarView avatarView, @NonNull SimpleDraweeView photoImage,
      @NonNull TextView nicknameText, @NonNull TextView ageText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.photoImage = photoImage;
    this.nicknameText = nicknameText;
    this.ageText = ageText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMysticMinicardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself; a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_mystic_minicard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMysticMinicardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_mystic_minicard_avatar_view;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.fragment_mystic_minicard_photo_image;
      SimpleDraweeView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // nicknameText is filled from weight_text, and ageText below from job_text; the id, not the
      // variable name, selects the view.
      id = R.id.weight_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.job_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentMysticMinicardBinding((RelativeLayout) rootView, avatarView, photoImage,
          nicknameText, ageText);
    }
    // Reached only through a break, with id still holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
