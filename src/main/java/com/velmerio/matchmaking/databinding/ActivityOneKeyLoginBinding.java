/*
 * Binds the one-key login screen's views from the activity_one_key_login layout to public final
 * fields. inflate builds the tree and calls bind, which looks up thirteen required children in a
 * fixed order. If one is not found, bind throws a NullPointerException naming the first missing
 * id. The fields include a CheckBox and two SimpleDraweeViews, and all are set once in the private
 * constructor. The ConstraintLayout root is exposed through getRoot.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ActivityOneKeyLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final SimpleDraweeView iconDraweeView;

  @NonNull
  public final SimpleDraweeView backgroundDraweeView;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView phoneHintText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView otherLoginText;

  @NonNull
  public final TextView agreementText;

  /**
   * Private constructor; every argument arrives non-null because bind checks each lookup first.
   */
  private ActivityOneKeyLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View topView,
      @NonNull CheckBox agreementCheckBox, @NonNull ImageView backImage, @NonNull ImageView logoImage,
      @NonNull LinearLayout loginLayout, @NonNull View dividerView, @NonNull SimpleDraweeView iconDraweeView,
      @NonNull SimpleDraweeView backgroundDraweeView, @NonNull TextView phoneText,
      @NonNull TextView phoneHintText, @NonNull TextView loginText, @NonNull TextView otherLoginText,
      @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.topView = topView;
    this.agreementCheckBox = agreementCheckBox;
    this.backImage = backImage;
    this.logoImage = logoImage;
    this.loginLayout = loginLayout;
    this.dividerView = dividerView;
    this.iconDraweeView = iconDraweeView;
    this.backgroundDraweeView = backgroundDraweeView;
    this.phoneText = phoneText;
    this.phoneHintText = phoneHintText;
    this.loginText = loginText;
    this.otherLoginText = otherLoginText;
    this.agreementText = agreementText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyLoginBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups follow in field order; the first one that returns null breaks to the throw
    // with id still set to it.
    missingId: {
      id = R.id.top_view;
      // With View as the target type any widget matches; the typed lookups below throw
      // ClassCastException if the view found is of another class.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.agreement_check_box;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.activity_one_key_login_back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.activity_one_key_login_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.icon_drawee_view;
      // SimpleDraweeView comes from the image library imported above; a plain ImageView under this
      // id would fail the assignment with ClassCastException.
      SimpleDraweeView iconDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (iconDraweeView == null) {
        break missingId;
      }

      id = R.id.background_drawee_view;
      SimpleDraweeView backgroundDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDraweeView == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phone_hint_text;
      TextView phoneHintText = ViewBindings.findChildViewById(rootView, id);
      if (phoneHintText == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.other_login_text;
      TextView otherLoginText = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginText == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      // This is the last lookup; reaching the return below means all thirteen views exist.
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityOneKeyLoginBinding((ConstraintLayout) rootView, topView, agreementCheckBox, backImage,
          logoImage, loginLayout, dividerView, iconDraweeView, backgroundDraweeView, phoneText,
          phoneHintText, loginText, otherLoginText, agreementText);
    }
    // For example, if only phone_hint_text is absent, the nine lookups before it succeed, id
    // equals R.id.phone_hint_text, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent; parent, if given, only
    // shapes the root's layout params here.
    View root = inflater.inflate(R.layout.activity_one_key_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
