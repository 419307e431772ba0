/*
 * Shows a one-button notice dialog about minors at most once per calendar day, keeping the last
 * shown time in preferences.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import com.velmerio.matchmaking.baseui.AlertDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog
import com.dalrivex.manager.PreferenceManager
import com.dalrivex.utils.TimeUtils

object YoungManager {

    //显示未成年人提示对话框
    fun checkAndShowYoungDialog(context: Context) {
        val showTime = PreferenceManager.getLong("key_young_show_time", 0L)
        // A stored value of 10 or less counts as never shown. The time is saved before the dialog
        // shows, so a second call on the same day skips it.
        if (showTime <= 10L || !TimeUtils.isToday(showTime)) {
            PreferenceManager.putLong("key_young_show_time", System.currentTimeMillis())
            val dialog = CustomAlertDialog(context, object : AlertDialogListener {
                // The confirm button has no extra action.
                override fun onSureClicked() {
                }
            })
            dialog.setTitleText("提示")
            dialog.setContentText("禁止未成年人注册使用")
            dialog.show()
        }
    }
}
