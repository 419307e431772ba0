/*
 * Opens a red packet through PartyRedPackageService and records the outcome as an analytics event.
 * On failure it shows the error message as a toast and never calls the callback. On success it
 * passes the packet info to the callback.
 */
package com.velmerio.matchmaking.party.ui

import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.party.model.GroupRedPacketInfoBean
import com.velmerio.matchmaking.party.model.PartyRedPackageService
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class HongbaoKaiViewModel() : ViewModel() {
    private val service = PartyRedPackageService()
    fun openPacket(groupId: String, packetId: String, dcsn: String, callback: (GroupRedPacketInfoBean) -> Unit) {
        service.openRedPackage(groupId, packetId, dcsn) {
            // The first lambda handles the failure value, the second the success value.
            it.either(
                { msg ->
                    EventManager.sendEventWithValue("hongbao_open", "开启失败")
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                },
                {
                    EventManager.sendEventWithValue("hongbao_open", "开启成功")
                    callback(it)
                }
            )
        }
    }
}
