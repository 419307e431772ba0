/*
 * Binds the fragment_logoff_phone layout's views (four text views, two image views, two edit texts
 * and a top bar) to public final fields. inflate inflates the layout unattached, attaches it only
 * when asked, then delegates to bind. bind resolves the nine ids in a fixed order and returns an
 * instance only when all of them are found. Otherwise it throws, naming the first missing one.
 * Each field is assigned once in the private constructor, so callers read these references and
 * never replace them.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class FragmentLogoffPhoneBinding {
  /**
   * Private root returned by getRoot. bind casts it to LinearLayout, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TopBar topBar;

  private FragmentLogoffPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull EditText firstInput, @NonNull EditText secondInput, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.topBar = topBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoffPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. With attachToParent true it must also be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_logoff_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoffPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for error reporting. For example, if both the first image and the top bar
      // are absent, the search stops at the first image, and only that id reaches the message.
      id = R.id.fragment_logoff_phone_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fragment_logoff_phone_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.fragment_logoff_phone_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.fragment_logoff_phone_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The two edit texts use the unprefixed ids first_input and second_input rather than ids
      // with the fragment_logoff_phone prefix.
      id = R.id.first_input;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.fragment_logoff_phone_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fragment_logoff_phone_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fragment_logoff_phone_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All nine lookups succeeded, so every argument is non-null.
      return new FragmentLogoffPhoneBinding((LinearLayout) rootView, firstText, secondText,
          firstImage, secondImage, firstInput, secondInput, thirdText, fourthText, topBar);
    }
    // id holds the id of the lookup that returned null. Its resource name is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
