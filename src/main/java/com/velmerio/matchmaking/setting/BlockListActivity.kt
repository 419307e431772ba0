package com.velmerio.matchmaking.setting

import android.os.Bundle
import android.widget.FrameLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.setting.view.BlockListFragment
import com.dalrivex.baseui.base.BaseActivity

/**
 * 黑名单: hosts the blocked users list.
 */
class BlockListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.home_container
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.home_container, BlockListFragment())
                .commit()
        }
    }
}
