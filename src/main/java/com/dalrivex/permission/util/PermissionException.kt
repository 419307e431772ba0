/*
 * Exception type of the permission library, used here only as a logged warning: emptyPermissions()
 * logs a new instance, with its stack trace, under the library's tag and throws nothing.
 */
package com.dalrivex.permission.util

import android.util.Log

/**
 * Misuse of the permission library. A request made without permissions is only logged: callers
 * read an empty denied list and carry on.
 */
class PermissionException(message: String) : RuntimeException(message) {

    companion object {
        private const val TAG = "AndPermission"

        fun emptyPermissions() {
            Log.w(TAG, PermissionException("Please enter at least one permission."))
        }
    }
}
