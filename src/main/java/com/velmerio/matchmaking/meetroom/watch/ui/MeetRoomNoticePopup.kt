/*
 * Shows notice text in an unfocusable PopupWindow dropped 4dp below the anchor view. When isAuto
 * is set, it closes itself after five seconds through a delayed message on a main-looper
 * WeakHandler. Each show() call inflates a new view and window, dismisses any window still
 * showing, and stores the new one. dismiss() and the delayed message therefore act on the latest
 * window. Both show() and dismiss() do nothing while the activity is null or finishing.
 */
package com.velmerio.matchmaking.meetroom.watch.ui

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.PopupMeetRoomNoticeBinding
import com.dalrivex.base.WeakHandler
import com.dalrivex.utils.DisplayUtils

/**
 * 相亲直播间通告弹窗
 *
 * @param activity 宿主 Activity
 * @param anchorView 通告文本容器，弹窗将展示在其下方
 * @param arrowLeft true=箭头锚定在弹窗左侧
 *
 */
class MeetRoomNoticePopup(
    private var activity: Activity?,
    private val anchorView: View?,
    private val arrowLeft: Boolean = false,
) : WeakHandler.IHandler {

    private var popupWindow: PopupWindow? = null

    private val handler = WeakHandler(this, Looper.getMainLooper())
    private val DISMISS_MSG = 1001

    private fun isActivityAlive(): Boolean = activity != null && !activity!!.isFinishing

    /**
     * 显示通告弹窗，isAuto 为 true 时 5 秒后自动关闭
     */
    fun show(noticeText: String?, isAuto: Boolean) {
        // Null or empty text returns before the previous popup is touched, so a popup that is
        // already showing stays up.
        if (TextUtils.isEmpty(noticeText)) return
        if (!isActivityAlive()) return

        popupWindow?.let {
            if (it.isShowing) it.dismiss()
        }

        val binding = PopupMeetRoomNoticeBinding.inflate(
            LayoutInflater.from(activity!!), null, false
        )

        if (arrowLeft){
            // 箭头锚定在左侧：换成 shape 背景
            binding.noticeLayout.setBackgroundResource(R.drawable.shape_float_l)
        }

        binding.root.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The final false argument keeps the popup unfocusable, so the activity keeps key and
        // input focus while the notice is visible.
        val popupWindow = PopupWindow(binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

        this.popupWindow = popupWindow
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        // A background drawable is set together with isOutsideTouchable because on older platform
        // versions PopupWindow only dismisses on outside taps when it has a background.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.update()

        binding.noticeText.text = noticeText

        // With a null anchor the window is still created and stored in popupWindow but is never
        // shown.
        anchorView?.let {
            popupWindow.showAsDropDown(it, 0, DisplayUtils.dp2px(4f))
        }

        if (isAuto) {
            // 5秒后自动关闭
            handler.sendEmptyMessageDelayed(DISMISS_MSG, 5000L)
        }
    }

    fun dismiss() {
        if (isActivityAlive()) {
            popupWindow?.let { if (it.isShowing) it.dismiss() }
        }
    }

    /**
     * This runs on the main looper, so dismiss() touches the window on the UI thread.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == DISMISS_MSG) {
            dismiss()
        }
    }

}
