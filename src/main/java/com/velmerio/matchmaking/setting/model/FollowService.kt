/*
 * Follows a user, unfollows a user or checks the follow state, each by uid. Every call builds its
 * own request and sends it through a fresh engine. Results are posted from the callbacks to the
 * shared relationStatus LiveData as RelationStatus ordinals, so an observer sees whichever call
 * answered last. follow and cancelFollow also show a toast with either a success text or the
 * server's message, while queryStarStatus shows none.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contact.model.StarStatusBean
import com.velmerio.matchmaking.contact.request.FollowCancelRequest
import com.velmerio.matchmaking.contact.request.StarRequest
import com.velmerio.matchmaking.contact.request.StarStatusRequest
import com.velmerio.matchmaking.user.model.RelationStatus
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class FollowService {
    /**
     * Holds RelationStatus ordinals and stays unset until one of the calls succeeds.
     */
    val relationStatus = MutableLiveData<Int>()

    fun cancelFollow(uid: String) {
        val param = HashMap<String, Any>()
        param["uid"] = uid
        val request = FollowCancelRequest(param)
        HttpEngineFactory.create().let {
            it.setRequest(request)
            it.setCallback { _, response ->
                if (response.code == 200) {
                    // Posts None so observers switch back to the not-followed state.
                    relationStatus.postValue(RelationStatus.None.ordinal)
                    ToastUtils.showShortToast(AppEnv.getContext(), "已取消关注")
                } else {
                    val msg = response.toFailureCodeMsg()
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                }
            }
            it.execute()
        }
    }

    /**
     * Only a 200 response whose data is a StarStatusBean with is_followed true changes
     * relationStatus. A false or null flag, or an error, leaves the previous value in place.
     */
    fun queryStarStatus(uid: String) {
        val param = HashMap<String, String>()
        param["uid"] = uid
        val request = StarStatusRequest(param)
        HttpEngineFactory.create().also {
            it.setRequest(request)
            it.setCallback { _, response ->
                if (response.code == 200 && response.data is StarStatusBean) {
                    val status = response.data as StarStatusBean
                    if (status.is_followed == true) {
                        relationStatus.postValue(RelationStatus.Follow.ordinal)
                    }
                } else {
                    response.toFailureCodeMsg()
                }
            }
            it.execute()
        }
    }

    fun follow(uid: String) {
        val param = HashMap<String, String>()
        param["uid"] = uid
        val request = StarRequest(param)
        HttpEngineFactory.create().let {
            it.setRequest(request)
            it.setCallback { _, response ->
                if (response.code == 200) {
                    // Posts Follow, the same value queryStarStatus posts for a followed user.
                    relationStatus.postValue(RelationStatus.Follow.ordinal)
                    ToastUtils.showShortToast(AppEnv.getContext(), "已成功关注")
                } else {
                    val msg = response.toFailureCodeMsg()
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                }
            }
            it.execute()
        }
    }
}
