/*
 * Holds the go-live screen's choices as LiveData and passes the chosen type to LiveService.
 * prepareResult reads through to the service's own LiveData, so observing it here receives the SN
 * answer.
 */
package com.velmerio.matchmaking.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.share.WDShareType
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * What the go-live screen has chosen (room type, password, share channel, whether to notify the
 * host's singles) and its request for the live's SN.
 */
class LivePrepareViewModel : ViewModel() {
    private val liveService = LiveService()

    val liveType = MutableLiveData(LiveTypeBean.LIVE_TYPE_NORMAL)
    val password = MutableLiveData<String?>()
    val shareType = MutableLiveData<WDShareType?>()
    val pushSingle = MutableLiveData<Boolean>()
    val livePrepare = MutableLiveData<LivePrepareBean>()

    val prepareResult: MutableLiveData<Either<Failure, LivePrepareBean>>
        get() = liveService.getPrepareLiveData()

    /** Asks for the SN of a live of the chosen type; the answer comes in [prepareResult]. */
    fun prepare() {
        // With no type chosen, the normal type is used.
        liveService.requestSn((liveType.value ?: LiveTypeBean.LIVE_TYPE_NORMAL).value)
    }
}
