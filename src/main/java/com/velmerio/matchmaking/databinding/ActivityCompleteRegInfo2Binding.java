/*
 * Holds typed references to the views of the activity_complete_reg_info2 layout, so callers can
 * use them without repeated lookups. A caller either inflates the layout through one of the
 * inflate methods, which end by calling bind, or passes an already inflated root straight to bind.
 * bind looks up eighteen child views by id in a fixed order and builds the object only if every
 * one is found. Otherwise it throws, naming the first missing id. All fields are final and set
 * once in the private constructor, so a binding never changes after it is built.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ActivityCompleteRegInfo2Binding {
  /**
   * The layout's top view is kept private and exposed only through getRoot. bind casts the
   * inflated root to RelativeLayout, so the layout must have one at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout rowLayout1;

  @NonNull
  public final LinearLayout rowLayout2;

  /**
   * This is a Fresco SimpleDraweeView, so its image is given through Fresco, for example with
   * setImageURI.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rowLayout3;

  @NonNull
  public final LinearLayout rowLayout4;

  @NonNull
  public final LinearLayout rowLayout5;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText answerEdit;

  @NonNull
  public final LinearLayout rowLayout6;

  @NonNull
  public final TextView footerText;

  private ActivityCompleteRegInfo2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout headerLayout,
      @NonNull View divider, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull EditText inputEdit, @NonNull LinearLayout rowLayout1,
      @NonNull LinearLayout rowLayout2, @NonNull SimpleDraweeView avatarImage,
      @NonNull TextView nameText, @NonNull LinearLayout rowLayout3,
      @NonNull LinearLayout rowLayout4, @NonNull LinearLayout rowLayout5, @NonNull View separator,
      @NonNull TextView hintText, @NonNull EditText answerEdit, @NonNull LinearLayout rowLayout6,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inputEdit = inputEdit;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.separator = separator;
    this.hintText = hintText;
    this.answerEdit = answerEdit;
    this.rowLayout6 = rowLayout6;
    this.footerText = footerText;
  }

  /**
   * Returns the root held since construction, which is the view to place on screen, for instance
   * with Activity.setContentView.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere; the caller has to place getRoot() itself.
   */
  @NonNull
  public static ActivityCompleteRegInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static ActivityCompleteRegInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: the parent still supplies layout params during
    // inflation, and the addView below does the attaching, so inflate returns the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_complete_reg_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated root of this layout. findChildViewById searches below the root,
   * not the root itself, so each id must belong to a descendant.
   */
  @NonNull
  public static ActivityCompleteRegInfo2Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break jumps past the constructor call to the throw below, with id still set to the view
    // that failed. Example: if title_text is absent, id stays R.id.title_text, and the three views
    // found before it are dropped.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.row_layout1;
      LinearLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout2;
      LinearLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.row_layout3;
      LinearLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.row_layout4;
      LinearLayout rowLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = R.id.row_layout5;
      LinearLayout rowLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.answer_edit;
      EditText answerEdit = ViewBindings.findChildViewById(rootView, id);
      if (answerEdit == null) {
        break missingId;
      }

      id = R.id.row_layout6;
      LinearLayout rowLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout6 == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityCompleteRegInfo2Binding((RelativeLayout) rootView, contentLayout,
          headerLayout, divider, titleText, subtitleText, inputEdit, rowLayout1, rowLayout2,
          avatarImage, nameText, rowLayout3, rowLayout4, rowLayout5, separator, hintText, answerEdit,
          rowLayout6, footerText);
    }
    // getResourceName gives the "package:id/entry" form, such as
    // "com.velmerio.matchmaking:id/title_text", so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes an unchecked NullPointerException that carries the resource name,
    // instead of a null being left in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
