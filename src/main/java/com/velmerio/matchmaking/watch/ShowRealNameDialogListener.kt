/*
 * Handles a confirm dialog: confirming opens the real-name verification screen from the activity
 * given at construction, and cancelling does nothing.
 */
package com.velmerio.matchmaking.watch

import android.app.Activity
import android.content.Intent
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.user.VerifyRealNameActivity

class ShowRealNameDialogListener : ConfirmDialogListener{

    private val activity:Activity

    constructor(activity: Activity){
        this.activity = activity
    }

    override fun onSureClicked(){
        val intent = Intent(activity,VerifyRealNameActivity::class.java)
        activity.startActivity(intent)
    }

    override fun onCancelClicked() {
    }
}
