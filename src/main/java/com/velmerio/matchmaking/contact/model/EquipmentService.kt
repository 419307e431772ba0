/*
 * Wraps the equipment HTTP calls: buying an item, listing by category, listing the user's own
 * items, and using or unusing an item. Each public method builds a parameter map, wraps it in its
 * request type, creates a new engine from HttpEngineFactory, attaches a callback that forwards to
 * a matching private handler, and sends it with post or get. Each handler turns code 200 into
 * Either.Right and anything else into Either.Left with a FailureCodeMsg. On failure it also shows
 * that message as a short toast. No state is kept between calls, because every call gets its own
 * engine and handler closure.
 */
package com.velmerio.matchmaking.contact.model

import com.velmerio.matchmaking.constants.createRandomId
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contact.request.EquipmentBuyRequest
import com.velmerio.matchmaking.contact.request.EquipmentListRequest
import com.velmerio.matchmaking.contact.request.EquipmentMineListRequest
import com.velmerio.matchmaking.contact.request.EquipmentUnUseRequest
import com.velmerio.matchmaking.contact.request.EquipmentUseRequest
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.velmerio.matchmaking.home.model.EquipmentListBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg
import com.dalrivex.utils.ToastUtils

class EquipmentService {

    /**
     * Sends a purchase for the item's config_id. A new unique_sn is generated on each call, so two
     * purchases of the same item carry different serials.
     */
    fun buyEquipment(item: EquipmentItemBean, onResult: (Either<FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["config_id"] = item.config_id
        params["unique_sn"] = createRandomId()
        // When getCurrentPrice returns null, only config_id and unique_sn are sent. When it
        // returns a price, both duration and amount are asserted with !!, and a null in either one
        // throws before any request is built.
        item.getCurrentPrice()?.let {
            params["duration"] = it.duration!!
            params["amount"] = it.amount!!
        }

        val request = EquipmentBuyRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { req, res -> onBuyResult(onResult, req, res) }
        httpEngine.post()
    }

    /**
     * Success is judged only by code 200 and the body is never read, so Right(true) carries no
     * server data back to the caller.
     */
    private fun onBuyResult(
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            // The caller receives the Left before the toast is shown, so the toast appears even
            // when the caller also reports the error itself.
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))

            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
        }
    }

    /**
     * The category is sent as a string query value through GET, so category 3 is sent as "3".
     */
    fun fetchEquipmentList(category: Int, onResult: (Either<FailureCodeMsg, EquipmentListBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["category"] = category.toString()

        val request = EquipmentListRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { req, res -> onListResult(onResult, req, res) }
        httpEngine.get()
    }

    private fun onListResult(
        onResult: (Either<FailureCodeMsg, EquipmentListBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200 && response.data is EquipmentListBean) {
            // Needs the engine to have parsed data as EquipmentListBean for this request; any other
            // type is reported as a failure.
            val result = response.data as EquipmentListBean
            onResult(Either.Right(result))
        } else {
            // A 200 response whose data is not an EquipmentListBean also ends here. It becomes a
            // Left through toFailureCodeMsg, with the same toast as an HTTP error.
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))

            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
        }
    }

    /**
     * Sends a request with no parameters. It uses the same success rule as onListResult: code 200
     * plus an EquipmentListBean payload.
     */
    fun fetchMyEquipmentList(onResult: (Either<FailureCodeMsg, EquipmentListBean>) -> Unit) {
        val request = EquipmentMineListRequest()
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { req, res -> onMineListResult(onResult, req, res) }
        httpEngine.get()
    }

    private fun onMineListResult(
        onResult: (Either<FailureCodeMsg, EquipmentListBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200 && response.data is EquipmentListBean) {
            val result = response.data as EquipmentListBean
            onResult(Either.Right(result))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))

            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
        }
    }

    /**
     * Only config_id is posted. The price and serial fields that buyEquipment adds are not sent
     * here.
     */
    fun unuseEquipment(item: EquipmentItemBean, onResult: (Either<FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["config_id"] = item.config_id

        val request = EquipmentUnUseRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { req, res -> onUnuseResult(onResult, req, res) }
        httpEngine.post()
    }

    private fun onUnuseResult(
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))

            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
        }
    }

    /**
     * This mirrors unuseEquipment but uses EquipmentUseRequest, and its result reaches onResult
     * through the same 200-or-Left rule.
     */
    fun useEquipment(item: EquipmentItemBean, onResult: (Either<FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["config_id"] = item.config_id

        val request = EquipmentUseRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { req, res -> onUseResult(onResult, req, res) }
        httpEngine.post()
    }

    private fun onUseResult(
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))

            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
        }
    }
}
