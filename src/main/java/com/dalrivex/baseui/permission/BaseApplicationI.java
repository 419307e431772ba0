/*
 * Initialization hook an Application can implement; PermissionManager calls it when its startup
 * permission sequence ends.
 */
package com.dalrivex.baseui.permission;

public interface BaseApplicationI {
    void initBaseApplication();
}
