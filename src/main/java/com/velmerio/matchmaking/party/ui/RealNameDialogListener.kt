/*
 * Real-name prompt listener. Confirm opens VerifyRealNameActivity from the given activity, and
 * cancel does nothing.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.content.Intent
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.user.VerifyRealNameActivity

class RealNameDialogListener(
    private val activity: Activity,
) : ConfirmDialogListener {
    override fun onCancelClicked() {}

    override fun onSureClicked() {
        // A plain explicit intent with no extras or flags is started from the activity passed in.
        val intent = Intent(activity, VerifyRealNameActivity::class.java)
        activity.startActivity(intent)
    }
}
