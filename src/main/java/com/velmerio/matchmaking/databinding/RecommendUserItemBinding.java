/*
 * Inflates recommend_user_item, whose root is a LinearLayout, and holds fourteen of its child
 * views: containers, an avatar, verify and level views, text fields and three image views. inflate
 * builds the tree, optionally attaches it, then hands it to bind. bind resolves every id in a
 * fixed order and throws at the first one that is absent, so a binding exists only when all
 * fourteen are found.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

/**
 * View binding for layout/recommend_user_item.
 */
public final class RecommendUserItemBinding implements ViewBinding {
  /**
   * bind casts its argument to this type, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  /**
   * The three image views are looked up in order pic1, pic2, pic3. All three are required, so a
   * layout with fewer fails in bind.
   */
  @NonNull
  public final SimpleDraweeView sdvPic1;

  @NonNull
  public final SimpleDraweeView sdvPic2;

  @NonNull
  public final SimpleDraweeView sdvPic3;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private RecommendUserItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout relativeLayout, @NonNull UserAvatarView avatarView, @NonNull LinearLayout linearLayout1, @NonNull TextView textView5, @NonNull UserVerifyView verifyView, @NonNull NobleLevelView nobleLevelView, @NonNull UserLevelView levelView, @NonNull TextView textView6, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvDesc3, @NonNull SimpleDraweeView sdvPic1, @NonNull SimpleDraweeView sdvPic2, @NonNull SimpleDraweeView sdvPic3) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.avatarView = avatarView;
    this.linearLayout1 = linearLayout1;
    this.textView5 = textView5;
    this.verifyView = verifyView;
    this.nobleLevelView = nobleLevelView;
    this.levelView = levelView;
    this.textView6 = textView6;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.sdvPic1 = sdvPic1;
    this.sdvPic2 = sdvPic2;
    this.sdvPic3 = sdvPic3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as a LinearLayout, narrowing ViewBinding's View return type so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static RecommendUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone form: with no parent, the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while leaving the view detached; it is added below only when asked. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recommend_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendUserItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. For
    // example, if relative_layout, avatar_view and linear_layout1 are present but text_view5 is
    // absent, control leaves after the fourth lookup and the message reports text_view5.
    missingId: {
      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.linear_layout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.text_view5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.verify_view;
      UserVerifyView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      id = R.id.noble_level_view;
      NobleLevelView nobleLevelView = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = R.id.level_view;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.text_view6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.sdv_pic1;
      SimpleDraweeView sdvPic1 = ViewBindings.findChildViewById(rootView, id);
      if (sdvPic1 == null) {
        break missingId;
      }

      id = R.id.sdv_pic2;
      SimpleDraweeView sdvPic2 = ViewBindings.findChildViewById(rootView, id);
      if (sdvPic2 == null) {
        break missingId;
      }

      id = R.id.sdv_pic3;
      SimpleDraweeView sdvPic3 = ViewBindings.findChildViewById(rootView, id);
      if (sdvPic3 == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed, so a root of another type gives
      // ClassCastException rather than the missing-view message.
      return new RecommendUserItemBinding((LinearLayout) rootView, relativeLayout, avatarView, linearLayout1, textView5, verifyView, nobleLevelView, levelView, textView6, tvDesc1, tvDesc2, tvDesc3, sdvPic1, sdvPic2, sdvPic3);
    }
    // Reached only through a break. id holds the first absent view, and getResourceName gives its
    // full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
