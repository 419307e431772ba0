/*
 * H5 plugin listener whose text callback ignores the text it receives.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.h5plugin.H5PluginListener

class YuleLiveH5Listener : H5PluginListener {
    override fun onText(text: String?) {
    }
}
