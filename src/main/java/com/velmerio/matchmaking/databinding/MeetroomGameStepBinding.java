/*
 * Holds references to three step views and four title labels of a layout that inflate adds
 * directly to a caller-supplied parent. bind takes the parent, or any view whose children hold
 * these ids, and looks up the three step views and then the four titles. It returns a binding only
 * when all seven are present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class MeetroomGameStepBinding {
  @NonNull
  private final View rootView;

  /**
   * The step views are typed as plain View, so any widget class in the layout satisfies them; only
   * the title fields require TextView.
   */
  @NonNull
  public final View stepOne;

  @NonNull
  public final View stepTwo;

  @NonNull
  public final View stepThree;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView titleFour;

  private MeetroomGameStepBinding(@NonNull View rootView, @NonNull View stepOne,
      @NonNull View stepTwo, @NonNull View stepThree, @NonNull TextView titleOne,
      @NonNull TextView titleTwo, @NonNull TextView titleThree, @NonNull TextView titleFour) {
    this.rootView = rootView;
    this.stepOne = stepOne;
    this.stepTwo = stepTwo;
    this.stepThree = stepThree;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
  }

  @NonNull
  public static MeetroomGameStepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the merged children to parent, so the binding's root is the parent, and bind
    // searches its other children too.
    inflater.inflate(R.layout.meetroom_game_step, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetroomGameStepBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit: each failed lookup breaks out with id still set to
    // the id just tried. For example, a missing title_three leaves id as R.id.title_three for the
    // message below.
    missingId: {
      id = R.id.step_one;
      View stepOne = ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_two;
      View stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.step_three;
      View stepThree = ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_four;
      TextView titleFour = ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      return new MeetroomGameStepBinding(rootView, stepOne, stepTwo, stepThree, titleOne, titleTwo,
          titleThree, titleFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
