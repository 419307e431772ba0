/*
 * Binds the activity_wechat_setting layout to typed fields: an EditText, a TextView label, a
 * LinearLayout container and a TopBar under a RelativeLayout root. inflate creates the tree and
 * passes its root to bind. bind finds the four children in a fixed order and constructs the
 * binding only when none is missing. Otherwise it throws a NullPointerException that names the
 * first absent id.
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

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityWechatSettingBinding {
  /**
   * Layout root exposed through getRoot; it must be a RelativeLayout for the cast in bind to
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText wechatInput;

  @NonNull
  public final TextView wechatLabel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TopBar topBar;

  private ActivityWechatSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText wechatInput, @NonNull TextView wechatLabel,
      @NonNull LinearLayout container, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.wechatInput = wechatInput;
    this.wechatLabel = wechatLabel;
    this.container = container;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself for bind; when attachToParent is
    // true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_wechat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatSettingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // id is assigned before each lookup so that, after a break, it still names the view that was
    // not found.
    missingId: {
      id = R.id.wechat_input;
      EditText wechatInput = ViewBindings.findChildViewById(rootView, id);
      if (wechatInput == null) {
        break missingId;
      }

      id = R.id.wechat_label;
      TextView wechatLabel = ViewBindings.findChildViewById(rootView, id);
      if (wechatLabel == null) {
        break missingId;
      }

      // The container field is bound from wechat_setting_container and the top bar from
      // wechat_setting_top_bar, so field names differ from their layout ids.
      id = R.id.wechat_setting_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.wechat_setting_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All four lookups passed their null checks before this return, so the binding's fields are
      // non-null.
      return new ActivityWechatSettingBinding((RelativeLayout) rootView, wechatInput, wechatLabel,
          container, topBar);
    }
    // Example: if wechat_label is absent, the break leaves R.id.wechat_label in id, and its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
