/*
 * Shows a live-room "more" panel anchored to the bottom of the screen, with up to four action
 * items. Each item is visible only when its flag from LiveCommonControlPermission is true. The
 * constructor inflates the binding, sets it as content and runs initView, which binds every item
 * through bindItem. Tapping a visible item calls its LiveCommonMoreListener callback, in some
 * cases sends an EventManager event, and then dismisses the dialog. onStart resizes the window
 * each time the dialog starts.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogCommonLiveMoreBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil

class DialogCommonLiveMore(
    context: Activity,
    val liveType: Int?,
    private val permission: LiveCommonControlPermission,
    private val status: LiveCommonControlStatus,
    var liveMoreListener: LiveCommonMoreListener
) : Dialog(context, R.style.UserMiniDialog) {

    private var binding: DialogCommonLiveMoreBinding = DialogCommonLiveMoreBinding.inflate(LayoutInflater.from(context))

    /**
     * Computed once from the app context's screen width, using integer division. For example, a
     * 1080 px screen gives 216 px per item, so four visible items take 864 px of the row.
     */
    private val itemWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) / 5

    /**
     * Permission and status are read only here, through initView, so changes made to them after
     * construction do not reach the items.
     */
    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        initView()
    }

    /**
     * Maps the nullable liveType ordinal to a room label that is sent as the analytics value.
     * Normal, exclusive and exclusive-voice share one label and multiple has its own. Null, or any
     * other ordinal, compares unequal to every branch and yields an empty string.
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
        binding.firstItem.bindItem(AppEnv.withinTrialPeriod && permission.meiyan, R.mipmap.icon_bottom_meiyan, "美颜") {
            liveMoreListener.onVoiceClick()
        }
        // The label and icon follow muteAudio as it stood at construction. Both branches run the
        // same callback and log the same event with the room label.
        if (status.muteAudio) {
            binding.secondItem.bindItem(permission.voice, R.mipmap.icon_bottom_mic, "开启声音") {
                liveMoreListener.onMeiyanClick()
                EventManager.sendEventWithValue("silence_change_button_click", getLiveTypeText(liveType))
            }
        } else {
            binding.secondItem.bindItem(permission.voice, R.mipmap.icon_bottom_mic_off, "关闭声音") {
                liveMoreListener.onMeiyanClick()
                EventManager.sendEventWithValue("silence_change_button_click", getLiveTypeText(liveType))

            }
        }

        // The two exclusive items log the same event name, each with a fixed value naming its
        // target mode rather than the room label.
        binding.thirdItem.bindItem(
            permission.exclusiveVoice, R.mipmap.icon_btn_exclusive_voice_onmic, "语音专属") {
            liveMoreListener.onEmotionClick()
            EventManager.sendEventWithValue("change_exclusive_icon_click", "转语音专属")
        }


        binding.fourthItem.bindItem(permission.exclusive, R.mipmap.icon_btn_exclusive_video_onmic, "视频专属") {
            liveMoreListener.onAvSwitchClick()
            EventManager.sendEventWithValue("change_exclusive_icon_click", "转视频专属")

        }



    }

    /**
     * Extension applied to each LiveMoreItem. With permission false the item becomes GONE, so it
     * takes no space in the row and gets no content or click listener. Otherwise it is shown at
     * itemWidth and its taps are routed through onItemClick.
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
        // The callback runs while the dialog is still showing. If it throws, dismiss is not
        // reached.
        clickListener.invoke()
        dismiss()
    }

    /**
     * Zero decor padding together with MATCH_PARENT width makes the panel span the screen edge to
     * edge, and BOTTOM gravity pins it to the bottom. A dim amount of 0 leaves the content behind
     * it undarkened. The attributes are assigned back to the window so the edits take effect.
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
