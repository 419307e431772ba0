/*
 * Shared contract of the checkers; the implementations here answer false for a null context.
 */
package com.dalrivex.permission.checker

import android.content.Context

/**
 * Answers true when every given permission is granted.
 */
interface PermissionChecker {
    fun hasPermission(context: Context?, permissions: Array<String>): Boolean
}
