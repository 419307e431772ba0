/*
 * Holds one MutableLiveData of LiveConfigBean and returns it as is, so callers can both observe
 * and set it.
 */
package com.velmerio.matchmaking.live.model

import androidx.lifecycle.MutableLiveData

class LiveConfigService {
    private val configData = MutableLiveData<LiveConfigBean>()

    fun getConfigData(): MutableLiveData<LiveConfigBean> {
        return configData
    }

}
