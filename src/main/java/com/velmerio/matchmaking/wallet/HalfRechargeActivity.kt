package com.velmerio.matchmaking.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.dalrivex.utils.DisplayUtils

/**
 * The recharge screen as a half-height sheet over a room, chat or gift panel, with the reason
 * the balance is short.
 */
class HalfRechargeActivity : RechargeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setDimAmount(0.3f)
        val params: WindowManager.LayoutParams = window.attributes
        params.height = DisplayUtils.dp2px(520f)
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }

    companion object {
        @JvmStatic
        fun start(context: Context, from: String?, reason: String?) {
            val intent = Intent(context, HalfRechargeActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_REASON, reason)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
