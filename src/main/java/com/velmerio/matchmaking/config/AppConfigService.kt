/*
 * Fetches remote app configuration for a fixed pair of keys and reports it through a callback as
 * an Either: fetchConfigs builds the keys map, sendRequest runs it on a new HTTP engine, and
 * handleResponse turns the result into Right with an AppConfigsBean or Left with a failure.
 */
package com.velmerio.matchmaking.config

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg

class AppConfigService {
	private fun sendRequest(
		params: HashMap<String, Any?>,
		callback: (result: Either<FailureCodeMsg, AppConfigsBean>) -> Unit
	) {
		val request = AppConfigsRequest(params)
		val httpEngine = HttpEngineFactory.create()
		httpEngine.setRequest(request)
		httpEngine.setCallback { responseRequest, response: IResponse ->
			handleResponse(callback, responseRequest, response)
		}
		httpEngine.execute()
	}

	private fun handleResponse(
		callback: (result: Either<FailureCodeMsg, AppConfigsBean>) -> Unit,
		request: IRequest,
		response: IResponse
	) {
		// Success needs both a 200 code and data already parsed as AppConfigsBean, so a 200 reply
		// whose data failed to parse still becomes a Left.
		if (response.getCode() == 200 && response.getData() is AppConfigsBean) {
			val resp = response.getData() as AppConfigsBean
			callback(
				Either.Right(resp)
			)
			return
		}
		callback(
			Either.Left(response.toFailureCodeMsg())
		)
	}

	fun fetchConfigs(callback: (result: Either<FailureCodeMsg, AppConfigsBean>) -> Unit) {
		val params = ArrayList<String>()
		params.add("app_announcement")
		params.add("mine_entrance_option")
		val model = HashMap<String, Any?>()
		model["keys"] = params
		sendRequest(model, callback)
	}
}
