package com.velmerio.matchmaking.live.ui

/**
 * 直播间PKListener
 *
 */
interface LivePKListener {
    /**
     * 请求匹配
     */
    fun onMatchRequested()
    /**
     * 请求结束PK
     */
    fun onEndRequested()
    /**
     * 进入PK
     */
    fun onEnterRequested()
    /**
     * 点击进中PK列表
     */
    fun onListClick()
}
