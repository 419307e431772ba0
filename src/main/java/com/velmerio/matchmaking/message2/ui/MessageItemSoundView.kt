/*
 * Renders a voice-message bubble. initView inflates the sound layout and keeps its views.
 * bindSound styles the bubble, wires clicks back to a MessageOnClickListener and sizes the
 * duration label in proportion to the clip length. The sending flag selects the selected bubble
 * drawable, the self-side duration label and the voice frames 7 or 6. Otherwise the normal bubble,
 * the peer-side label and frames 1 or 0 are used. Both click handlers only forward the MessageInfo
 * to the listener.
 */
package com.velmerio.matchmaking.message2.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSoundElem

class MessageItemSoundView : MessageItemView {
    private var container: View? = null
    private var unreadDot: SimpleDraweeView? = null
    private var selfDuration: TextView? = null
    private var peerDuration: TextView? = null
    private var voiceIcon: SimpleDraweeView? = null
    /**
     * This is half of what remains of the screen after 134dp is removed, so the label width scales
     * with the device.
     */
    private val maxWidth = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(134f)) / 2
    private val minWidth = DisplayUtils.dp2px(20f)

    constructor(context: Context) : super(context)

    /**
     * Maps seconds to a label width. Under 2s gives minWidth and 60s or more gives maxWidth;
     * values in between interpolate over the full 0–60 range. For example, with minWidth 60 and
     * maxWidth 420, a 30s clip gives 60 + 360 * 0.5 = 240, and a 2s clip gives 72.
     */
    private fun durationToWidth(duringTime: Int): Int {
        return if (duringTime < 2) {
            minWidth
        } else if (duringTime >= 60) {
            maxWidth
        } else {
            (minWidth + (maxWidth - minWidth) * (duringTime / 60f)).toInt()
        }
    }

    override fun initView() {
        val context = context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.tx_item_send_sound, null, false)
        container = view.findViewById(R.id.ll_container)
        // This view is looked up by the iv_gift id. Both branches of bindSound hide it.
        unreadDot = view.findViewById(R.id.iv_gift)
        selfDuration = view.findViewById(R.id.tv_duration_self)
        peerDuration = view.findViewById(R.id.tv_duration_peer)
        voiceIcon = view.findViewById(R.id.iv_voice)
        getBinding().contentFrame.addView(view)
    }

    fun bindSound(info: MessageInfo, clickListener: MessageOnClickListener) {
        if (info.sending) {
            FrescoImageLoader.getInstance().loadNinePatchBackground(
                info.remark,
                container,
                R.drawable.im_bubble_send_selected_2x
            )
            unreadDot?.visibility = GONE
        } else {
            FrescoImageLoader.getInstance().loadNinePatchBackground(
                info.remark,
                container,
                R.drawable.im_bubble_send_normal_2x
            )
            unreadDot?.visibility = GONE
        }
        // A tap on the bubble and a tap on the status area report to different listener callbacks.
        getBinding().contentFrame.setOnClickListener { onBubbleClick(clickListener, info, it) }
        getBinding().clickArea.setOnClickListener { onStatusClick(clickListener, info, it) }
        val message: V2TIMMessage? = info.message
        val element: V2TIMSoundElem? = message?.soundElem
        // A missing message or sound element falls back to 0 seconds. That shows "0s" at minWidth.
        val duration = element?.duration ?: 0
        if (info.sending) {
            // The voice frame is chosen only when content is exactly Boolean true. Any other
            // value, including null, selects the alternate frame.
            if (info.content == true) {
                FrescoImageLoader.getInstance().loadResourceId(
                    voiceIcon,
                    R.drawable.voice_play_7
                )
            } else {
                FrescoImageLoader.getInstance().loadResourceId(
                    voiceIcon,
                    R.drawable.voice_play_6
                )
            }
            // Only one duration label is visible at a time, so the other one is hidden explicitly.
            peerDuration?.visibility = GONE
            selfDuration?.let {
                it.visibility = VISIBLE
                it.text = duration.toString() + "s"
                it.width = durationToWidth(duration)
            }
        } else {
            if (info.content == true) {
                FrescoImageLoader.getInstance().loadResourceId(
                    voiceIcon,
                    R.drawable.voice_play_1
                )
            } else {
                FrescoImageLoader.getInstance().loadResourceId(
                    voiceIcon,
                    R.drawable.voice_play_0
                )
            }
            selfDuration?.visibility = GONE
            peerDuration?.let {
                it.visibility = VISIBLE
                it.text = duration.toString() + "s"
                it.width = durationToWidth(duration)
            }
        }
    }

    /**
     * The clicked view is ignored; only the MessageInfo reaches the listener.
     */
    private fun onBubbleClick(listener: MessageOnClickListener, info: MessageInfo, v: View?) {
        listener.onBubbleClick(info)
    }

    private fun onStatusClick(listener: MessageOnClickListener, info: MessageInfo, v: View?) {
        listener.onStatusClick(info)
    }
}
