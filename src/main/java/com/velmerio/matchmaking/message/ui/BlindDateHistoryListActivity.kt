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

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = containerId
        setContentView(container)
        title = "相亲记录"
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, BlindDateHistoryDialogFragment.HistoryListFragment())
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    companion object {
        private const val KEY_CONTAINER_ID = "history_container_id"

        @JvmStatic
        fun startMeSelf(context: Context) {
            context.startActivity(Intent(context, BlindDateHistoryListActivity::class.java))
        }
    }
}
