/*
 * Requests per-guest contribution totals and avatars for a live room and hands them to a callback
 * as a ContributionsBean. A loading flag drops any call made while a request is in flight. The
 * flag is cleared in both the success and the failure branch of the callback. On failure onResult
 * is not invoked, and only a debug log is written.
 */
package com.velmerio.matchmaking.contribution.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contribution.request.GetLinkContributionsRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.utils.LivingLog

class GetLinkContributionService {
    private val tag = GetLinkContributionService::class.java.simpleName
    private var loading = false
    fun requestLinkContributions(live_id:String, uids:List<String>, onResult:(ContributionsBean) ->Unit){
        if(loading){
            return
        }
        loading = true
        val params = HashMap<String, Any>()
        params["live_id"] = live_id
        params["guest_ids"] = uids
        GetLinkContributionsRequest(params).let { request ->
            HttpEngineFactory.create().run {
                setRequest(request)
                setCallback { _, it ->
                    if(it.code != 200 || it.data !is LinkRankBean) {
                        val httpFailure = it.toFailureCodeMsg()
                        LivingLog.logDebug(tag, "---getContributionData---code:${httpFailure.code},message:${httpFailure.message}")
                        loading = false
                    }else {
                        val list = it.data as LinkRankBean
                        val users = HashMap<String, List<String>>()
                        val total = HashMap<String, Long>()
                        // Guests missing an id or avatars are skipped, a missing total becomes 0,
                        // and a repeated guest id keeps the last entry.
                        list.guests?.forEach {
                            if(it.guest_id!=null && it.avatars != null) {
                                users[it.guest_id] = it.avatars
                                total[it.guest_id] = it.total ?: 0L
                            }
                        }
                        // onResult runs before loading is cleared, so a new request started from
                        // inside it is ignored.
                        onResult.invoke(ContributionsBean(users, total))
                        LivingLog.logDebug(tag,"---getContributionsData---httpCode:${it.code},httpData:${it.data}")
                        loading = false
                    }
                }
                execute()
            }
        }
    }
}
