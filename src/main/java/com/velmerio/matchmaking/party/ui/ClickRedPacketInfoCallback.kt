/*
 * Handles red packet info returned after a tap. It hides loading, records the packet status in
 * RedPacketCache under the current group, and then routes by status. Empty, expired and OK
 * statuses open the packet view through the fragment, and the already-got status starts
 * HongbaoResultActivity. Any other status only updates the cache. Both routes need a non-null user
 * bean and a group id from the fragment's view model, and both fall back to a default greeting
 * when none was given.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.HongbaoResultActivity
import com.velmerio.matchmaking.party.RedPacketCache
import com.velmerio.matchmaking.party.model.GroupRedPacketInfoBean
import com.velmerio.matchmaking.party.model.RedPackageStatus
import com.velmerio.matchmaking.user.model.UserItemBean

class ClickRedPacketInfoCallback(
    private val fragment: PartyFragment,
    private val bean: UserItemBean?,
    private val senderName: String?,
    private val greeting: String?,
) : (GroupRedPacketInfoBean) -> Unit {
    override fun invoke(packetInfoBean: GroupRedPacketInfoBean) = onRedPacketInfo(packetInfoBean)

    fun onRedPacketInfo(packetInfoBean: GroupRedPacketInfoBean) {
        PartyFragment.hideLoading(fragment)
        // The cache write is skipped when the view model or its group id is null, and a null
        // status is stored as 0.
        if (fragment.getViewModel()?.getGroupId() != null) {
            RedPacketCache.put(
                groupId = fragment.getViewModel()?.getGroupId()!!,
                packetId = packetInfoBean.packet_id,
                status = packetInfoBean.status ?: 0,
            )
        }
        val status = packetInfoBean.status
        // Status is compared with enum ordinals, so reordering RedPackageStatus constants changes
        // which branch runs.
        if (status == RedPackageStatus.RED_PACKET_STATUS_EMPTY.ordinal || status == RedPackageStatus.RED_PACKET_STATUS_EXPR.ordinal || status == RedPackageStatus.RED_PACKET_STATUS_OK.ordinal) {
            val groupId = fragment.getViewModel()?.getGroupId()
            if (bean != null && groupId != null) {
                // The group id is read once and checked before the packet view opens.
                PartyFragment.openRedPacket(
                    fragment,
                    groupId,
                    senderName,
                    greeting ?: "大吉大利，恭喜发财",
                    packetInfoBean.status,
                    bean,
                )
            }
        } else if (status == RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal) {
            // The result screen needs a host activity, so a detached fragment makes this branch do
            // nothing.
            fragment.activity?.let { activity ->
                val groupId = fragment.getViewModel()?.getGroupId()
                if (bean != null && groupId != null) {
                    HongbaoResultActivity.start(
                        activity,
                        groupId,
                        senderName,
                        greeting ?: "大吉大利，恭喜发财",
                        packetInfoBean.status,
                        bean,
                    )
                }
            }
        }
    }
}
