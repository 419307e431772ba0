/*
 * Fetches a room's activities with a new HTTP engine per call and reports them to onResult as an
 * Either.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyActivityRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * Fetches a room's activities (玩法); the group id is sent as "group_id".
 */
class PartyActivityService {

    fun fetchActivities(groupId: String, onResult: (Either<Failure.FailureCodeMsg, PartyActivityBean>) -> Unit) {
        // The query map holds the single key group_id.
        val request = PartyActivityRequest(hashMapOf(Pair("group_id", groupId)))
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                if (response.code == 200 && response.data is PartyActivityBean) {
                    onResult(Either.Right(response.data as PartyActivityBean))
                } else {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }
}
