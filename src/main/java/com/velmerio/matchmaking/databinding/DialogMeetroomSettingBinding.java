/*
 * Binds the dialog_meetroom_setting layout into one object with a public field for each of its
 * eight required child views, so callers reach them without repeated lookups. Both inflate
 * overloads build the layout and pass its root to bind. bind finds the children by id in a fixed
 * order, then either builds the binding or throws with the name of the first id that was not
 * found. The root must be a LinearLayout, and the binding holds only view references.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;

/**
 * Instances come only from bind, so once a binding exists every field is non-null.
 */
public final class DialogMeetroomSettingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView footerText;

  private DialogMeetroomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull UserAvatarView avatar, @NonNull TextView titleText, @NonNull View topDivider,
      @NonNull TextView subtitleText, @NonNull View middleDivider, @NonNull TextView valueText,
      @NonNull View bottomDivider, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.titleText = titleText;
    this.topDivider = topDivider;
    this.subtitleText = subtitleText;
    this.middleDivider = middleDivider;
    this.valueText = valueText;
    this.bottomDivider = bottomDivider;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetroomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // else adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetroomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent. Attaching is done by hand below, so bind always gets the layout's own root. If
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_meetroom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetroomSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A failed lookup breaks out of this block straight to the throw and skips the later lookups.
    // The binding is returned from inside the block only when all eight views were found.
    missingId: {
      id = R.id.proom_setting_avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.proom_setting_nickname;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dialog_meetroom_setting_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.dialog_meetroom_setting_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.middle_divider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.dialog_meetroom_setting_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.dialog_meetroom_setting_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. It throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogMeetroomSettingBinding((LinearLayout) rootView, avatar, titleText,
          topDivider, subtitleText, middleDivider, valueText, bottomDivider, footerText);
    }
    // For example, if the nickname lookup fails, id still holds R.id.proom_setting_nickname, and
    // getResourceName turns it into a name of the form package:id/proom_setting_nickname for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
