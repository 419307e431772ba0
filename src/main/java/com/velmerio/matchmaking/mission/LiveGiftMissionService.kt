/*
 * Wraps the two free-gift mission HTTP calls and exposes their results as LiveData. requestMission
 * fetches the current mission and, on a 200 response carrying a LiveMissionInfoBean, publishes it
 * to missionInfoData. requestMissionDone reports completion and publishes the returned
 * LiveGiftMissionBean to giftMissionData, or shows the failure message as a toast. Each call
 * builds its own engine, so the calls share no request state. The view model observes both fields
 * and also writes missionInfoData itself.
 */
package com.velmerio.matchmaking.mission

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.mission.model.LiveGiftMissionBean
import com.velmerio.matchmaking.mission.model.LiveMissionInfoBean
import com.velmerio.matchmaking.mission.request.LiveGiftMissionDoneRequest
import com.velmerio.matchmaking.mission.request.LiveGiftMissionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 免费礼物任务
 */
class LiveGiftMissionService {

    /**
     * Holds the current mission; the view model also overwrites it when a completion result names
     * the next mission or none.
     */
    val missionInfoData = MutableLiveData<LiveMissionInfoBean>()
    val giftMissionData = MutableLiveData<LiveGiftMissionBean>()

    private fun onDoneResponse(request: IRequest?, response: IResponse) {
        if (response.code == 200 && response.data is LiveGiftMissionBean) {
            giftMissionData.value = (response.data as LiveGiftMissionBean)
        } else {
            val error = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), error.message)
        }
    }


    /**
     * Failures and unexpected payloads are ignored here, leaving the previous mission in place.
     */
    private fun onMissionResponse(request: IRequest?, response: IResponse) {
        if (response.code == 200 && response.data is LiveMissionInfoBean) {
            missionInfoData.value = (response.data as LiveMissionInfoBean)
        }
    }

    /**
     * 请求当前的免费礼物任务
     */
    fun requestMission(uid: String, liveId: String) {
        val map = HashMap<String, String>()
        map["target"] = uid
        map["live_id"] = liveId

        val engine = HttpEngineFactory.create()
        engine.setRequest(LiveGiftMissionRequest(map))
        engine.setCallback(this::onMissionResponse)
        engine.execute()
    }

    /**
     * 通知后台完成任务
     */
    fun requestMissionDone(uid: String, level: String) {
        val map = HashMap<String, String>()
        map["target"] = uid
        map["level"] = level

        val request = LiveGiftMissionDoneRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback(this::onDoneResponse)
        engine.execute()
    }

}
