/*
 * Requests a party's info by group id and, on a good reply, opens PartyActivity from the stored
 * activity. Each outcome calls back exactly once: true just before the room is started, false with
 * a toast for a failed reply or a blocking state, and false without a toast when the activity is
 * gone.
 */
package com.velmerio.matchmaking.party

import android.app.Activity
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.model.ChatGroupGetInfoBean
import com.velmerio.matchmaking.party.request.PartyInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils
import java.lang.ref.WeakReference

/**
 * Opens a party room: loads the party's info, then starts [PartyActivity] with it. The callback
 * says whether the room was opened.
 */
class PartyEnterHelper(activity: Activity) {

    /**
     * Weak, so a pending request does not keep a closed activity in memory.
     */
    private val activityRef = WeakReference(activity)

    fun enterParty(groupId: String, from: String?, callback: (Boolean) -> Unit) {
        val request = PartyInfoRequest(hashMapOf(Pair("group_id", groupId)))
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                if (response.code == 200 && response.data is ChatGroupGetInfoBean) {
                    val act = activityRef.get()
                    if (act == null) {
                        callback(false)
                    } else if (ActivityConstants.isResumeOnBack()) {
                        // A host who went back from the live room may not leave it for a party.
                        ToastUtils.showShortToast(AppEnv.getContext(), "请专心直播哦～")
                        callback(false)
                    } else if (ActivityConstants.isPipEnabled()) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "连麦中，不支持跳转嗨聊房")
                        callback(false)
                    } else {
                        callback(true)
                        PartyActivity.start(act, response.data as ChatGroupGetInfoBean, from)
                    }
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
                    callback(false)
                }
            }
            execute()
        }
    }
}
