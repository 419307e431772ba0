/*
 * Shows the system prompt for the permissions passed in its intent. Once the prompt is answered,
 * or skipped, it hands control back to the one listener stored by requestPermission, then closes.
 * That listener lives in a static field shared across the process and is cleared after each use.
 */
package com.dalrivex.permission.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

/**
 * Invisible screen that shows the system permission prompt and tells the waiting request when the
 * prompt is answered; the request then re-checks the grants itself.
 */
class PermissionActivity : Activity() {

    interface RequestListener {
        fun onRequestResumed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra(KEY_PERMISSIONS)
        // With no permissions, no listener, or an API level below 23 there is no prompt to show,
        // so any listener is told at once.
        if (permissions == null || requestListener == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyAndFinish()
            return
        }
        requestPermissions(permissions, REQUEST_CODE)
    }

    /**
     * The result arrays aren't read; the listener is only told that the prompt is done.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        notifyAndFinish()
    }

    private fun notifyAndFinish() {
        // The slot is cleared before the callback runs, so a listener that starts a new request
        // from onRequestResumed keeps its new listener.
        val listener = requestListener
        requestListener = null
        listener?.onRequestResumed()
        finish()
    }

    companion object {
        private const val KEY_PERMISSIONS = "KEY_INPUT_PERMISSIONS"
        private const val REQUEST_CODE = 1

        /**
         * One slot for the whole process: a second request made before the first is answered
         * replaces the first listener, which is then never told.
         */
        private var requestListener: RequestListener? = null

        fun requestPermission(context: Context?, permissions: Array<String>, listener: RequestListener) {
            if (context == null) return
            requestListener = listener
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra(KEY_PERMISSIONS, permissions)
            // Starting an activity from a non-Activity context needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
