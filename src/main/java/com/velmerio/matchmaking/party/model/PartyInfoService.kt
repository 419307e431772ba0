/*
 * Loads a party room's info over HTTP and then joins its IM group, or leaves that group.
 * fetchRoomInfo is the entry point: its response handler passes a non-empty background to bgResult
 * and then calls joinIMRoom. As a result, onResult is fed either by the HTTP failure or by the
 * join outcome. A successful join stores the group id through LiveService.saveCachedRoomId, and a
 * successful quit stores an empty string in its place.
 */
package com.velmerio.matchmaking.party.model

import android.text.TextUtils
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.LiveService
import com.velmerio.matchmaking.party.request.PartyInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

class PartyInfoService {

    private val logTag = "party_room"

    fun joinIMRoom(liveInfoBean: ChatGroupGetInfoBean, onResult: (Either<Failure.FailureCodeMsg, ChatGroupGetInfoBean>) -> Unit) {
        // The same bean is returned unchanged in Right on success, so the caller gets the room
        // info only after the join completes.
        V2TIMManager.getInstance().joinGroup(liveInfoBean.info.group_id, "", object : V2TIMCallback {
            override fun onSuccess() {
                LogManager.getInstance().report(logTag, "party enterIMRoom success, ${liveInfoBean.info.group_id}")
                onResult.invoke(Either.Right(liveInfoBean))
                // The cache is written after onResult returns, so the caller's callback runs
                // before the new room id is saved.
                LiveService.saveCachedRoomId(liveInfoBean.info.group_id)
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().report(logTag, "party enterIMRoom err groupId = ${liveInfoBean.info.group_id}, code = $code, desc = $desc")
                // The IM error code and description become the failure, so Left here carries an IM
                // SDK code rather than an HTTP one.
                onResult.invoke(Either.Left(Failure.FailureCodeMsg(code, desc)))
            }
        })
    }

    /**
     * bgResult is called at most once, before the join is attempted; onResult comes later, from
     * either the HTTP failure or the join callbacks.
     */
    fun fetchRoomInfo(groupId: String, bgResult: (String)->Unit, onResult: (Either<Failure.FailureCodeMsg, ChatGroupGetInfoBean>) -> Unit) {
        val request = PartyInfoRequest(hashMapOf(Pair("group_id", groupId)))
        HttpEngineFactory.create().apply {
            setRequest(request)
            // The outer instance is passed along because the companion handler has no receiver of
            // its own for calling joinIMRoom.
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                handleRoomInfoResponse(this@PartyInfoService, onResult, bgResult, iRequest, iResponse)
            }
            execute()
        }
    }

    /**
     * Quit errors are only logged; the cached room id is cleared only on success, so after an
     * error the old id stays saved.
     */
    fun quitIMRoom(groupId: String) {
        V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
                override fun onSuccess() {
                    LivingLog.logWarning(logTag, "quitIMRoom success, $groupId")
                    LiveService.saveCachedRoomId("")
                }

                override fun onError(code: Int, msg: String?) {
                    LivingLog.logWarning(logTag, "quitIMRoom error, $code, $msg")
                }

            })
    }

    companion object {
        private fun handleRoomInfoResponse(service: PartyInfoService,
                                           onResult: (Either<Failure.FailureCodeMsg, ChatGroupGetInfoBean>) -> Unit,
                                           bgResult: (String)->Unit,
                                           iRequest: IRequest, iResponse: IResponse) {
            if (iResponse.code == 200 && iResponse.data is ChatGroupGetInfoBean) {
                val infoBean = iResponse.data as ChatGroupGetInfoBean
                // Null and empty backgrounds are skipped, so bgResult only ever receives a
                // non-empty string.
                infoBean.info.group_bg?.let {
                    if (!TextUtils.isEmpty(it)) {
                        bgResult.invoke(it)
                    }
                }
                // onResult is not called here on success; the join callbacks deliver it.
                service.joinIMRoom(infoBean, onResult)
            } else {
                val msg = iResponse.toFailureCodeMsg()
                onResult.invoke(Either.Left(msg))
            }
        }
    }

}
