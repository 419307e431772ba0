/*
 * Fetches the pending link applications for a group and returns them as an Either. fetchApplies
 * sends the given identity as group_id and routes the response to a companion handler. The handler
 * logs the code and data under the class's simple name, then gives Right when the data is a
 * PartyLinkAppliesBean and Left otherwise.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.PartyLinkAppliesBean
import com.velmerio.matchmaking.party.request.PartyLinkAppliesRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class PartyLinkApplyService {
    /**
     * The companion handler reads this tag through the service reference, which is why the
     * instance is passed to it.
     */
    private val tag = PartyLinkApplyService::class.java.simpleName

    fun fetchApplies(identity: String, onResult: (Either<Failure.FailureCodeMsg, PartyLinkAppliesBean>)->Unit) {
        val request = PartyLinkAppliesRequest(hashMapOf(Pair("group_id", identity)))
        HttpEngineFactory.create().apply {
            setRequest(request)
            // The callback forwards this@PartyLinkApplyService so the static handler can reach the
            // instance's tag.
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                handleAppliesResponse(this@PartyLinkApplyService, onResult, iRequest, iResponse)
            }
            execute()
        }
    }

    companion object {
        private fun handleAppliesResponse(service: PartyLinkApplyService, onResult: (Either<Failure.FailureCodeMsg, PartyLinkAppliesBean>) -> Unit, iRequest: IRequest, iResponse: IResponse) {
            LivingLog.logDebug(service.tag,
                "---getApplies---httpCode:${iResponse.code},httpData:${iResponse.data}")
            // The branch depends only on the data type, not on the HTTP code. For example, a
            // non-200 response whose data is a PartyLinkAppliesBean still yields Right, and a 200
            // with other data yields Left.
            if (iResponse.data is PartyLinkAppliesBean) {
                val bean = iResponse.data as PartyLinkAppliesBean
                onResult.invoke(Either.Right(bean))
            } else {
                val msg = iResponse.toFailureCodeMsg()
                onResult.invoke(Either.Left(msg))
            }
        }
    }

}
