/*
 * Bottom-anchored "more" panel for a live room, driven by LiveControlPermission and
 * LiveControlStatus. It offers beauty, sound, audio/video switching and emotion items. Each item
 * is bound once during construction through bindItem: items without permission are set GONE, and
 * visible ones are sized to a fifth of the screen width. A tap runs the matching LiveMoreListener
 * callback, sometimes logs an analytics event, and then closes the dialog. onStart makes the
 * window full width, wrap-height, bottom-aligned and undimmed.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogLiveMoreBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil

class DialogLiveMore(
    context: Activity,
    val liveType: Int?,
    private val permission: LiveControlPermission,
    private val status: LiveControlStatus,
    var liveMoreListener: LiveMoreListener
) : Dialog(context, R.style.UserMiniDialog) {

    private var binding: DialogLiveMoreBinding = DialogLiveMoreBinding.inflate(LayoutInflater.from(context))

    /**
     * Integer fifth of the screen width, fixed at construction. For example, a 720 px screen gives
     * 144 px per item.
     */
    private val itemWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) / 5

    /**
     * Items are bound only here, so status and permission are effectively snapshotted when the
     * dialog is created.
     */
    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        initView()
    }

    /**
     * Turns the liveType ordinal into the label sent with the sound event. The three one-to-one
     * room types map to one label and multiple maps to another. Null or unknown values produce an
     * empty string.
     */
    private fun getLiveTypeText(liveType: Int?): String {
        return when (
            liveType == LiveTypeBean.LIVE_TYPE_NORMAL.ordinal
                    || liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.ordinal
        ) {
            true -> "3人房"
            else -> when (
                liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.ordinal
            ) {
                true -> "3人房"
                else -> when (liveType) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE.ordinal -> "交友房"
                    else -> ""
                }
            }
        }
    }

    private fun initView() {
        //美颜
        binding.firstItem.run {
            bindItem(AppEnv.withinTrialPeriod && permission.meiyan, R.mipmap.icon_bottom_meiyan, "美颜") {
                liveMoreListener.onSecondAction()
            }
        }

        // The icon and label depend on whether audio is muted. The callback and the logged event
        // are identical in both branches.
        if (status.muteAudio) {
            binding.secondItem.bindItem(permission.voice, R.mipmap.icon_bottom_mic, "开启声音") {
                liveMoreListener.onFirstAction()
                EventManager.sendEventWithValue("silence_change_button_click", getLiveTypeText(liveType))
            }
        } else {
            binding.secondItem.bindItem(permission.voice, R.mipmap.icon_bottom_mic_off, "关闭声音") {
                liveMoreListener.onFirstAction()
                EventManager.sendEventWithValue("silence_change_button_click", getLiveTypeText(liveType))

            }
        }

        // muteVideo picks between the switch-to-video and switch-to-audio presentation. Either
        // way, the same callback runs and the switch event is logged with no value.
        if (status.muteVideo) {
            binding.thirdItem.bindItem(permission.avSwitch, R.mipmap.icon_bottom_avswitch, "转换视频") {
                liveMoreListener.onFourthAction()
                EventManager.sendEvent("video_voice_switch_button_click")

            }
        } else {
            binding.thirdItem.bindItem(permission.avSwitch, R.mipmap.icon_bottom_voice_switch, "转换音频") {
                liveMoreListener.onFourthAction()
                EventManager.sendEvent("video_voice_switch_button_click")

            }
        }


        //大表情
        binding.fourthItem.bindItem(permission.emotion, R.mipmap.icon_bottom_emotion, "大表情") {
            // Unlike the sound and switch items, this item logs no analytics event.
            liveMoreListener.onThirdAction()
        }


    }

    /**
     * Hidden items are GONE, so they collapse out of the row. Visible items get itemWidth, their
     * icon and text, and a click that goes through onItemClick.
     */
    private fun LiveMoreItem.bindItem(
        permission: Boolean,
        drawable: Int,
        text: String,
        clickListener: () -> Unit
    ) {
        if (permission) {
            visibility = View.VISIBLE
            layoutParams.width = itemWidth
            setItem(drawable, text)
            setOnClickListener {
                onItemClick(clickListener)
            }
        } else {
            visibility = View.GONE
        }
    }

    //执行点击回调后关闭弹窗
    private fun onItemClick(clickListener: () -> Unit) {
        // The listener runs first and dismiss follows, so if the callback throws, the dialog stays
        // open.
        clickListener.invoke()
        dismiss()
    }

    /**
     * Reapplied every time the dialog starts. The padding is cleared so MATCH_PARENT really
     * reaches the screen edges, the window is aligned to the bottom with no dim, and the
     * attributes are written back so they apply.
     */
    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.setDimAmount(0f)
        window?.attributes = layoutParams
    }
}
