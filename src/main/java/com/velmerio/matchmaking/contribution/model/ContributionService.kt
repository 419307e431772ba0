/*
 * Fetches a page of user items over HTTP and publishes the outcome through resultLiveData as
 * either a PageFailure or a ContributionBean. The page type is chosen from the offset before the
 * request is sent. It is stored in the failure, or written into the returned bean as an ordinal,
 * so observers can tell a reload from an append. Results go out with postValue, so the callback
 * can run off the main thread.
 */
package com.velmerio.matchmaking.contribution.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contribution.request.GetContributionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.kotlin.Either
import com.dalrivex.utils.LivingLog

class ContributionService {

    private val tag = ContributionService::class.java.simpleName

    val resultLiveData = MutableLiveData<Either<PageFailure, ContributionBean>>()

    fun requestContributions(uid: String?, roomId:String?, offset:Int?, count:Int?){
        // only an offset of exactly 0 reloads the list, anything else appends
        val pageType = if (offset == null || offset != 0) PageListType.APPEND else PageListType.REFRESH
        // Null arguments are left out of the query rather than sent empty, and roomId goes out
        // under the key live_id.
        val params = HashMap<String, String>()
        uid?.let { params["uid"] = it }
        roomId?.let { params["live_id"] = it }
        offset?.let { params["offset"] = it.toString() }
        count?.let { params["count"] = it.toString() }

        GetContributionRequest(params).let { request ->
            HttpEngineFactory.create().run {
                setRequest(request)
                setCallback { _, it ->
                    if(it.data !is ContributionBean) {
                        val httpFailure = it.toFailureCodeMsg()
                        LivingLog.logDebug(tag, "---getContributionData---code:${httpFailure.code},message:${httpFailure.message}")
                        resultLiveData.postValue(Either.Left(PageFailure(pageType, httpFailure)))
                    }else {
                        LivingLog.logDebug(tag,"---getContributionData---httpCode:${it.code},httpData:${it.data}")
                        (it.data as ContributionBean).apply {
                            this.pageType = pageType.ordinal
                        }.let { response ->
                            resultLiveData.postValue(Either.Right(response))
                        }
                    }
                }
                execute()
            }
        }
    }
}
