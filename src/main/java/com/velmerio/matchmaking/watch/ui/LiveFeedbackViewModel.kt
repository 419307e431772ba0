/*
 * Loads the feedback options for a user and submits the chosen options, star score and detail text
 * over HTTP. On success, fetchFeedbackConfig publishes a list of unselected FeedbackItems to
 * feedbackItems. submitFeedback calls its callback only on a 200 code. When either call fails, the
 * server's failure message is shown as a short toast.
 */
package com.velmerio.matchmaking.watch.ui

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.watch.request.LiveFeedbackConfigRequest
import com.velmerio.matchmaking.watch.request.LiveFeedbackRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class LiveFeedbackViewModel : ViewModel() {
    val feedbackItems: MutableLiveData<List<FeedbackItem>> = MutableLiveData<List<FeedbackItem>>()
    val score: MutableLiveData<Int> = MutableLiveData<Int>()

    fun fetchFeedbackConfig(uid: String) {
        val param: MutableMap<String, String> = HashMap()
        param["identity"] = uid
        val request = LiveFeedbackConfigRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request: IRequest, response: IResponse ->
            if (response.code == 200 && response.data is LiveFeedbackConfigBean) {
                val data = (response.data as LiveFeedbackConfigBean)
                val items = data.title.map { FeedbackItem(it, false) }
                feedbackItems.value = items
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
            }
        }
        engine.execute()
    }

    fun submitFeedback(uid: String, selectedFeedbackTitles: List<String>?, detail: String?, star: Int, successCallback: (() -> Unit)) {
        val params: MutableMap<String, Any?> = HashMap()
        params["matchmaker"] = uid
        params["score"] = star
        // A null list, which selectedTitles gives when nothing is chosen, leaves the title key out
        // of the request entirely.
        if (selectedFeedbackTitles != null) {
            params["title"] = selectedFeedbackTitles
        }
        // Null and empty detail are both omitted, so in that case the request carries only
        // matchmaker and score, plus title if any were chosen.
        if (detail != null && !TextUtils.isEmpty(detail)) {
            params["detail"] = detail
        }
        val request = LiveFeedbackRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request: IRequest?, response: IResponse? ->
            if (response!!.code == 200) {
                ToastUtils.showShortToast(AppEnv.getContext(), "感谢您的反馈")
                successCallback()
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
            }
        }
        engine.execute()
    }
}
