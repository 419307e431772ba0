/*
 * Callback that H5PluginManager uses to pass text sent by the H5 page.
 */
package com.velmerio.matchmaking.h5plugin

/**
 * description: h5插件数据回调
 */
interface H5PluginListener {
    fun onText(content: String?)
}
