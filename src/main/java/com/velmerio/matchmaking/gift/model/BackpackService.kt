/*
 * Loads a backpack panel over HTTP and reports the outcome through a callback. loadBackpackPanel
 * puts the panel name into a parameter map, sends a BackpackPanelRequest on a new engine, and
 * passes the response to handleBackpackResponse. That method turns the response into Either.Right
 * with the bean, or Either.Left with a failure code and message.
 */
package com.velmerio.matchmaking.gift.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.gift.request.BackpackPanelRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class BackpackService {

    private fun handleBackpackResponse(
        onResult: (Either<Failure.FailureCodeMsg, BackpackBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Both a 200 code and a BackpackBean payload are required, so a 200 carrying any other
        // data type is still reported as a failure.
        if (response.code == 200 && response.data is BackpackBean) {
            //获取成功
            onResult.invoke(Either.Right(response.data as BackpackBean))
        } else {
            //获取失败
            onResult.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun loadBackpackPanel(
        panel : String,
        onResult: (Either<Failure.FailureCodeMsg, BackpackBean>) -> Unit
    ) {
        val pararm = HashMap<String,String>().apply {
            this["panel"] = panel
        }

        HttpEngineFactory.create()
            .apply {
               setRequest(BackpackPanelRequest(pararm))
               setCallback { request, response ->
                    handleBackpackResponse(
                        onResult = onResult,
                        request = request, response = response
                    )
                }
                execute()
            }
    }
}
