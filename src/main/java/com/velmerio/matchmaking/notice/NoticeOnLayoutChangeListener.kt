package com.velmerio.matchmaking.notice

import android.view.View

interface NoticeOnLayoutChangeListener {
    fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int)
}
