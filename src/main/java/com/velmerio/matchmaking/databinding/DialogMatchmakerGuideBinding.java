/*
 * Binds the dialog_matchmaker_guide layout, with a FrameLayout root, to two images and three
 * texts. inflate creates the tree and defers to bind. bind resolves each child in order and
 * throws, naming the first id it cannot find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class DialogMatchmakerGuideBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final TextView titleText;

  /**
   * The arguments mix ImageView and TextView in lookup order. bodyText and titleText share a type,
   * so swapping them would compile but fill the wrong fields.
   */
  private DialogMatchmakerGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView actionButton,
      @NonNull ImageView secondaryImage, @NonNull TextView bodyText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.secondaryImage = secondaryImage;
    this.bodyText = bodyText;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a root with no parent layout params and no attachment.
   */
  @NonNull
  public static DialogMatchmakerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchmakerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is attached below only on request.
    View root = inflater.inflate(R.layout.dialog_matchmaker_guide, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchmakerGuideBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Every null lookup breaks out here, leaving id at the view that was missing.
    missingId: {
      // The two images and the title use guide-specific ids, guide_icon_image and
      // guide_title_text, which differ from their field names.
      id = R.id.guide_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.guide_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new DialogMatchmakerGuideBinding((FrameLayout) rootView, iconImage, actionButton,
          secondaryImage, bodyText, titleText);
    }
    // Example: with body_text missing, the message ends with a name of the form
    // package:id/body_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
