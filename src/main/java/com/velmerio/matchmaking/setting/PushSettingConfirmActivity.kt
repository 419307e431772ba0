/*
 * Exists only to show one dialog. Confirming passes true to both
 * PrivacyViewModel.saveNotificationEnabled and updateNotificationWithoutCallback, without waiting
 * for any reply. The dialog's dismiss listener finishes the activity, so it closes however the
 * dialog goes away.
 */
package com.velmerio.matchmaking.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.setting.model.PrivacyViewModel
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.baseui.dialog.CustomDialogNew

/**
 * Asked for by a web page: confirms turning message notifications on, then closes.
 */
class PushSettingConfirmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = CustomDialogNew(this)
        dialog.setTitleText("开启消息通知")
        dialog.setContentText("开启后可及时收到私信和心动提醒")
        dialog.setNegativeText("暂不")
        dialog.setPositiveText("开启")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(result: Any?) {}
            override fun onConfirm() {
                PrivacyViewModel.saveNotificationEnabled(true)
                PrivacyViewModel.updateNotificationWithoutCallback(true)
            }
            override fun onCancel() {}
        })
        // Finishing on dismiss rather than in onConfirm means every way the dialog is dismissed
        // ends the activity, not just confirming.
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PushSettingConfirmActivity::class.java))
        }
    }
}
