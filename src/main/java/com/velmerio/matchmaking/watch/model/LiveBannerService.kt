/*
 * Sends one banner request per call and reports the outcome through onResult as an Either: Right
 * with the banner, or Left with the response's failure code and message.
 */
package com.velmerio.matchmaking.watch.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.request.LiveBannerRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * Loads the corner banners of a live room, for its audience or its host ([LiveBannerType]).
 */
class LiveBannerService {

    fun loadBanners(
        liveId: String?,
        type: Int,
        onResult: (Either<Failure.FailureCodeMsg, LiveBannerBean>) -> Unit
    ) {
        val params = HashMap<String, String?>()
        params["live_id"] = liveId
        // The int type is sent as its decimal string, so 2 becomes "2".
        params["type"] = type.toString()
        HttpEngineFactory.create().apply {
            setRequest(LiveBannerRequest(params))
            setCallback { _, response ->
                val banner = response.data as? LiveBannerBean
                // A 200 answer without a LiveBannerBean in its data is still reported as a failure
                // through Left.
                if (response.code == 200 && banner != null) {
                    onResult(Either.Right(banner))
                } else {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }
}
