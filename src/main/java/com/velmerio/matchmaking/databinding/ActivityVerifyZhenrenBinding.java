/*
 * Binds the activity_verify_zhenren layout to typed fields: six TextViews and a TopBar inside a
 * RelativeLayout root. inflate creates the view tree and passes its root to bind. bind resolves
 * the seven children one by one and calls the private constructor only after all were found. A
 * missing child aborts the whole bind with a NullPointerException naming that child's id, so a
 * binding is never returned partly filled.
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

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityVerifyZhenrenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  private ActivityVerifyZhenrenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TopBar topBar, @NonNull TextView fifthText,
      @NonNull TextView sixthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.topBar = topBar;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyZhenrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyZhenrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attachToRoot false keeps the
    // layout root as the returned view so bind receives the right tree.
    View root = inflater.inflate(R.layout.activity_verify_zhenren, parent, false);
    if (attachToParent) {
      // Attaching here happens only for a true flag, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyZhenrenBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The labeled block works as an early exit: any null lookup breaks out with id still set to
    // the id that failed, and control skips the constructor.
    missingId: {
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The top bar sits between fourth_text and fifth_text in lookup order. Example: if the first
      // four texts exist but verify_zhenren_top_bar is missing, the break fires here, fifth_text
      // and sixth_text are never looked up, and the message names verify_zhenren_top_bar.
      id = R.id.verify_zhenren_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order; all seven are non-null here because every
      // lookup passed its null check.
      return new ActivityVerifyZhenrenBinding((RelativeLayout) rootView, firstText, secondText,
          thirdText, fourthText, topBar, fifthText, sixthText);
    }
    // Resolves the failing id to a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
