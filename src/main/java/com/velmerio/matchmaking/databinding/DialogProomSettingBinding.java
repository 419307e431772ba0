/*
 * Wraps the dialog_proom_setting layout, which has a UserAvatarView, a title and four rows. Each
 * row pairs a divider view with a text view. inflate loads the layout under a LinearLayout root
 * and passes it to bind. bind fetches the ten children in a fixed order: avatar, title, then each
 * row's divider before its text. It builds the object only when every child is found. The first
 * absent child ends the lookups and is reported by its resource name.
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

public final class DialogProomSettingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view type from this app's avatar package, found by the avatarView id like the platform
   * views.
   */
  @NonNull
  public final UserAvatarView avatarView;

  /**
   * Bound to the settingTitleText id, not an id named titleText.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The rows are numbered one to four. Each rowN divider and rowN text field is found by an id of
   * the same name.
   */
  @NonNull
  public final View row1Divider;

  @NonNull
  public final TextView row1Text;

  @NonNull
  public final View row2Divider;

  @NonNull
  public final TextView row2Text;

  @NonNull
  public final View row3Divider;

  @NonNull
  public final TextView row3Text;

  @NonNull
  public final View row4Divider;

  @NonNull
  public final TextView row4Text;

  /**
   * Private; bind is the only caller and passes only views that were found.
   */
  private DialogProomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull UserAvatarView avatarView, @NonNull TextView titleText, @NonNull View row1Divider,
      @NonNull TextView row1Text, @NonNull View row2Divider, @NonNull TextView row2Text,
      @NonNull View row3Divider, @NonNull TextView row3Text, @NonNull View row4Divider,
      @NonNull TextView row4Text) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.row1Divider = row1Divider;
    this.row1Text = row1Text;
    this.row2Divider = row2Divider;
    this.row2Text = row2Text;
    this.row3Divider = row3Divider;
    this.row3Text = row3Text;
    this.row4Divider = row4Divider;
    this.row4Text = row4Text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot() to a container itself if it
    // needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false still applies parent's layout params, and it makes inflate
    // return the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_proom_setting, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProomSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which id is reported. If both row2Divider and row3Text are absent, the
    // break after row2Divider leaves id set to R.id.row2Divider, and row3Text is never searched.
    missingId: {
      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.settingTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row1Divider;
      View row1Divider = ViewBindings.findChildViewById(rootView, id);
      if (row1Divider == null) {
        break missingId;
      }

      id = R.id.row1Text;
      TextView row1Text = ViewBindings.findChildViewById(rootView, id);
      if (row1Text == null) {
        break missingId;
      }

      id = R.id.row2Divider;
      View row2Divider = ViewBindings.findChildViewById(rootView, id);
      if (row2Divider == null) {
        break missingId;
      }

      id = R.id.row2Text;
      TextView row2Text = ViewBindings.findChildViewById(rootView, id);
      if (row2Text == null) {
        break missingId;
      }

      id = R.id.row3Divider;
      View row3Divider = ViewBindings.findChildViewById(rootView, id);
      if (row3Divider == null) {
        break missingId;
      }

      id = R.id.row3Text;
      TextView row3Text = ViewBindings.findChildViewById(rootView, id);
      if (row3Text == null) {
        break missingId;
      }

      id = R.id.row4Divider;
      View row4Divider = ViewBindings.findChildViewById(rootView, id);
      if (row4Divider == null) {
        break missingId;
      }

      id = R.id.row4Text;
      TextView row4Text = ViewBindings.findChildViewById(rootView, id);
      if (row4Text == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException.
      return new DialogProomSettingBinding((LinearLayout) rootView, avatarView, titleText,
          row1Divider, row1Text, row2Divider, row2Text, row3Divider, row3Text, row4Divider,
          row4Text);
    }
    // getResourceName turns the int id left by the break into a readable package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
