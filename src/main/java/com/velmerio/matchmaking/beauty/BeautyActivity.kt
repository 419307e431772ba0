/*
 * The page itself is only a titled TopBar; the panel comes from BeautyDialog and is requested on
 * first creation only.
 */
package com.velmerio.matchmaking.beauty

import android.os.Bundle
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.baseui.views.widget.TopBar

/**
 * 美颜设置: the beauty panel, set up ahead of a live broadcast.
 */
class BeautyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val topBar = TopBar(this)
        topBar.setTitle("美颜设置")
        setContentView(topBar)
        // Skipped when the screen is recreated from saved state, so a rotation does not request it
        // a second time.
        if (savedInstanceState == null) {
            BeautyDialog.showIfDebug(supportFragmentManager)
        }
    }
}
