/*
 * Checks each permission with the platform: the runtime grant first, then, where the permission
 * maps to an app-op, that op's mode for this app.
 */
package com.dalrivex.permission.checker

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

/**
 * Asks the system: the runtime grant and, where the permission has one, its app-op.
 */
class StandardChecker : PermissionChecker {

    override fun hasPermission(context: Context?, permissions: Array<String>): Boolean {
        if (context == null) return false
        // Below API 23 permissions are granted at install, so the answer is true; an empty array
        // also gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        for (permission in permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED
            ) return false
            val op = AppOpsManager.permissionToOp(permission) ?: continue
            // Only MODE_IGNORED counts as refused here; any other mode passes.
            if (appOps != null && appOps.checkOpNoThrow(op, Process.myUid(), context.packageName)
                == AppOpsManager.MODE_IGNORED
            ) return false
        }
        return true
    }
}
