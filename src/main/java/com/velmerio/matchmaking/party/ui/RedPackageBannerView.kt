/*
 * Shows a rounded banner that counts the red packets that can be grabbed and shows the first
 * packet's sender avatar, reporting that packet when tapped. setPackets, addPacket and
 * removePacket change the list, and each then calls refresh, which resets the shown packet and
 * hides the banner when the list is empty.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.LayoutRedPackageBannerBinding
import com.velmerio.matchmaking.party.model.RedPackageStatus
import com.velmerio.matchmaking.party.model.RedPacketInfoBean
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.utils.DisplayUtils

class RedPackageBannerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The cast throws unless the view is built with an Activity context; the layout is attached
     * into this view.
     */
    private val binding: LayoutRedPackageBannerBinding =
        LayoutRedPackageBannerBinding.inflate(LayoutInflater.from(context as Activity), this)

    private var packets = arrayListOf<RedPacketInfoBean>()
    private var selectedPacket: RedPacketInfoBean? = null

    private var listener: RedPacketBannerListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.ic_red_package_background)
        outlineProvider = TextureVideoViewOutlineProvider(
            DisplayUtils.dp2px(8f)
        )
        clipToOutline = true
        // Taps do nothing while no packet is selected or no listener is set.
        setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                selectedPacket?.let {
                    listener?.onRedPacketClick(it)
                }
            }

        })
    }

    private fun bindSender() {
        // A packet without a sender leaves the previous avatar in place.
        selectedPacket?.sender?.let {
            binding.avatar.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(it.avatar),
                    it.isMale,
                    false,
                    0,
                    false,
                    it.a_frame,
                    false,
                    false
                )
            )
        }
    }

    /**
     * Always selects index 0, e.g. three packets show the first one's sender and 可抢红包:3, while an
     * empty list hides the view.
     */
    private fun refresh() {
        selectedPacket = null
        val size = packets.size
        if (size == 0) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            selectedPacket = packets[0]
            bindSender()
            binding.messageText.text = "可抢红包:$size"
        }
    }

    fun setPackets(infos: List<RedPacketInfoBean>?) {
        packets.clear()
        // A null list clears the banner; the items are copied into the view's own list.
        if (infos != null) {
            packets.addAll(infos)
        }
        refresh()
    }

    fun removePacket(packetId: String, status: Int) {
        // Status 0 and the OK ordinal keep the packet; any other status removes the first packet
        // with a matching id, and an unknown id changes nothing.
        if (status == 0) return
        if (status == RedPackageStatus.RED_PACKET_STATUS_OK.ordinal) return
        packets.find {
            TextUtils.equals(packetId, it.packet_id)
        }?.let {
            // minus returns a new list, so clearing packets inside setPackets does not empty it.
            setPackets(packets.minus(it))
        }
    }

    fun addPacket(infoBean: RedPacketInfoBean) {
        // There is no duplicate check, so the same packet added twice is counted twice.
        packets.add(infoBean)
        refresh()
    }

    fun setListener(listener: RedPacketBannerListener?) {
        this.listener = listener
    }
}
