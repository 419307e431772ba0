/*
 * Wraps an optional list of quick barrage texts; isValid requires at least one entry.
 */
package com.velmerio.matchmaking.input

/**
 * 快捷弹幕结果
 */
data class QuickBarrageBean(val barrages: List<String>?) {
    fun isValid() = (barrages?.size ?: 0) > 0
}
