/*
 * Binds the party screen's bottom bar layout to typed fields. inflate adds the layout's views into
 * the given parent and then passes that parent to bind. bind looks up ten required children by ID
 * and hands them to the private constructor. Because the layout is inflated straight into parent,
 * the parent itself serves as the root for every lookup. Any absent child stops binding with a
 * NullPointerException that names the missing ID.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.input.FadeRightRecycleView;

public final class LayoutPartyBottomBinding {
  /**
   * Holds the view passed to bind, which after inflate is the caller's parent rather than a
   * separately inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final FadeRightRecycleView songList;

  @NonNull
  public final ImageView settingsIcon;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private LayoutPartyBottomBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView cameraIcon, @NonNull ImageView closeIcon, @NonNull LinearLayout leftPanel,
      @NonNull ImageView micIcon, @NonNull ImageView moreIcon, @NonNull LinearLayout rightPanel,
      @NonNull ImageView sendIcon, @NonNull FadeRightRecycleView songList,
      @NonNull ImageView settingsIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cameraIcon = cameraIcon;
    this.closeIcon = closeIcon;
    this.leftPanel = leftPanel;
    this.micIcon = micIcon;
    this.moreIcon = moreIcon;
    this.rightPanel = rightPanel;
    this.sendIcon = sendIcon;
    this.songList = songList;
    this.settingsIcon = settingsIcon;
  }

  @NonNull
  public static LayoutPartyBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views under parent and returns parent, so the
    // result is not kept and lookups start from parent.
    inflater.inflate(R.layout.layout_party_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPartyBottomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each lookup runs in field order and breaks out at the first null, skipping the rest; the
    // constructor call is reached only when all ten views were found.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.bottom_left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.bottom_right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.bottom_send_icon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.song_list;
      FadeRightRecycleView songList = ViewBindings.findChildViewById(rootView, id);
      if (songList == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      return new LayoutPartyBottomBinding(rootView, avatar, cameraIcon, closeIcon, leftPanel,
          micIcon, moreIcon, rightPanel, sendIcon, songList, settingsIcon);
    }
    // Example: if avatar and camera_icon are found but close_icon is not, id still holds
    // R.id.close_icon, and getResourceName turns it into a full name of the form
    // package:id/close_icon for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
