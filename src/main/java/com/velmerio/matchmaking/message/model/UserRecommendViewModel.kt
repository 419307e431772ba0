/*
 * Fills RlwViewModel's page LiveData from a single user-recommendation request. refresh is empty,
 * so only loadMore starts a request. On success, the callback posts the response's user list as
 * one REFRESH-typed page, and posts the prompt text when it is non-empty. On failure it shows a
 * toast and posts a PageFailure, also typed REFRESH.
 */
package com.velmerio.matchmaking.message.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.message.request.UserRecommendRequest
import com.velmerio.matchmaking.user.model.UserItemBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class UserRecommendViewModel(application: Application) : RlwViewModel<UserItemBean>(application) {

    /**
     * Only set when a response carries non-empty text, so an earlier prompt stays visible
     * otherwise.
     */
    val textLiveData: MutableLiveData<String> = MutableLiveData()

    override fun refresh() {
    }

    override fun loadMore() {
        requestRecommendUsers()
    }

    private fun requestRecommendUsers() {
        val userRecommendRequest = UserRecommendRequest()
        val httpEngine: IHttpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(userRecommendRequest)
        httpEngine.setCallback { request: IRequest, response: IResponse ->
            handleRecommendResponse(this, request, response)
        }
        httpEngine.execute()
    }

    /**
     * self is the view model captured by the callback; every LiveData update goes through it.
     */
    private fun handleRecommendResponse(
        self: UserRecommendViewModel,
        request: IRequest,
        response: IResponse
    ) {
        LivingLog.logDebug(
            "",
            "---getFeeds---httpCode:" + response.code + ",httpData:" + response.data
        )
        // Both checks must pass: a 200 whose data is not a RecommendUserBean takes the failure
        // branch.
        if (response.code == 200 && response.data is RecommendUserBean) {
            val data = response.data as RecommendUserBean
            // A null user list becomes an empty page instead of being skipped. The page is typed
            // REFRESH even though the request came from loadMore.
            self.pageLiveData.value = PageList(data.user ?: emptyList(), false, PageListType.REFRESH)
            // TextUtils.isEmpty treats both null and "" as empty, so neither overwrites
            // textLiveData.
            if (!TextUtils.isEmpty(data.text)) {
                self.textLiveData.value = data.text
            }
        } else {
            val msg = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
            // The same message shown in the toast is carried in the PageFailure for observers.
            self.failureLiveData.value = PageFailure(PageListType.REFRESH, msg)
        }
    }
}
