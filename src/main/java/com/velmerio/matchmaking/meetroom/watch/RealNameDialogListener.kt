/*
 * A confirm-dialog listener that opens VerifyRealNameActivity from the given activity when sure is
 * tapped.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.app.Activity
import android.content.Intent
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.user.VerifyRealNameActivity

class RealNameDialogListener internal constructor(private val activity: Activity) :
    ConfirmDialogListener {
    /**
     * Cancelling does nothing, so the user stays where they were.
     */
    override fun onCancelClicked() {}

    override fun onSureClicked() {
        activity.startActivity(Intent(activity, VerifyRealNameActivity::class.java))
    }
}
