/*
 * Fetches notices from the server, filters them by the current user's levels, and shows them one
 * at a time. loadNotice asks NoticeService for notices newer than the stored version, stores the
 * newest version it saw and enqueues the notices that pass isValid. A queue guarded by lock holds
 * the pending notices, and currentNotice marks the one in progress. showNext posts that notice on
 * the event bus when the main activity is current. The main-thread handler's MSG_SHOW_NEXT runs
 * clearCurrent, which ends the current notice and moves on.
 */
package com.velmerio.matchmaking.notice

import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.base.WeakHandler
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.manager.PreferenceCacheManager
import java.util.LinkedList

object NoticeManager: WeakHandler.IHandler {

    /**
     * Read and cleared by dismissIfActivityMatches when the pending activity URL matches its live
     * id.
     */
    var currentTNotice:TNotice? = null

    private var isLoading = false
    private val lock = Any()
    /**
     * FIFO of pending notices; every add and every poll happens while holding lock.
     */
    private val queue = LinkedList<MsgNotificationBean>()
    /**
     * Posts to the main looper and delivers messages to handleMessage, so clearCurrent always runs
     * on the main thread.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())
    private val noticeService = NoticeService()
    private const val MSG_SHOW_NEXT = 888
    /**
     * While this is non-null, enqueue and enqueueAll only queue and do not start another notice.
     */
    private var currentNotice: MsgNotificationBean? = null

    fun scheduleClear() {
        // Removing first leaves at most one MSG_SHOW_NEXT pending, so a double call advances the
        // queue once.
        handler.removeMessages(MSG_SHOW_NEXT)
        handler.sendEmptyMessage(MSG_SHOW_NEXT)
    }

    fun loadNotice() {
        if (isLoading) {
            return
        }
        noticeService.fetchNotices(getNoticeVersion()) { either ->
            either.either({
                isLoading = false
                LogManager.getInstance().report(
                    "notice_manager",
                    "load failed, ${it.code}, msg:${it.message}"
                )
            }, {
                isLoading = false
                val localVersion = getNoticeVersion();
                val userInfo = UserManager
                val userLevel = userInfo.currentUser?.user_lv ?: 0
                val anchorLevel = userInfo.currentUser?.anchor_lv ?: 0

                // keep notices newer than the stored version; the stored version still advances past filtered ones
                val validNotices = mutableListOf<MsgNotificationBean>()
                // Numeric versions are compared as numbers, others as strings; the stored default
                // is "0".
                var maxVersion = "";
                // Example with stored "2" and versions "3", "1", "5": "3" and "5" pass the check,
                // and "1" is skipped entirely.
                it.list?.forEach { notice ->
                    if (notice.version != null && isNewerVersion(localVersion, notice.version)) {
                        if (notice.isValid(userLevel, anchorLevel)) {
                            validNotices.add(notice)
                        } else {
                            LogManager.getInstance().report(
                                "notice_manager",
                                "userLv:$userLevel, ${notice.user_lv}; anchorLv:$anchorLevel, ${notice.anchor_lv}"
                            )
                        }
                        // Set for every newer notice, even one that fails isValid, so a filtered
                        // notice is not fetched again; the value is the last newer one in list
                        // order.
                        maxVersion = notice.version
                    }
                }
                // Empty means no newer notice arrived, so the stored version stays the same.
                if (!TextUtils.isEmpty(maxVersion)) {
                    saveNoticeVersion(maxVersion)
                }
                val size = validNotices.size;
                if (size > 0) {
                    enqueueAll(validNotices)
                }
                LogManager.getInstance().report(
                    "notice_manager",
                    "load success, $maxVersion, size:$size"
                )
            })
        }
    }

    /**
     * Numbers compare numerically, so "9" vs "10" is newer. Otherwise the strings compare, so "9"
     * vs "10a" is not newer, because '9' sorts after '1'.
     */
    private fun isNewerVersion(local: String, remote: String): Boolean {
        val localNum = local.toLongOrNull()
        val remoteNum = remote.toLongOrNull()
        return if (localNum != null && remoteNum != null) localNum < remoteNum else local < remote
    }

    fun saveNoticeVersion(version: String) {
        PreferenceCacheManager.putString("key_notice_version", version)
    }

    fun getNoticeVersion(): String {
        // Falls back to "0" when nothing is stored yet.
        return PreferenceCacheManager.getString("key_notice_version", "0") ?: "0"
    }

    /**
     * Every caller holds lock. If the main activity is not current, the polled notice is still
     * marked current, and the posted message's clearCurrent drops it and polls the one after.
     */
    private fun showNext() {
        val next = queue.poll()
        if (next != null) {
            currentNotice = next
            if (ActivityConstants.isCurrentMainActivity()) {
                // currentNotice stays set until a MSG_SHOW_NEXT (for example from scheduleClear)
                // clears it.
                EventBusManager.getInstance().eventBus.post(next as Any)
            } else {
                handler.sendEmptyMessage(MSG_SHOW_NEXT)
            }
        }
    }

    fun enqueue(noticeBean: MsgNotificationBean) {
        synchronized(lock) {
            queue.add(noticeBean)
            if (currentNotice == null) showNext()
        }
    }

    fun enqueueAll(list: List<MsgNotificationBean>) {
        synchronized(lock) {
            queue.addAll(list)
            if (currentNotice == null) showNext()
        }
    }

    private fun clearCurrent() {
        // Drops any queued MSG_SHOW_NEXT so this call and a pending one don't both advance the
        // queue.
        handler.removeMessages(MSG_SHOW_NEXT)
        synchronized(lock) {
            // With no current notice there is nothing to end, and the queue waits for the next
            // enqueue.
            if (currentNotice != null) {
                currentNotice = null
                showNext()
            }
        }
    }

    fun dismissIfActivityMatches() {
        // Needs both a pending URL and a shown TNotice; otherwise it does nothing.
        val activityUrl = ActivityConstants.pendingUrl ?: return
        val notice = currentTNotice ?: return
        if (notice.matchesLiveId(activityUrl)) {
            currentTNotice?.removeImmediately()
            currentTNotice = null
        }
    }

    override fun handleMessage(msg: Message?) {
        when(msg?.what) {
            MSG_SHOW_NEXT -> {
                clearCurrent()
            }
        }
    }
}
