/*
 * Keeps the red packet send dialog's room and limits, and sends the packet. applyServerConfig
 * turns the room's config into limits on configLiveData, which the dialog observes. setGroupId
 * must be called before sendHongbao, which otherwise returns without calling back. A send builds a
 * request id from the user's uid and the room, then passes the result to the caller's callback.
 */
package com.velmerio.matchmaking.party.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.createGroupRequestId
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * State of the red packet send dialog: the room, the limits from the room's red packet config,
 * and the packet count and rose total typed so far.
 */
class HongbaoSendViewModel : ViewModel() {

    private val sendService = PartyRedPackageSendService()
    private var groupId: String? = null
    private var numCount = 0
    private var xitangCount = 0

    val configLiveData = MutableLiveData<HongbaoConfigBean?>()

    fun setGroupId(groupId: String?) {
        this.groupId = groupId
    }

    fun setNumCount(count: Int) {
        numCount = count
    }

    fun setXitangCount(count: Int) {
        xitangCount = count
    }

    /**
     * Turns the room's config into the dialog's limits; a missing limit keeps the dialog's own
     * default, and no config publishes nothing.
     */
    fun applyServerConfig(config: RedPacketConfigBean?) {
        // Assigns LiveData.value, so it must run on the main thread. Example: a config with only
        // max_num 50 gives 1 to 50 packets, 1 to 10000 roses, and the title as the wish.
        config ?: return
        configLiveData.value = HongbaoConfigBean(
            config.min_num ?: 1,
            config.max_num ?: 100,
            config.min_xitang ?: 1,
            config.max_xitang ?: 10000,
            config.title,
        )
    }

    /**
     * Sends count packets sharing xitang roses; the callback gets true only when the server took
     * it, a failure is shown as a toast.
     */
    fun sendHongbao(count: Int, xitang: Int, title: String?, callback: (Boolean) -> Unit) {
        // With no room set, no request is made and the callback is never called.
        val gid = groupId ?: return
        val dcsn = createGroupRequestId(UserUtils.getUid(), gid)
        sendService.sendRedPackage(gid, count, xitang, title, dcsn) { either ->
            either.either({
                // The failure's message is toasted with the app context, and the callback still
                // gets false.
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                callback(false)
            }, {
                // A success passes the server's Boolean on unchanged, so a false from the server
                // also reaches the caller.
                callback(it)
            })
        }
    }
}
