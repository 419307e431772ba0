/*
 * Wraps the block, unblock and blocked-list HTTP calls; each builds a parameter map and a request
 * object, then sends it through a fresh engine from HttpEngineFactory. Block and unblock report
 * through LiveData fields with postValue, so observers are updated whichever thread the callback
 * runs on. On HTTP 200 they also post a BlockStatusBean on the "blocked" LiveDataBus channel for
 * any observer of that channel. The list call instead hands its result to a callback that the
 * caller supplies.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.setting.request.BlockCancelRequest
import com.velmerio.matchmaking.setting.request.BlockListRequest
import com.velmerio.matchmaking.setting.request.BlockRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class BlockService {

    /**
     * Holds the uid on success or a failure built from the response, and each block call
     * overwrites the previous value.
     */
    val blockResult = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()
    val unblockResult = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()
    val blockStatusMap = MutableLiveData<Either<Failure.FailureCodeMsg, Map<String,Boolean>>>()


    fun block(uid: String, source: Int) {
        val params = HashMap<String, Any>().apply {
            put("uid", uid)
            put("source", source)
        }
        val request = BlockRequest(params)
        HttpEngineFactory.create().run {
            this.setRequest(request)
            this.setCallback { request, response ->
                LivingLog.logDebug("","---block---httpCode:${response.code},httpData:${response.data}")
                // Only HTTP 200 counts as success; any other code becomes a Left through
                // toFailureCodeMsg.
                if (response.code == 200) {
                    // The bus event carries blocked=true for this uid and is posted before
                    // blockResult.
                    LiveDataBus.getInstance().getChannel("blocked", BlockStatusBean::class.java).postValue(BlockStatusBean(uid,true))
                    blockResult.postValue(Either.Right(uid))
                } else {
                    blockResult.postValue(Either.Left(response.toFailureCodeMsg()))
                }
            }
            this.post()
        }

    }
    fun unblock(uid: String) {
        val params = HashMap<String, Any>().apply {
            put("uid", uid)
        }
        val request = BlockCancelRequest(params)
        HttpEngineFactory.create().run {
            this.setRequest(request)
            this.setCallback { request, response ->
                LivingLog.logDebug("","---block---httpCode:${response.code},httpData:${response.data}")
                if (response.code == 200) {
                    // Uses the same channel as block but with blocked=false, so one observer can
                    // follow both changes.
                    LiveDataBus.getInstance().getChannel("blocked", BlockStatusBean::class.java).postValue(BlockStatusBean(uid,false))
                    unblockResult.postValue(Either.Right(uid))
                } else {
                    unblockResult.postValue(Either.Left(response.toFailureCodeMsg()))
                }
            }
            this.post()
        }

    }

    fun loadBlockedList(offset:String,onResult:(Either<Failure.FailureCodeMsg,BlockedBean>) -> Unit){
        val params = HashMap<String, String>().apply {
            put("offset", offset)
            // Page size is fixed at 30, and offset is the cursor from the previous response, or
            // "0" for the first page.
            put("count", "30")
        }
        val request = BlockListRequest(params)
        HttpEngineFactory.create().run {
            this.setRequest(request)
            this.setCallback { request, response ->
                LivingLog.logDebug("","---block---httpCode:${response.code},httpData:${response.data}")
                // Success also needs the body to already be a BlockedBean; a 200 with any other
                // data type is reported as a failure.
                if (response.code == 200&&(response.data is BlockedBean)) {
                    onResult(Either.Right(response.data as BlockedBean))
                } else {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
            // The list is fetched with get, while block and unblock send with post.
            this.get()
        }
    }
}
