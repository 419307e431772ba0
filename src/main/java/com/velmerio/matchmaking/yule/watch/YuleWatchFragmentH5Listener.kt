/*
 * A no-op H5 plugin listener whose onText discards its argument, null included.
 */
package com.velmerio.matchmaking.yule.watch

import com.velmerio.matchmaking.h5plugin.H5PluginListener

/**
 * 娱乐房间 H5 插件事件监听，文本回调不做处理
 */
class YuleWatchFragmentH5Listener : H5PluginListener {

    override fun onText(text: String?) {}
}
