/*
 * Receives popup messages and opens each as an H5 popup page with the user id added to its url. A
 * zero delay shows the popup at once on a JobWorker thread. A positive delay is in seconds and
 * schedules message 1001 on a main-looper handler, carrying a parceled PopupBean; a negative delay
 * is dropped. tryShow skips popups while the app is in the background, in debug mode or on the
 * login page, and skips priority under 100 during resume-on-back or auto play. Only one popup is
 * tracked in currentPopup; a new one shows only when that slot is empty or when its priority is
 * strictly higher.
 */
package com.velmerio.matchmaking.popup

import android.os.Bundle
import android.os.Looper
import android.os.Message
import com.velmerio.matchmaking.BaseApplication
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.home.model.SignDotService
import com.velmerio.matchmaking.home.model.SignDotType
import com.velmerio.matchmaking.message.msgbean.MsgPopupBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.base.WeakHandler
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.JobWorker
import com.dalrivex.utils.UserUtils

/**
 * 主动弹窗管理
 */
object ActivePopupManager : WeakHandler.IHandler {

    /**
     * Cleared only by clearCurrentPopup; until then, a later popup must beat this priority to
     * show.
     */
    private var currentPopup: PopupBean? = null
    private const val TAG = "active_popup"

    /**
     * Bound to the main looper, so delayed popups run tryShow on the main thread.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())

    private fun appendUserId(url: String): String {
        return JumpUtils.H5Inner.appendParams(url, hashMapOf(
            "userId" to UserUtils.getUid()
        ))
    }

    /**
     * 根据 url 中的 dot_from 参数处理签到打点
     */
    private fun tryShowSignDot(url: String) {
        val dotFrom = JumpUtils.getQueryParameter(url, "dot_from")
        // The sign dot is reported only when SignDotService.isSign accepts the url's dot_from
        // value.
        if (SignDotService.isSign(dotFrom)) {
            SignDotService().reportDot(SignDotType.NEW_COMER_SIGN_DOT_SYS_POP.value)
        }
    }

    private fun showPopupFromMessage(msg: MsgPopupBean) {
        val url = appendUserId(msg.url)
        tryShow(PopupBean(url, msg.priority, msg.delay))
    }

    private fun tryShow(popupBean: PopupBean) {
        val baseApplication: BaseApplication? = BaseApplication.mContext
        if (baseApplication != null && baseApplication.isBackground) {
            LogManager.getInstance().report(TAG, "tryShow:" + popupBean + ", but is in background")
            return
        }
        if (ActivityConstants.isDebugMode()) {
            return
        }

        // 当前页面在不显示列表中
        if (ActivityConstants.isCurrentLoginActivity()) {
            LogManager.getInstance().report(TAG, "tryShow:" + popupBean + ", but is in not show list")
            return
        }

        // 低优先级弹窗在这些状态下不显示
        if (popupBean.priority < 100 && (ActivityConstants.isResumeOnBack() || ActivityConstants.isAutoPlayEnabled())) {
            return
        }

        val curPopup = currentPopup
        if (curPopup != null) {
            // Equal priority never replaces. With current 100, a new 100 is dropped; a new 101
            // posts a close event for the old url, takes the slot and opens.
            if (popupBean.priority > (curPopup.priority)) {
                EventBusManager.getInstance().getEventBus().post(CloseActivePopup(currentPopup?.url))
                this.currentPopup = popupBean
                JumpUtils.PopupH5Inner.create(popupBean.url).jump()
                tryShowSignDot(popupBean.url)
            }
        } else {
            this.currentPopup = popupBean
            JumpUtils.PopupH5Inner.create(popupBean.url).jump()
            tryShowSignDot(popupBean.url)
        }
    }

    fun cancelPendingPopup() {
        // Removes only popups still waiting on the handler; a popup already shown stays in
        // currentPopup.
        handler.removeMessages(1001)
    }

    fun clearCurrentPopup(url: String?) {
        currentPopup?.let {
            currentPopup = null
        }
    }

    fun receiveMessage(msg: MsgPopupBean) {
        LogManager.getInstance().report(TAG, "onReceiveMsg: $msg")
        // Any delay below zero matches neither branch, so that popup is never shown.
        if (msg.delay == 0L) {
            JobWorker.execute {
                showPopupFromMessage(msg)
            }
        } else if (msg.delay > 0) {
            val delayMsg = handler.obtainMessage(1001)
            val bundle = Bundle().apply {
                // The userId is appended now, so the scheduled url already carries it when tryShow
                // runs.
                putParcelable("arg_popup_bean", PopupBean(appendUserId(msg.url), msg.priority, msg.delay))
            }
            delayMsg.data = bundle
            // Seconds become milliseconds here: a delay of 3 fires after 3000 ms.
            handler.sendMessageDelayed(delayMsg, msg.delay * 1000)
        }
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1001 -> {
                // The key must match the one written in receiveMessage; a message without the bean
                // is ignored.
                val popupBean = msg.data?.getParcelable<PopupBean>("arg_popup_bean")
                popupBean?.let {
                    tryShow(it)
                }
            }
        }
    }
}
