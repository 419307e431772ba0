/*
 * Maps a dialog type name to a PermissionDialogInterface, returning null for any name other than
 * "CameraPermissionDialog".
 */
package com.dalrivex.baseui.permission.dialog;

import android.app.Activity;

import com.dalrivex.baseui.permission.PermissionManager;

public class PermissionDialogFactory {
  public static PermissionDialogInterface create(String type, Activity activity,
      PermissionManager.PermissionRequstCallBack callback){
    // A null type makes the String switch throw NullPointerException.
    switch (type){
      case "CameraPermissionDialog"  :
        return new CameraPermissionDialog(activity,callback);
    }
    return null;
  }
}
