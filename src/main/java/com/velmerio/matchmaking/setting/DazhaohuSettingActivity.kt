/*
 * Hosts DazhaohuSettingFragment in a FrameLayout built in code and given the id
 * R.id.home_container, so the fragment transaction has a container to attach to.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import android.widget.FrameLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.setting.view.DazhaohuSettingFragment
import com.dalrivex.baseui.base.BaseActivity

/**
 * 自定义打招呼: hosts the list of the user's own greeting texts.
 */
class DazhaohuSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.home_container
        setContentView(container)
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.home_container, DazhaohuSettingFragment.newInstance())
                .commit()
        }
    }
}
