/*
 * Fetches the link applications for a live_id and sends multi-user invites over HTTP, picking the
 * proom or regular request class by the proom flag. Each call builds a parameter map, gives a
 * request and callback to a fresh HttpEngineFactory engine, and the callback posts an Either into
 * one of two LiveData fields that callers read through the getters. Because postValue is used, the
 * callback may run off the main thread, but if two results are posted before the main thread
 * dispatches, observers see only the later one.
 */
package com.velmerio.matchmaking.live.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.request.LinkAppliesRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkAppliesRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkMultiInviteRequest
import com.velmerio.matchmaking.singlegroup.model.InviteFailedBean
import com.velmerio.matchmaking.singlegroup.model.InviteTargetBean
import com.velmerio.matchmaking.singlegroup.request.LinkMultiInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class LinkApplyService {
    private val tag = this::class.java.simpleName
    /**
     * Shared by every fetchApplies call, so proom and regular responses both arrive here in the
     * same LinkAppliesBean shape.
     */
    private val appliesLiveData: MutableLiveData<Either<Failure, LinkAppliesBean>> = MutableLiveData()
    private val inviteFailedLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, InviteFailedBean>> = MutableLiveData()

    fun getAppliesLiveData(): MutableLiveData<Either<Failure, LinkAppliesBean>> {
        return appliesLiveData
    }

    fun getInviteFailedLiveData(): MutableLiveData<Either<Failure.FailureCodeMsg, InviteFailedBean>> {
        return inviteFailedLiveData
    }

    /**
     * A regular response is passed through unchanged, while a proom response, a single flat list,
     * is rebuilt into the same shape, so observers need not know which path ran.
     */
    fun fetchApplies(identity: String, proom: Boolean) {
        val params = hashMapOf<String, String>("live_id" to identity)
        val request = if (proom) ProomLinkAppliesRequest(params) else LinkAppliesRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest, iResponse ->
                LivingLog.logDebug(tag, "---getApplies---httpCode:${iResponse.code},httpData:${iResponse.data}")
                if (iResponse.data is LinkAppliesBean) {
                    appliesLiveData.postValue(Either.Right(iResponse.data as LinkAppliesBean))
                } else if (iResponse.data is ProomLinkAppliesBean) {
                    val proomRes = iResponse.data as ProomLinkAppliesBean
                    // Proom returns one list; split it by the guest's gender
                    val males = arrayListOf<LinkAppliesItemBean>()
                    val females = arrayListOf<LinkAppliesItemBean>()
                    // Only isMale == true counts as male, so an item with null guest_info or a
                    // null isMale lands in females. Example: three items, two male and one without
                    // guest_info, give males 2 and females 1.
                    proomRes.list?.forEach {
                        if (it.guest_info?.isMale == true) males.add(it) else females.add(it)
                    }

                    // total_num is computed here from the list size, 0 for a null list, rather
                    // than read from the response; for the example above it is 3.
                    val bean = LinkAppliesBean(
                        proomRes.live_id,
                        males,
                        females,
                        proomRes.list?.size ?: 0
                    )
                    appliesLiveData.postValue(Either.Right(bean))
                } else if (iResponse.data is Failure.FailureCodeMsg) {
                    appliesLiveData.postValue(
                        Either.Left(
                            iResponse.data as Failure.FailureCodeMsg
                        )
                    )
                } else {
                    // Any other payload, including null data, becomes a failure built from the
                    // HTTP code and message.
                    appliesLiveData.postValue(
                        Either.Left(
                            Failure.FailureCodeMsg(
                                iResponse.code, iResponse.message
                            )
                        )
                    )
                }
            }
            get()
        }

    }

    /**
     * Each uid becomes one InviteTargetBean in the targets list, so an empty uids list still sends
     * a request with empty targets.
     */
    fun inviteMultiple(live_id: String, seatId: Int?, uids: List<String>,
                       source: Int?, proom: Boolean) {
        val map = hashMapOf<String, Any>()
        val list = arrayListOf<InviteTargetBean>()
        uids.forEach {
            list.add(InviteTargetBean(it))
        }
        map["live_id"] = live_id
        map["targets"] = list
        // seat_id and source keys are left out of the map entirely when null rather than sent as
        // null.
        seatId?.let { map["seat_id"] = it }
        source?.let { map["source"] = it }

        val request = if (proom) ProomLinkMultiInviteRequest(map) else LinkMultiInviteRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
        // Success needs both code 200 and an InviteFailedBean payload; a 200 carrying any other
        // data still posts a Left.
        setCallback { iRequest, iResponse ->
            if (iResponse.code == 200 && iResponse.data is InviteFailedBean) {

                inviteFailedLiveData.postValue(Either.Right(iResponse.data as InviteFailedBean))
            } else {
                inviteFailedLiveData.postValue(
                    Either.Left(iResponse.toFailureCodeMsg())
                )
            }
        }

            post()
        }
    }
}
