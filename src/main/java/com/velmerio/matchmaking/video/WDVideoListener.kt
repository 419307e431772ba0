package com.velmerio.matchmaking.video

interface WDVideoListener {
    /** 开始播放  */
    fun onStart()

    /** 停止播放  */
    fun onStop()

    /** 播放暂停  */
    fun onPause()

    /**
     * @param total    总时长
     * @param progress 进度
     */
    fun onProgress(total: Int, progress: Int)
}
