/*
 * Turns a yes/no dialog answer into a request to LiveActivity to switch to the exclusive voice
 * live type; a false answer does nothing.
 */
package com.velmerio.matchmaking.live

import com.velmerio.matchmaking.live.model.LiveTypeBean

/**
 * Callback for exclusive voice switch
 */
internal class ExclusiveVoiceSwitchCallback(private val activity: LiveActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            activity.onSwitchLiveTypeRequested(LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
        }
    }
}
