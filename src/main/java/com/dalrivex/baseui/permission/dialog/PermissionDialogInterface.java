/*
 * Contract for the permission dialogs the factory creates, which callers only need to show.
 */
package com.dalrivex.baseui.permission.dialog;

public interface PermissionDialogInterface {
  void show();
}
