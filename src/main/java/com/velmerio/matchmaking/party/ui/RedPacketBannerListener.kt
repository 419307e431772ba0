/*
 * Callback that receives the packet the banner shows when the banner is tapped.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.RedPacketInfoBean

interface RedPacketBannerListener {
    fun onRedPacketClick(redPacket: RedPacketInfoBean)
}
