/*
 * Fetches a live room's game data with one HTTP request keyed by live_id, and reports the outcome
 * to the caller's callback as an Either.
 */
package com.velmerio.matchmaking.yule.live.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.yule.live.request.GameIconRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import java.util.HashMap

class GameService {

    fun fetchGameBean(liveId : String, onResult: (Either<Failure.FailureCodeMsg, GameBean>) -> Unit) {
        val map = HashMap<String, String>()
        map["live_id"] = liveId
        val request = GameIconRequest(map)
        val httpLogic = HttpEngineFactory.create()
        httpLogic.setRequest(request)
        // Success needs both code 200 and a GameBean payload. A 200 response carrying any other
        // payload is reported as Left.
        httpLogic.setCallback { url, data ->
            if (data.code == 200 && data.data is GameBean) {
                onResult(Either.Right((data.data as GameBean)))
            } else {
                onResult(Either.Left(data.toFailureCodeMsg()))
            }
        }
        httpLogic.execute()


    }

}
