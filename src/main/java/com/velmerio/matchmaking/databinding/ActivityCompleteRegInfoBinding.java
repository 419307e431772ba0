/*
 * Binds the sixteen child views of the activity_complete_reg_info layout into final fields, so
 * they can be used without further lookups. Callers get an instance through inflate, which
 * inflates and then delegates to bind, or through bind on a root they already hold. bind checks
 * each id in order and either returns a fully populated binding or throws, naming the first id it
 * could not find. Several fields are named differently from the ids they hold, so bind is the
 * place to check which view a field refers to.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ActivityCompleteRegInfoBinding {
  /**
   * This is the private RelativeLayout root returned by getRoot; bind's cast requires the layout's
   * top view to be this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final ImageView avatarBadge;

  /**
   * Holds the view with id info_row_layout, not row_layout1.
   */
  @NonNull
  public final LinearLayout rowLayout1;

  @NonNull
  public final TextView nameText;

  /**
   * Holds the view with id row_layout1. From here to rowLayout7, each field's number is one higher
   * than its id's number, so rowLayout4 is row_layout3 and rowLayout7 is row_layout6.
   */
  @NonNull
  public final RelativeLayout rowLayout2;

  @NonNull
  public final LinearLayout rowLayout3;

  @NonNull
  public final RelativeLayout rowLayout4;

  @NonNull
  public final LinearLayout rowLayout5;

  @NonNull
  public final LinearLayout rowLayout6;

  /**
   * Holds the view with id answer_edit; this layout has no input_edit lookup.
   */
  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout rowLayout7;

  @NonNull
  public final TextView footerText;

  /**
   * Called only from bind, once all sixteen lookups have returned non-null views.
   */
  private ActivityCompleteRegInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout headerLayout,
      @NonNull TextView titleText, @NonNull RelativeLayout avatarLayout,
      @NonNull SimpleDraweeView avatarImage, @NonNull ImageView avatarBadge,
      @NonNull LinearLayout rowLayout1, @NonNull TextView nameText,
      @NonNull RelativeLayout rowLayout2, @NonNull LinearLayout rowLayout3,
      @NonNull RelativeLayout rowLayout4, @NonNull LinearLayout rowLayout5,
      @NonNull LinearLayout rowLayout6, @NonNull EditText inputEdit,
      @NonNull LinearLayout rowLayout7, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.avatarLayout = avatarLayout;
    this.avatarImage = avatarImage;
    this.avatarBadge = avatarBadge;
    this.rowLayout1 = rowLayout1;
    this.nameText = nameText;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.inputEdit = inputEdit;
    this.rowLayout7 = rowLayout7;
    this.footerText = footerText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteRegInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it. The
   * layout is inflated detached first, so the returned root is the layout's own RelativeLayout.
   */
  @NonNull
  public static ActivityCompleteRegInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complete_reg_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups below decides which id is reported when more than one view is missing:
   * only the first one is named.
   */
  @NonNull
  public static ActivityCompleteRegInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if avatar_badge is missing, the break leaves id as R.id.avatar_badge, so the
    // message names that id even though five views before it were found.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.info_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.info_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.info_avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_badge;
      ImageView avatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (avatarBadge == null) {
        break missingId;
      }

      id = R.id.info_row_layout;
      LinearLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.info_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This RelativeLayout is stored in the field rowLayout2, although its id is row_layout1.
      id = R.id.row_layout1;
      RelativeLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.row_layout2;
      LinearLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.row_layout3;
      RelativeLayout rowLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = R.id.row_layout4;
      LinearLayout rowLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = R.id.row_layout5;
      LinearLayout rowLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout6 == null) {
        break missingId;
      }

      // The EditText found here goes into the field inputEdit.
      id = R.id.answer_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.row_layout6;
      LinearLayout rowLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout7 == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The field order in this call must match the constructor's parameter order. Several
      // neighbours share a type, such as the LinearLayout rows, so a swap would still compile and
      // bind the wrong views.
      return new ActivityCompleteRegInfoBinding((RelativeLayout) rootView, contentLayout,
          headerLayout, titleText, avatarLayout, avatarImage, avatarBadge, rowLayout1, nameText,
          rowLayout2, rowLayout3, rowLayout4, rowLayout5, rowLayout6, inputEdit, rowLayout7,
          footerText);
    }
    // Resources.getResourceName throws Resources.NotFoundException instead if the id has no name
    // in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
