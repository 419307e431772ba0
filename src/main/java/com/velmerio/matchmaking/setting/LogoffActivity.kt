/*
 * Puts the account deletion pages in a container built in code and leaves page changes to
 * LogoffViewModel. onCreate shows its notice fragment under the tag notice_frag, and a back press
 * asks goBack whether it moved to an earlier page.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import android.widget.FrameLayout
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.setting.model.LogoffViewModel
import com.dalrivex.baseui.base.BaseActivity

/**
 * 注销账号: hosts the notice, confirm and phone pages of the account deletion flow; back steps
 * through them before leaving.
 */
class LogoffActivity : BaseActivity() {

    private lateinit var viewModel: LogoffViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.home_container
        setContentView(container)
        viewModel = ViewModelProviders.of(this).get(LogoffViewModel::class.java)
        viewModel.showFragment(supportFragmentManager, viewModel.noticeFragment, "notice_frag")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // goBack returning false means there is no earlier page, so the normal back behaviour
        // closes the activity.
        if (!viewModel.goBack(supportFragmentManager)) {
            super.onBackPressed()
        }
    }
}
