/*
 * Shows a permission dialog whose cancel action reports denial through the caller's callback and
 * whose confirm action opens the app's settings screen. show() builds a fresh CustomDialog, wires
 * its listener, displays it, and only afterwards, if the activity requested landscape, shrinks the
 * content area and tightens the margins of three child views by rewriting their layout params.
 */
package com.dalrivex.baseui.permission.dialog;

import android.app.Activity;
import com.dalrivex.utils.DisplayUtils;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dalrivex.baseui.R;
import com.dalrivex.baseui.dialog.CustomDialog;
import com.dalrivex.baseui.permission.PermissionManager;

public class CameraPermissionDialog implements PermissionDialogInterface {

  private final Activity activity;
  private final PermissionManager.PermissionRequstCallBack callback;
  /**
   * Replaced on every show() call, so only the most recent dialog is referenced.
   */
  private CustomDialog dialog;

  @Override
  public void show() {
    dialog = new CustomDialog(activity,R.style.a, R.layout.h);
    // Only the exact SCREEN_ORIENTATION_LANDSCAPE value triggers the resizing below; any other
    // requested orientation keeps the layout's own sizes.
    int requestedOrientation = activity.getRequestedOrientation();

    dialog.setDismissListener(new CustomDialog.DismissListener() {
      @Override
      public void onDismiss() {

      }

      @Override
      public void onCancel(Object obj) {
        // With a null callback, cancelling just closes the dialog without reporting anything.
        if(callback != null){
          callback.onDenied();
        }
      }

      @Override
      public void onConfirm() {
        if(activity!=null){
          PermissionManager.openAppSettings(activity);
        }
      }
    });

    dialog.show();

    // in landscape the dialog is shortened and its margins tightened
    if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
      View contentLayout =
          dialog.getContentView().findViewById(R.id.I);

      // The cast requires this view's parent in the layout to be a FrameLayout, and a different
      // parent throws ClassCastException.
      FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
      // Fixed at 260dp in landscape, converted to pixels for the current screen density.
      contentParams.height  = DisplayUtils.dp2px(activity,260f);
      contentParams.bottomMargin  =DisplayUtils.dp2px(activity, 7f);
      contentLayout.setLayoutParams(contentParams);

      View buttonLayout   =  dialog.getContentView().findViewById(R.id.p);

      RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
      // -1 is MATCH_PARENT, so the button row spans the full width.
      buttonLayoutParams.width = -1;
      buttonLayoutParams.bottomMargin = DisplayUtils.dp2px(activity, 0f);
      buttonLayoutParams.topMargin = DisplayUtils.dp2px(activity, 7f);
      buttonLayoutParams.leftMargin = DisplayUtils.dp2px(activity, 7f);
      buttonLayoutParams.rightMargin = DisplayUtils.dp2px(activity, 7f);
      buttonLayout.setLayoutParams(buttonLayoutParams);


      // The view must be a ScrollView inside a RelativeLayout, or one of the two casts fails.
      View descpLayout = (ScrollView) dialog.getContentView().findViewById(R.id.J);
      RelativeLayout.LayoutParams linearLayoutParam = (RelativeLayout.LayoutParams)descpLayout.getLayoutParams();
      linearLayoutParam.bottomMargin =DisplayUtils.dp2px(activity, 7f);
      descpLayout.setLayoutParams(linearLayoutParam);
    }
  }

  public CameraPermissionDialog(Activity activity, PermissionManager.PermissionRequstCallBack callback) {
    this.activity = activity;
    this.callback = callback;
  }
}
