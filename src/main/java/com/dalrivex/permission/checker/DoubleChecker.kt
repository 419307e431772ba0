/*
 * Short-circuit AND of both checkers: the strict check, which runs the standard check again
 * itself, runs only after the standard check passes.
 */
package com.dalrivex.permission.checker

import android.content.Context

/**
 * Granted only when both the standard and the strict check say so.
 */
class DoubleChecker : PermissionChecker {

    private val standardChecker = StandardChecker()
    private val strictChecker = StrictChecker()

    override fun hasPermission(context: Context?, permissions: Array<String>): Boolean =
        standardChecker.hasPermission(context, permissions) &&
            strictChecker.hasPermission(context, permissions)
}
