/*
 * Fetches mission data over HTTP and passes the outcome to the caller as Right with the
 * MissionBean or Left with a failure built from the response.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.request.GetMissionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class MissionService {
    // Prevents a second request while one is still in flight
    private var loading = false
    fun loadMission(onResult: (Either<Failure.FailureCodeMsg, MissionBean>) -> Unit) {
        // A call made while a request is pending returns at once, and its onResult never runs.
        if (this.loading) {
            return
        }
        this.loading = true
        val request = GetMissionRequest()
        val iHttpEngine = HttpEngineFactory.create()
        iHttpEngine.setRequest(request)
        iHttpEngine.setCallback { _, response ->
            if (response.data is MissionBean) {
                var missionBean = response.data as MissionBean
                onResult.invoke(Either.Right(missionBean))
            } else {
                onResult.invoke(Either.Left(response.toFailureCodeMsg()))
            }
            // Cleared only after onResult runs, so loadMission called inside onResult is dropped.
            this@MissionService.loading = false
        }
        iHttpEngine.execute()

    }
}
