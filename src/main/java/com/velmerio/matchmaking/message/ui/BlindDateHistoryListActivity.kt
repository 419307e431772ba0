package com.velmerio.matchmaking.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.velmerio.matchmaking.message.ui.half.BlindDateHistoryDialogFragment
import com.dalrivex.baseui.base.BaseActivity

/**
 * 相亲记录页（相亲助手会话）。
 */
class BlindDateHistoryListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        title = "相亲记录"
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, BlindDateHistoryDialogFragment.HistoryListFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun startMeSelf(context: Context) {
            context.startActivity(Intent(context, BlindDateHistoryListActivity::class.java))
        }
    }
}
