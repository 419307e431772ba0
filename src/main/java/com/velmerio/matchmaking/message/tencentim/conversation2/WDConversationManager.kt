/*
 * Keeps an in-memory, time-sorted copy of the IM SDK's one-to-one conversations and hands it to
 * registered listeners. A full load starts at preloadConversation, which pages through
 * getConversationList 100 at a time. Each returned page is converted by
 * timConversation2ConversationInfo, enriched by mergeUserInfo from the local user store and from
 * server account states, then folded into wdConversationMap and rebuilt into wdConversationList by
 * the load listener. Pushed changes enter through onRefreshConversation into a shared flow, whose
 * collector repeats the convert-and-merge steps and also fires change listeners and unread
 * recounts, but only once a first page has loaded. Online status uses a throttled path that queues
 * user IDs in pendingUids and flushes them from the WeakHandler, and reset clears the shared map,
 * list and unread list together.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.dispatch.model.ConversationChangeEvent
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.model.JDRepository
import com.velmerio.matchmaking.message.msgbean.MsgIMBean
import com.velmerio.matchmaking.message.msgbean.MsgIMGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.message2.model.LocalStatus
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountStatesBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.model.UserService
import com.google.gson.Gson
import com.dalrivex.base.WeakHandler
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Collections

/**
 * 会话管理器（单例对象）
 * 负责：会话列表加载/转换、缓存、用户信息拉取、会话状态管理、排序/过滤、监听与分发
 * 与 WDConversationUnreadManager 配合，由 WDConversationUnreadManager 负责未读数计算
 */
object WDConversationManager : WeakHandler.IHandler {

    // ---- 常量 ----
    private const val REFRESH_DELAY_MS = 500
    /**
     * PAGE_SIZE serves two purposes: it is the page size sent to getConversationList, and it caps
     * how many leading conversations dispatchConversations subscribes to for online status.
     */
    private const val PAGE_SIZE = 100
    /**
     * Target number of conversation IDs per deletion batch in tryDeleteExpireConversation; the
     * batching loop there sets the exact split.
     */
    private const val DELETE_BATCH_SIZE = 50
    /**
     * Minimum gap, in elapsedRealtime milliseconds, between direct getUserStatus calls in
     * executeGetUserStatus. Requests that arrive inside the gap are queued in pendingUids instead.
     */
    private const val STATUS_THROTTLE_MS = 280L
    /**
     * When the queued IDs plus the incoming ones would reach this count, the queue is flushed at
     * once instead of waiting for the timer. Example: 480 queued plus 20 new makes 500, so the 480
     * are sent now and the 20 start a new queue.
     */
    private const val MAX_UIDS_PER_BATCH = 500
    /**
     * After a load that ran with recentOnly set, conversations beyond this position in the
     * time-sorted list are dropped locally and deleted in the SDK.
     */
    private const val MAX_CACHED_CONVERSATIONS = 3000

    // ============================================================
    // 会话数据存储
    // ============================================================
    /**
     * 会话映射表：key=会话 ID (userID)，value=会话信息
     */
    private val wdConversationMap = HashMap<String, WDConversationInfo>()

    /**
     * 会话列表：按当前排序规则排列的完整会话列表，供 UI 分页加载
     */
    private val wdConversationList = Collections.synchronizedList(ArrayList<WDConversationInfo>())

    /**
     * 当前登录用户 ID，用于过滤自己的会话
     */
    private var currentUserUid: String = ""

    /**
     * 待拉取在线状态的用户 ID 集合（防抖用）
     */
    private val pendingUids = HashSet<String>()

    /**
     * 上次拉取用户状态的时间戳（ms），用于节流
     */
    private var lastStatusFetchTime = 0L

    /**
     * 防抖 Handler，在 handleMessage 中合并批量在线状态查询
     */
    private val handler = WeakHandler(this)

    /**
     * 是否正在预加载会话列表（防止重复并发请求）
     */
    private var preloading = false

    /**
     * 预加载时从 UserManager 读取的当前用户标志
     */
    private var currentUserFlag = false

    /**
     * 会话列表远程加载标志，标记是否已从服务端加载过至少一页数据
     */
    private var conversationLoaded = false

    /**
     * 是否开启“最近消息过滤模式”，开启时加载完成后裁剪多余会话；由 resetSortAndFilter 开启
     */
    private var recentOnly = false

    /**
     * 最近消息截止时间（秒），为 7 天前
     */
    private var recentCutoffSeconds = 0L

    /**
     * 本次预加载开始时间戳（ms），用于日志
     */
    private var preloadStartMillis = 0L

    /**
     * Used only by getUserStates to fetch account states from the server.
     */
    private val userService = UserService()

    // ============================================================
    // 监听器
    // ============================================================
    private val getListeners = ArrayList<ConversationGetListener>()
    /**
     * notifyChanged delivers only the items from one push to each entry; reset clears it.
     */
    private val changeListeners = ArrayList<ConversationChangeListener>()

    // ============================================================
    // 未读会话列表（由 rebuildUnreadList 维护）
    // ============================================================
    private val unreadConversations = ArrayList<WDConversationInfo>()

    // ============================================================
    // 排序配置
    // ============================================================
    private var sortType: Int = ConversationSortType.TimeDescend.ordinal
    /**
     * Orders wdConversationList after every page and every merge, so it also decides which 3000
     * entries tryDeleteExpireConversation keeps. resetSortAndFilter replaces it with a fresh
     * ConversationTimeComparator.
     */
    private var timeComparator: Comparator<WDConversationInfo> = ConversationTimeComparator()
    /**
     * Orders unreadConversations each time rebuildUnreadList runs.
     */
    private var unreadComparator: Comparator<WDConversationInfo> = ConversationTimeComparator()
    private var defaultComparator: Comparator<WDConversationInfo> = ConversationTimeComparator()

    /**
     * 分页加载会话列表的监听器
     */
    private val onLoadConversationListener = OnLoadConversationListener()

    // ============================================================
    // 会话流（IM 回调写入，协程消费）
    // ============================================================
    private val conversationFlow = MutableSharedFlow<IMConversationBean>()

    /**
     * init 块：启动协程，将推送的会话变更经用户信息合并、
     * 未读数更新后，分发到所有变更监听器。
     */
    init {
        // The flow is created with no replay and no buffer, so each emit in onRefreshConversation
        // suspends until this collector has taken the item.
        GlobalScope.launch {
            conversationFlow.collect { bean ->
                if (!conversationLoaded) return@collect
                // Pushes go through the same conversion as loaded pages. Group, self, admin and
                // deleted-message conversations are therefore filtered out here too, and some of
                // them are deleted in the SDK as a side effect.
                val itemList = convertServerList(bean.conversations, true)
                // mergeUserInfo returns at once and runs this block on the main thread later,
                // after local user data and server states have been applied. The collector moves
                // on to the next item without waiting for it.
                mergeUserInfo(itemList, bean.isNew) {
                    // Items are keyed by info.text, so a pushed conversation replaces the cached
                    // one for the same user ID, and the whole list is re-sorted and re-dispatched.
                    mergeConversations(itemList)
                    notifyChanged(itemList, bean.isNew)
                    // 更新总未读数（委托给 WDConversationUnreadManager 计算）
                    WDConversationUnreadManager.loadUnreadTotal()
                    // This runs after notifyChanged, so change listeners see the new items before
                    // the unread numbers are recalculated.
                    WDConversationUnreadManager.accumulateUnread(itemList)
                }
            }
        }
    }

    /**
     * 内部监听器：处理分页加载完成后的数据更新与分发。
     * 有更多数据时继续拉取下一页，直到服务端返回 isFinished。
     */
    private class OnLoadConversationListener {
        /**
         * Called once per page, and once with an empty list on a load error. Each call rebuilds
         * the full list from the map, so the list grows page by page and every page triggers a
         * complete dispatch to the get-listeners.
         */
        fun onConversationsLoaded(nextSeq: Long, more: Boolean, datas: List<WDConversationInfo>) {
            // Setting the flag here opens the flow collector to pushes from the first page on.
            conversationLoaded = true
            for (info in datas) {
                // Conversations whose text is null are never cached, so they never appear in the
                // list.
                info.text?.let { key ->
                    wdConversationMap[key] = info
                }
            }
            // Rebuilding from the map values, instead of appending, means a conversation returned
            // on two pages appears only once, with the later copy winning.
            wdConversationList.clear()
            wdConversationList.addAll(wdConversationMap.values)
            Collections.sort(wdConversationList, timeComparator)
            // The next page is requested before this page is dispatched. The SDK call is
            // asynchronous, so the dispatch below still runs during this call.
            if (more) {
                loadConversation(false, nextSeq)
            } else {
                // Only the final page clears preloading and consumes recentOnly. Trimming
                // therefore runs at most once per full load, and only when resetSortAndFilter was
                // called beforehand.
                preloading = false
                if (recentOnly) {
                    tryDeleteExpireConversation()
                }
                recentOnly = false
            }
            // dispatchConversations also subscribes to online status for the first 100 entries of
            // the newly sorted list.
            dispatchConversations()
            rebuildUnreadList()
        }
    }

    /**
     * 重建未读会话列表，从已加载的会话中筛出：
     *   1. 未读数 > 0 的会话
     *   2. 非系统客服会话
     */
    private fun rebuildUnreadList() {
        // The unread list is rebuilt from scratch out of wdConversationList each time, so it
        // reflects every removal, trim and merge made before this call.
        unreadConversations.clear()
        for (info in wdConversationList) {
            // Example: a conversation with unreadCount 3 whose text equals MsgUtil.serviceUid is
            // left out, and one with unreadCount 0 is left out whatever its ID.
            if (info.unreadCount > 0 && !TextUtils.equals(info.text, MsgUtil.serviceUid)) {
                unreadConversations.add(info)
            }
        }
        Collections.sort(unreadConversations, unreadComparator)
    }

    /**
     * 批量删除 SDK 中的过期会话记录（调用 deleteConversation SDK 接口）。
     * 将异步回调包装为 suspend 函数，通过计数器等待所有删除回调完成。
     *
     * @param itemList 待删除的会话 ID 列表
     * @return 最后一个完成的删除回调的结果（true=成功，false=失败）
     */
    private suspend fun executeDeleteExpireConversation(itemList: List<String>) =
        suspendCancellableCoroutine<Boolean> { cont ->
            // 剩余未回调的删除数，全部回调后再返回
            var remaining = itemList.size
            // Each ID gets its own SDK call, and the coroutine resumes from whichever callback
            // brings remaining to zero. The result therefore reflects only the last callback to
            // arrive. Example: with three IDs where the first fails and a success arrives last, it
            // resumes with true. Batches from tryDeleteExpireConversation always hold at least one
            // ID.
            for (id in itemList) {
                V2TIMManager.getConversationManager().deleteConversation(id, object : V2TIMCallback {
                    override fun onError(p0: Int, p1: String?) {
                        LogManager.getInstance().report(
                            "WDConversationManager",
                            "delete expire $id msg failed, code:$p0, msg:$p1"
                        )
                        // Both callbacks count down the same counter, so a failure still lets the
                        // coroutine finish once every ID has answered.
                        if (--remaining == 0) {
                            cont.resume(false)
                        }
                    }

                    override fun onSuccess() {
                        LogManager.getInstance().report(
                            "WDConversationManager", "delete expire $id msg success"
                        )
                        if (--remaining == 0) {
                            cont.resume(true)
                        }
                    }
                })
            }
        }

    /**
     * 带节流的用户在线状态批量拉取。
     *
     * 限流策略（两级）：
     *   1. 时间窗口限流：距上次拉取不足 280ms 时，将 uids 累积到 pendingUids，
     *      用 Handler 延迟补发剩余等待时间。
     *   2. 批量上限限流：pendingUids 加上本次 uids 达到 500 条时，先冲洗积压批次，
     *      再累积当前批次。
     *
     * @param uids 本次需要查询在线状态的用户 ID 列表
     * @return true=已立即拉取且成功；false=拉取失败或已延期等待补发
     */
    private suspend fun executeGetUserStatus(uids: List<String>) =
        suspendCancellableCoroutine<Boolean> { cont ->
            if (SystemClock.elapsedRealtime() - lastStatusFetchTime > STATUS_THROTTLE_MS) {
                // 超过节流窗口：直接调用 SDK 拉取，并更新时间戳
                lastStatusFetchTime = SystemClock.elapsedRealtime()
                // Direct path: all uids go out in one SDK request, and the caller's coroutine
                // stays suspended until the SDK answers.
                V2TIMManager.getInstance().getUserStatus(uids, object : V2TIMValueCallback<List<V2TIMUserStatus>> {
                    override fun onSuccess(values: List<V2TIMUserStatus>?) {
                        // Only StateCache is updated here. Conversation items pick up the online
                        // value from StateCache later, in mergeUserInfoStates.
                        values?.forEach { userStatus ->
                            StateCache.updateOnline(userStatus.userID, userStatus.statusType)
                        }
                        cont.resume(true)
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogManager.getInstance().report(
                            "WDConversationManager", "getUserStatus failed, code:$code, desc:$desc"
                        )
                        cont.resume(false)
                    }
                })
            } else {
                // 在节流窗口内：累积 uid 待发
                // 若 pendingUids 已接近 500 上限，先冲洗一次
                synchronized(pendingUids) {
                    // Example: 480 queued plus 30 incoming makes 510, which is at least 500. The
                    // 480 queued IDs are sent now with source "over", and the 30 become the new
                    // queue.
                    if (pendingUids.size + uids.size >= MAX_UIDS_PER_BATCH) {
                        // Resetting the timestamp makes the flush count as a fetch, so the next
                        // call within 280 ms is deferred again.
                        lastStatusFetchTime = SystemClock.elapsedRealtime()
                        getWaitUserStatus(ArrayList(pendingUids), "over")
                        pendingUids.clear()
                    }
                    // pendingUids is a HashSet, so an ID queued twice is sent only once.
                    pendingUids.addAll(uids)
                }
                // 安排延迟补发：若已有定时消息，剩余等待时间不变
                if (!handler.hasMessages(5001)) {
                    // Only one timer is pending at a time; later deferred calls just add IDs.
                    // Example: a last fetch 100 ms ago gives a 180 ms delay. If a flush at the 500
                    // limit has just reset the timestamp, elapsed is about 0 and the delay about
                    // 280 ms.
                    val elapsed = SystemClock.elapsedRealtime() - lastStatusFetchTime
                    val waitTime = STATUS_THROTTLE_MS - elapsed
                    handler.sendEmptyMessageDelayed(5001, waitTime)
                }
                // Resumes immediately with false so mergeUserInfo does not wait. The queued IDs
                // are answered later through getWaitUserStatus.
                cont.resume(false)
            }
        }

    /**
     * 通过 UserService 批量查询用户账号状态，结果通过回调返回。
     *
     * @param uids       需查询的用户 ID 列表
     * @param onResult   查询完成后的回调，AccountStatesBean 为 null 表示失败
     */
    private fun getUserStates(uids: List<String>, onResult: (AccountStatesBean?) -> Unit) {
        // The first lambda turns the failure side into a null result; the second passes the
        // AccountStatesBean through unchanged.
        userService.fetchAccountStates(uids) {
            it.either({ onResult(null) }, {
                onResult(it)
            })
        }
    }

    /**
     * 补发积压的用户在线状态请求（由 Handler 5001 到期触发，或 pendingUids 冲洗触发）。
     * 本方法直接调用 SDK 拉取后同步更新本地缓存与会话在线状态字段，
     * 若有状态变更则通过 EventBusManager 通知 UI 层刷新。
     *
     * @param value 待查询的用户 ID 列表
     * @param from  触发来源标识（"msg"=定时器触发，"over"=批量上限触发）
     */
    private fun getWaitUserStatus(value: List<String>, from: String) {
        // Unlike the direct path, this one also writes the status into cached conversation items
        // and posts a ConversationChangeEvent, because no caller is waiting on a result.
        V2TIMManager.getInstance().getUserStatus(value, object : V2TIMValueCallback<List<V2TIMUserStatus>> {
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().report(
                    "WDConversationManager", "getWaitUserStatus failed, code:$code, desc:$desc"
                )
            }

            override fun onSuccess(values: List<V2TIMUserStatus>?) {
                var hasChange = false
                values?.forEach { userStatus ->
                    StateCache.updateOnline(userStatus.userID, userStatus.statusType)
                    // 同步更新本地会话中缓存的在线状态
                    wdConversationMap[userStatus.userID]?.onlineStatus = userStatus.statusType
                    // hasChange becomes true for any non-empty reply, even when statuses are
                    // unchanged or the user has no cached conversation.
                    hasChange = true
                }
                if (hasChange) {
                    // 通知 UI 层状态已变更（通过 EventBus）
                    EventBusManager.getInstance().eventBus.post(ConversationChangeEvent())
                }
            }
        })
    }

    /**
     * 将新增/变更的会话增量合并到缓存中并重新排序，分发结果到 UI 层。
     *
     * @param itemList 新增或变更的会话信息列表
     */
    private fun mergeConversations(itemList: List<WDConversationInfo>) {
        // An empty push returns here, so neither the dispatch nor the unread rebuild runs.
        if (itemList.isEmpty()) return
        for (info in itemList) {
            info.text?.let { key ->
                wdConversationMap[key] = info
            }
        }
        // This is the same rebuild-from-map step used for a loaded page. After it, the list always
        // equals the map's values in comparator order.
        wdConversationList.clear()
        wdConversationList.addAll(wdConversationMap.values)
        Collections.sort(wdConversationList, timeComparator)
        // 排序后重新分发全量列表（完整展示）
        dispatchConversations()
        rebuildUnreadList()
    }

    /**
     * 从服务端分页拉取会话列表（SDK 的 getConversationList）。
     * 单次拉取 PAGE_SIZE=100 条；若服务端返回 isFinished=false，由加载监听器继续拉取下一页。
     *
     * @param refresh 是否为刷新加载，仅用于日志
     * @param seq     分页游标，首次传 0，后续使用上一页返回的 nextSeq
     */
    private fun loadConversation(refresh: Boolean, seq: Long) {
        // 调用 SDK 分页获取会话列表
        V2TIMManager.getConversationManager().getConversationList(seq, PAGE_SIZE, object : V2TIMValueCallback<V2TIMConversationResult?> {
                // Runs for every page. When more pages exist, onConversationsLoaded requests the
                // next one using nextSeq.
                override fun onSuccess(result: V2TIMConversationResult?) {
                    var more = false
                    if (result != null) {
                        // nextSeq is captured before the asynchronous merge, so the following page
                        // request uses the cursor from this response.
                        val nextSeq = result.nextSeq
                        more = !result.isFinished
                        LogManager.getInstance().report(
                            "WDConversationManager", "load, refresh:$refresh, sdkSize:${result.conversationList?.size}, more:$more"
                        )
                        // 将 SDK 会话对象转换为本地 WDConversationInfo（handleSpecial=true）
                        val datas = convertServerList(result.conversationList, true)
                        LogManager.getInstance().report(
                            "WDConversationManager", "load, refresh:$refresh, convertSize:${datas.size}"
                        )
                        // 将本地会话与本地用户信息库（JDRepository）合并（补充昵称、头像等）
                        mergeUserInfo(datas, true) {
                            onLoadConversationListener.onConversationsLoaded(nextSeq, more, datas)
                        }
                    }
                    // 若 SDK 返回 null 或 isFinished=true，说明已加载完毕
                    if (result == null || !more) {
                        conversationLoaded = true
                        preloading = false
                        LogManager.getInstance().report(
                            "WDConversationManager", "load, refresh:$refresh, success, no result"
                        )
                    }
                }

                // Passing more=false makes the listener end the preload, run the recentOnly trim
                // if it is set, and dispatch whatever the map already holds. The failing page is
                // not requested again.
                override fun onError(code: Int, desc: String?) {
                    // 加载失败时以空列表回调加载监听器
                    onLoadConversationListener.onConversationsLoaded(seq, false, ArrayList())
                }
            })
    }

    /**
     * 将会话的消息标记为已读（用于无可展示消息的会话）。
     * 仅当会话未读数 > 0 时触发 markC2CMessageAsRead 接口。
     * 成功后延迟 REFRESH_DELAY_MS 刷新未读总数。
     *
     * @param lastConversation 对应的 V2TIM 会话对象
     * @param lastMessage      对应的 V2TIM 消息对象（可能为 null）
     */
    private fun markUnknownMessageAsRead(lastConversation: V2TIMConversation, lastMessage: V2TIMMessage?) {
        // Conversations with no unread messages make no SDK call.
        if (lastConversation.unreadCount > 0) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(lastConversation.userID, object : V2TIMCallback {
                override fun onSuccess() {
                    // 延迟 500ms 后再刷新未读数
                    ThreadUtils.postDelayedIfNotNull({
                        WDConversationUnreadManager.loadUnreadTotal()
                        // The interaction unread count is reloaded only when this conversation's
                        // ID equals MsgUtil.operatorGroupId.
                        if (MsgUtil.operatorGroupId == lastConversation.conversationID) {
                            WDConversationUnreadManager.loadUnreadInteract()
                        }
                    }, REFRESH_DELAY_MS.toLong())
                }

                // Failures are ignored, and in that case the unread total is not refreshed.
                override fun onError(p0: Int, p1: String?) {}
            })
        }
    }

    /**
     * 提取当前完整会话列表的前 PAGE_SIZE 条订阅在线状态，然后分发给所有 getListener。
     */
    private fun dispatchConversations() {
        // This is a snapshot copy: later changes to wdConversationList do not alter the list
        // listeners receive, though the item objects are shared.
        val fullList = ArrayList(wdConversationList)
        // 截取前 PAGE_SIZE 条用于在线状态订阅（避免对超过一页的列表全量订阅）
        val out2 = if (fullList.size > PAGE_SIZE) fullList.subList(0, PAGE_SIZE) else fullList.toList()

        // 收集需要订阅在线状态的用户 ID
        val subUserIds = ArrayList<String>()
        // Example: with 250 conversations, the first 100 in sorted order are subscribed, while all
        // 250 go to the listeners.
        for (info in out2) {
            // Items without text are skipped for subscription but are still dispatched.
            val uid = info.text ?: continue
            subUserIds.add(uid)
        }

        // 有用户需要订阅时调用 SDK 在线状态订阅接口
        if (subUserIds.size > 0) {
            // Subscription is repeated on every dispatch, including once per loaded page, with no
            // record of which users are already subscribed.
            subscribeUserStatus(subUserIds)
        }

        // 向所有已注册的 getListener 分发完整会话列表（非仅前 PAGE_SIZE 条）
        for (lis in getListeners) {
            // Listeners are called synchronously on the dispatching thread. For loads and pushes
            // that thread is main, because their callbacks come through mergeUserInfo.
            lis.onConversationsGet(fullList)
        }
    }

    /**
     * 增量通知变更监听器（仅推送变更集合给 UI 做局部刷新）。
     *
     * @param datas 本次新增/变更的会话列表
     * @param isNew 是否为新推送（未使用）
     */
    private fun notifyChanged(datas: List<WDConversationInfo>, isNew: Boolean) {
        // Every change listener receives the same list instance, which holds only the items from
        // one push.
        for (lis in changeListeners) {
            lis.onConversationsChanged(datas)
        }
    }

    /**
     * 解析自定义消息，将其转换为 WDConversationInfo 会话项。
     *
     * 根据消息 type 映射到对应展示内容：
     *   - type=-10: 系统通知
     *   - type=202: 礼物消息
     *   - 其他 type >= 201: 其他业务消息
     *
     * @param lastConversation 最后一条消息对应的 V2TIM 会话对象
     * @param lastMsg          V2TIM 消息对象
     * @return 构建好的 WDConversationInfo，若解析失败或 type < 201 且非 -10 返回 null
     */
    private fun buildCustomConversationInfo(lastConversation: V2TIMConversation, lastMsg: V2TIMMessage): WDConversationInfo? {
        // Fields common to all custom types are filled before the type check, and the object is
        // discarded if the type is rejected.
        val info = WDConversationInfo()
        info.text = lastConversation.userID
        info.conversationId = lastConversation.conversationID
        info.isShowBadge = lastConversation.isPinned
        info.timestamp = lastMsg.timestamp
        info.unreadCount = lastConversation.unreadCount
        info.title = lastConversation.showName
        info.remark = lastMsg.msgID
        // isTop is set from lastMsg.isSelf, as in the other builders that take a message.
        info.isTop = lastMsg.isSelf

        // 解析自定义消息体 JSON
        val customElem = lastMsg.customElem
        val customBean = MsgUtil.parseCustomMsg(customElem.data)
        // Only custom types 201 and above, or -10, build an item. Any other type, or a message that
        // fails to parse, returns null and the conversation is not shown.
        if (customBean != null && (customBean.type >= 201 || customBean.type == -10)) {
            // Example: type 202 takes the gift branch, types 201 or 300 take the fallback branch
            // with a generic text, and types 150 or 0 return null below.
            when (customBean.type) {
                -10 -> {
                    val systemBean = MsgUtil.parseBaseCustomMsg(customBean, MsgIMSystemBean::class.java)
                    // Type -10 uses a fixed system title and a local icon instead of the
                    // conversation's name and face URL.
                    info.title = StringUtils.getString2(R.string.system_notification)
                    info.avatarResId = R.drawable.text_icon_system_default_64_1
                    info.lastMessage = systemBean?.text
                    info.lastMsg = systemBean
                }
                202 -> {
                    val giftMsgBean = MsgIMGiftBean.parseFromCustomMsg(customBean)
                    info.title = lastConversation.showName
                    info.avatarUrl = lastConversation.faceUrl
                    // checkAvatar=true is passed only here, so only gift items have the fixed
                    // default avatar reset to null.
                    applyUserInfo(giftMsgBean?.getTargetUser(), info, checkAvatar = true)
                    // The text depends on direction: string_704 when the current user sent the
                    // gift, string_703 otherwise.
                    if (lastMsg.isSelf)
                        info.lastMessage = StringUtils.getString2(R.string.string_704)
                    else
                        info.lastMessage = StringUtils.getString2(R.string.string_703)
                    info.lastMsg = giftMsgBean
                }
                else -> {
                    val baseBean = MsgUtil.parseBaseCustomMsg(customBean, MsgIMBean::class.java)
                    applyUserInfo(baseBean?.getTargetUser(), info)
                    info.lastMessage = StringUtils.getString2(R.string.string_702)
                    info.lastMsg = baseBean
                    // Every item of a fallback type is reported under the "im-no" tag, with its
                    // type, timestamp and raw data.
                    LogManager.getInstance().report(
                        "im-no", "type:" + customBean.type + ", time:" + customBean.timestamp + ", data:" + customBean.data
                    )
                }
            }
        } else {
            return null
        }
        return info
    }

    /**
     * 构建空消息会话项（该会话尚无消息记录时使用）。
     * GlobalConfigService 开关开启时直接返回 null（不展示无消息会话）。
     *
     * @param lastConversation 对应的 V2TIM 会话对象（包含 userID、showName 等）
     * @return null 或空消息 WDConversationInfo
     */
    private fun buildEmptyConversationInfo(lastConversation: V2TIMConversation): WDConversationInfo? {
        // While the switch is on, conversations with no last message are hidden entirely, because
        // timConversation2ConversationInfo returns this null.
        if (GlobalConfigService.isNormalRoomEnabled()) {
            return null
        }
        val info = WDConversationInfo()
        info.text = lastConversation.userID
        info.conversationId = lastConversation.conversationID
        info.isShowBadge = lastConversation.isPinned
        info.unreadCount = lastConversation.unreadCount
        info.title = lastConversation.showName
        info.avatarUrl = lastConversation.faceUrl
        // 客户服务单独处理，展示系统头像
        if (MsgUtil.isService(info.text)) {
            info.title = StringUtils.getString2(R.string.system_notification)
            info.avatarResId = R.drawable.text_icon_system_default_64_1
        }
        // 无消息时展示的文字
        info.lastMessage = "暂无消息"
        // The operator holds only the user ID and show name. Because it is non-null, mergeUserInfo
        // will not replace it with one built from local user data.
        info.operator = UserOperatorBean(lastConversation.userID, lastConversation.showName, null, null, null, null, null, null, null, null)
        return info
    }

    /**
     * 构建有消息的普通消息会话项（文本、图片、语音）。
     * 根据 elemType 设置 lastMessage 的显示文案，
     * 并从 operator 覆盖头像/昵称/性别标记。
     *
     * 消息类型映射：
     *   - elemType=1 (文本): 直接取文本内容
     *   - elemType=3 (图片): "[图片]"
     *   - elemType=4 (语音): "[语音]"，对方发来且未播放时设为已选中
     *
     * @param lastConversation 对应的 V2TIM 会话对象
     * @param lastMessage     V2TIM 消息对象
     * @param messageType     消息元素类型（参考 V2TIMMessage.V2TIM_ELEM_TYPE_*）
     * @return 构建好的 WDConversationInfo
     */
    private fun buildMessageConversationInfo(lastConversation: V2TIMConversation, lastMessage: V2TIMMessage, messageType: Int): WDConversationInfo {
        val info = WDConversationInfo()
        info.text = lastConversation.userID
        // 客户服务会话特殊处理，展示系统头像
        if (MsgUtil.isService(info.text)) {
            info.title = StringUtils.getString2(R.string.system_notification)
            info.avatarResId = R.drawable.text_icon_system_default_64_1
        } else {
            info.title = lastConversation.showName
        }
        info.conversationId = lastConversation.conversationID
        info.isShowBadge = lastConversation.isPinned
        info.timestamp = lastMessage.timestamp
        info.unreadCount = lastConversation.unreadCount

        // 根据消息类型设置 lastMessage 文案
        when (messageType) {
            // Text items show the raw text, and image and sound items show fixed labels. The
            // caller passes only these three types.
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> info.lastMessage = lastMessage.textElem.text
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> info.lastMessage = "[图片]"
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                info.lastMessage = "[语音]"
                // 对方发来的语音未播放时设为已选中
                if (!lastMessage.isSelf && lastMessage.localCustomInt == LocalStatus.UnRead.ordinal) {
                    info.isSelected = true
                }
            }
        }

        // 如果是自己发的消息，记录对方是否已读
        if (lastMessage.isSelf) {
            info.isSelf = true
            // isMuted takes the peer-read flag only for messages the current user sent. For
            // received messages it keeps its default value.
            info.isMuted = lastMessage.isPeerRead
        }
        info.status = lastMessage.status
        info.isTop = lastMessage.isSelf
        info.remark = lastMessage.msgID

        // 从 operator 覆盖头像/昵称/性别标记
        val operator = info.operator
        if (operator != null) {
            if (operator.nickname != null) {
                info.title = operator.nickname
            }
            info.avatarUrl = operator.avatar
            info.isVip = operator.isMale()
        }
        return info
    }

    /**
     * 构建升级提示会话项（最后一条消息为不支持的元素类型时使用）。
     * 展示为"[升级后查看]"占位文字。
     * GlobalConfigService 开关开启时直接返回 null（跳过展示）。
     *
     * @param lastConversation 对应的 V2TIM 会话对象
     * @param lastMok          V2TIM 消息对象
     * @return null（开关开启）或升级提示 WDConversationInfo
     */
    private fun buildUpgradeConversationInfo(lastConversation: V2TIMConversation, lastMok: V2TIMMessage): WDConversationInfo? {
        // This is the same switch as the empty-message builder; while it is on, conversations with
        // an unsupported last-message type are hidden.
        if (GlobalConfigService.isNormalRoomEnabled()) {
            return null
        }
        val info = WDConversationInfo()
        info.text = lastConversation.userID
        info.conversationId = lastConversation.conversationID
        info.isShowBadge = lastConversation.isPinned
        info.timestamp = lastMok.timestamp
        info.unreadCount = lastConversation.unreadCount
        info.title = lastConversation.showName
        info.avatarUrl = lastConversation.faceUrl
        // This builder is reached for every elemType other than text, image, sound and custom.
        info.lastMessage = "[升级后查看]"
        info.operator = UserOperatorBean(lastConversation.userID, lastConversation.showName, null, null, null, null, null, null, null, null)
        info.remark = lastMok.msgID
        info.isTop = lastMok.isSelf
        return info
    }

    /**
     * 删除管理员会话。
     * 调用 SDK 接口删除 C2C 管理员会话（conversationID="c2c_administrator"），
     * 删除成功后延迟 REFRESH_DELAY_MS 刷新未读数。
     */
    fun deleteAdminConversation() {
        // The ID is fixed, so every call deletes the same conversation whichever admin
        // conversation triggered it. Errors are ignored.
        V2TIMManager.getConversationManager().deleteConversation("c2c_administrator", object : V2TIMCallback {
                override fun onError(code: Int, msg: String?) {}

                override fun onSuccess() {
                    // The total is reloaded only after a 500 ms delay following a successful
                    // delete.
                    ThreadUtils.postDelayedIfNotNull({ WDConversationUnreadManager.loadUnreadTotal() }, REFRESH_DELAY_MS.toLong())
                }
            })
    }

    /**
     * 从本地缓存 Map 和列表中移除指定会话。
     * 同时重建未读列表，确保 UI 层不再展示该会话。
     *
     * @param info 待移除的会话信息对象
     */
    fun removeConversation(info: WDConversationInfo) {
        // Only the local caches change here. The SDK conversation is kept, and the get-listeners
        // are not re-dispatched.
        wdConversationList.remove(info)
        info.text?.let {
            // Items enter the map only under their text, so an item without text was never in the
            // map to begin with.
            wdConversationMap.remove(it)
        }
        rebuildUnreadList()
    }

    /**
     * 删除指定会话（调用 SDK 接口，带回调结果通知）。
     *
     * @param conversationID 会话 ID
     * @param onResult       删除结果回调（true=成功，false=失败）
     */
    fun deleteConversation(conversationID: String, onResult: (Boolean) -> Unit) {
        // 调用 SDK 删除会话
        V2TIMManager.getConversationManager().deleteConversation(conversationID, object : V2TIMCallback {
                override fun onError(code: Int, msg: String?) {
                    // Local caches are not touched by this method; callers that want the item gone
                    // locally use removeConversation.
                    onResult.invoke(false)
                }

                override fun onSuccess() {
                    // The caller is told of success before the delayed unread refresh runs.
                    onResult.invoke(true)
                    // 延迟 500ms 后刷新未读数和群未读数
                    ThreadUtils.postDelayedIfNotNull({
                        WDConversationUnreadManager.loadUnreadTotal()
                        // The ID is compared with MsgUtil.operatorGroupId, the same check used in
                        // markUnknownMessageAsRead.
                        if (MsgUtil.operatorGroupId == conversationID) {
                            WDConversationUnreadManager.loadUnreadInteract()
                        }
                    }, REFRESH_DELAY_MS.toLong())
                }
            })
    }

    /**
     * 批量查询用户在线状态并通过回调返回原始 V2TIMUserStatus 列表。
     *
     * @param uids        需查询的用户 ID 列表
     * @param onResult    查询完成后的回调，List<V2TIMUserStatus> 为 null 表示失败
     */
    fun getUserStatusWithCallback(uids: List<String>, onResult: (List<V2TIMUserStatus>?) -> Unit) {
        // 调用 SDK 接口获取用户在线状态
        V2TIMManager.getInstance().getUserStatus(uids, object : V2TIMValueCallback<List<V2TIMUserStatus>> {
                // Unlike the throttled paths, this call goes out directly every time and updates
                // neither StateCache nor conversation items.
                override fun onSuccess(values: List<V2TIMUserStatus>?) {
                    onResult.invoke(values)
                }

                override fun onError(code: Int, desc: String?) {
                    // The callback receives null first, and the failure is logged afterwards.
                    onResult.invoke(null)
                    LogManager.getInstance().report(
                        "WDConversationManager", "getUserStatusWithCallback failed, uids:" + uids.toString() +
                                ", code:" + code + ", desc:" + desc
                    )
                }
            })
    }

    /**
     * 查询当前是否正在预加载会话列表。
     *
     * @return true = 正在加载中
     */
    val isPreloading: Boolean get() = preloading

    /**
     * 异步合并本地用户信息（JDRepository）与缓存状态，然后回调。
     *
     * 合并流程：
     *   1. 协程中遍历会话列表，提取所有非客户服务的用户 ID
     *   2. 调用 JDRepository.loadUsers 加载本地用户信息
     *   3. 对于每个有本地用户数据的会话，补充：头像、性别、认证、主播等级、铭牌、等级牌、昵称、操作者
     *   4. 若 loadState=false：直接从 StateCache 读取缓存的用户状态
     *      若 loadState=true：批量调用 SDK 拉取在线状态（带节流）
     *   5. 回到主线程：loadState=true 时调用 mergeUserInfoStates 拉取服务端用户状态，否则直接回调
     *
     * @param infos     待处理的会话信息列表
     * @param loadState 是否需要拉取最新状态（true=拉取，false=只用缓存）
     * @param onResult  合并完成后的回调
     */
    fun mergeUserInfo(infos: List<WDConversationInfo>, loadState: Boolean, onResult: () -> Unit) {
        // The whole merge runs on GlobalScope's default dispatcher, so loadUsers and the matching
        // loops stay off the main thread. Only the final step switches to Main.
        GlobalScope.launch {
            val uidList = ArrayList<String>()
            // 1. 收集所有非客户服务用户 ID
            for (info in infos) {
                info.text?.let { uid ->
                    if (!MsgUtil.isServiceUid(uid)) {
                        // Service IDs are excluded, so service conversations get no local data, no
                        // server states and no status fetch.
                        uidList.add(uid)
                    }
                }
            }
            // 2. 从本地数据库加载用户信息
            val jdUsers = JDRepository().loadUsers(uidList)
            // A null or empty result skips straight to the status step.
            if (jdUsers != null && jdUsers.isNotEmpty()) {
                // 3. 将本地用户信息合并到会话信息中
                for (info in infos) {
                    for (user in jdUsers) {
                        // For each conversation, the first user with an equal uid wins and the
                        // inner loop stops. Users with no matching conversation are ignored. The
                        // cost is conversations times users.
                        if (info.text != null && TextUtils.equals(user?.uid, info.text)) {
                            if (user != null) {
                                info.avatarUrl = user.avatar
                                // isVip takes user.isMale as it stands.
                                info.isVip = user.isMale
                                info.isLiveStatus = user.face_certified
                                info.isStarred = user.photo_certified
                                info.anchorLevel = user.anchor_lv
                                info.namePlate = JSONUtils.parseJson(NamePlateBean::class.java, user.extraData1)
                                // Gson returns null for a null string, which also leaves
                                // levelPlate null and sends the operator fallback to the user row.
                                val extraData3 = Gson().fromJson(user.extraData3, UserMiniCardBean::class.java)
                                info.levelPlate = extraData3?.level_plate
                                val nickname = user.nickname
                                if (nickname != null) {
                                    info.title = nickname
                                }
                                // 若无消息体也无 operator，用用户信息兜底
                                if (info.lastMsg == null && info.operator == null) {
                                    if (extraData3 != null) {
                                        info.operator = extraData3.toOperatorBean()
                                    } else {
                                        info.operator = user.toOperatorBean()
                                    }
                                }
                            }
                            break
                        }
                    }
                }
            }
            // loadState=false is the cache-only path: no network call is made, and onResult runs
            // right after on Main.
            if (!loadState) {
                // 4a. 直接从 StateCache 读取在线状态和昵称
                for (info in infos) {
                    val uid = info.text ?: continue
                    StateCache.getState(uid)?.let { cs ->
                        if (!TextUtils.isEmpty(cs.nickname)) {
                            info.title = cs.nickname!!
                        }
                        // A missing online value in the cache becomes 0.
                        info.onlineStatus = cs.online ?: 0
                        info.isFriend = cs.isFriend
                    }
                }
            } else if (uidList.size > 0) {
                // 4b. loadState=true：批量调用 SDK 拉取最新在线状态（带节流）
                executeGetUserStatus(uidList)
            }

            // 5. 回到主线程执行后续服务端用户状态拉取
            withContext(Dispatchers.Main) {
                // Both branches run on Main, so onResult and everything it calls, such as
                // onConversationsLoaded or mergeConversations, runs on the main thread.
                if (!loadState) {
                    onResult()
                } else {
                    // loadState=true adds a second, server-side step, and onResult waits for it to
                    // finish.
                    mergeUserInfoStates(uidList, infos, onResult)
                }
            }
        }
    }

    /**
     * 拉取服务端用户状态并合并到会话信息中，完成后回调。
     */
    private fun mergeUserInfoStates(
        uidList: List<String>,
        datas: List<WDConversationInfo>,
        callback: () -> Unit
    ) {
        // An empty uid list, when every item is a service conversation or has no text, calls back
        // at once without any request.
        if (uidList.isNotEmpty()) {
            // When the fetch fails and states is null, the items keep what the local merge gave
            // them, and the callback still runs.
            getUserStates(uidList) { states ->
                if (states != null) {
                    val userList = states.states
                    if (userList != null) {
                        for (user in userList) {
                            // Every conversation is checked for each returned user, so duplicate
                            // entries for the same uid in datas all receive the values.
                            for (info in datas) {
                                if (TextUtils.equals(info.text, user.uid)) {
                                    // 缓存到 StateCache
                                    StateCache.updateState(user.toCacheStateBean())
                                    if (user.is_blocked != null) {
                                        // is_blocked is copied into isLoading, live_type into
                                        // liveType and prentice into userType, each only when
                                        // non-null; otherwise the previous value is kept.
                                        info.isLoading = user.is_blocked
                                    }
                                    // live_id is copied even when it is null, so it can clear
                                    // draft.
                                    info.draft = user.live_id
                                    if (user.live_type != null) {
                                        info.liveType = user.live_type
                                    }
                                    info.isFriend = user.isFriend
                                    if (user.prentice != null) {
                                        info.userType = user.prentice
                                    }
                                    if (info.lastMsg == null && info.operator == null) {
                                        info.operator = user.toOperatorBean()
                                    }
                                    if (!TextUtils.isEmpty(user.nickname)) {
                                        info.title = user.nickname!!
                                    }
                                    if (user.gender != null) {
                                        // Gender 1 sets isVip to true, any other non-null value
                                        // sets it to false, and null keeps the value from the
                                        // local merge.
                                        info.isVip = (user.gender == 1)
                                    }
                                    if (!TextUtils.isEmpty(user.avatar)) {
                                        info.avatarUrl = user.avatar
                                    }
                                    val state = StateCache.getState(user.uid)
                                    if (state != null) {
                                        info.onlineStatus = state.online ?: 0
                                    }
                                }
                            }
                        }
                    }
                }
                // The callback runs once, on both the success branch and the failure branch.
                callback()
            }
        } else {
            callback()
        }
    }

    /**
     * 将会话变更推送到会话流，由 init 中的收集协程处理。
     *
     * @param serverBean 会话变更数据
     * @param from       触发来源
     */
    fun onRefreshConversation(serverBean: IMConversationBean, from: String) {
        // The emit runs in a new coroutine, so callers never block even though emit suspends until
        // the collector takes the item. Separate calls launch separate coroutines, so their order
        // into the flow is not guaranteed.
        GlobalScope.launch {
            conversationFlow.emit(serverBean)
        }
    }

    /**
     * 更新用户在线状态到 StateCache 与本地会话，有变更时通过 EventBus 通知 UI 层刷新。
     *
     * @param status SDK 返回的用户在线状态列表
     */
    fun updateUserStatus(status: List<V2TIMUserStatus>?) {
        // Any non-empty list posts one event, even when values are unchanged; a null or empty list
        // posts nothing.
        var hasChange = false
        status?.forEach { userStatus ->
            StateCache.updateOnline(userStatus.userID, userStatus.statusType)
            wdConversationMap[userStatus.userID]?.onlineStatus = userStatus.statusType
            hasChange = true
        }
        if (hasChange) {
            EventBusManager.getInstance().eventBus.post(ConversationChangeEvent())
        }
    }

    /**
     * 取消关注后：该用户不再是好友，更新缓存与会话项后通知列表刷新。
     */
    fun handleUnfollow(uid: String, onResult: () -> Unit) {
        // Only the friendship in the cache and the cached item change; no SDK or server call is
        // made here. The event is posted and the callback runs synchronously every time.
        StateCache.getState(uid)?.friendship = null
        wdConversationMap[uid]?.isFriend = false
        EventBusManager.getInstance().eventBus.post(ConversationChangeEvent())
        onResult()
    }

    /**
     * 置顶/取消置顶会话项（通过 SDK pinConversation 接口）。
     *
     * @param conversationID 会话 ID
     * @param isPined        true=置顶，false=取消置顶
     * @param onResult       操作完成后的回调
     */
    fun pinConversation(conversationID: String, isPined: Boolean, onResult: (Boolean) -> Unit) {
        // 调用 SDK 接口置顶/取消置顶
        V2TIMManager.getConversationManager().pinConversation(conversationID, isPined, object : V2TIMCallback {
                override fun onError(code: Int, desc: String?) {
                    // The callback is invoked before any toast is shown.
                    onResult.invoke(false)
                    LogManager.getInstance().report(
                        "WDConversationManager", "pinConversation failed, id:$conversationID, isPined:$isPined, code:$code, desc:$desc"
                    )
                    // One error code gets its own fixed toast, and every other failure shows the
                    // SDK's desc text.
                    if (code == 51012) {
                        // 置顶数达到上限
                        ToastUtils.showShortToast(AppEnv.getContext(), "置顶人数已达上限，请先取消其他置顶")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), desc)
                    }
                }

                override fun onSuccess() {
                    // A toast is shown and then the callback runs. Neither the local cache nor
                    // isShowBadge is updated here.
                    if (isPined) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已成功置顶")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已取消置顶")
                    }
                    onResult.invoke(true)
                }
            })
    }

    /**
     * 执行实际的会话列表预加载。
     *
     * 预加载前准备：
     *   - 记录当前用户 UID 和 UserManager 的用户标志
     *   - 防重复并发检查（preloading=true 时直接返回）
     *   - 重置会话相关数据结构（列表、Map、截止时间）
     *   - 通过 loadConversation 分页拉取全量会话
     */
    fun preloadConversation() {
        // The UID and flag are refreshed on every call, even when a load is already running and
        // the call returns early.
        currentUserUid = UserUtils.getUid()
        currentUserFlag = UserManager.isMale()
        LogManager.getInstance().report(
            "WDConversationManager", "preloadConversation, isPreload:" + preloading + ", lastTime:" + preloadStartMillis + ", currentTime:" + System.currentTimeMillis()
        )
        // 防重复并发：正在加载中则不再触发
        if (preloading) return
        // The guard is cleared by the last page, by a load error, by setPreloading or by reset.
        preloading = true
        preloadStartMillis = System.currentTimeMillis()
        // 清空旧数据，为本次加载做准备
        wdConversationList.clear()
        // Both caches are emptied before the first page arrives. Listeners registered during the
        // load therefore see a partial list that grows page by page.
        wdConversationMap.clear()
        // recentOnly 模式：设置 7 天前的截止时间
        if (recentOnly) {
            // 604800 s is 7 × 24 × 3600, so the cutoff is 7 days before now, in epoch seconds.
            recentCutoffSeconds = (System.currentTimeMillis() / 1000) - 604800L
        }
        // 启动分页加载（refresh=true）
        loadConversation(true, 0)
    }

    /**
     * 注册会话获取监听器。
     * 注册后立即回调 onConversationsGet 推送当前完整列表，
     * 确保新注册的监听器能立即收到已有数据。
     *
     * @param lis 会话获取监听器（传 null 无效果）
     */
    fun addGetListener(lis: ConversationGetListener?) {
        // A null listener is ignored.
        if (lis == null) return
        // Registering the same listener again does nothing, including no second immediate
        // delivery.
        if (!getListeners.contains(lis)) {
            getListeners.add(lis)
            // 立即将当前已有数据推送给新监听器
            val out = ArrayList(wdConversationList)
            // The new listener gets a copy synchronously on the caller's thread; the copy is empty
            // if nothing has loaded yet.
            lis.onConversationsGet(out)
        }
    }

    /**
     * 移除会话获取监听器。
     *
     * @param lis 待移除的监听器（传 null 清空所有）
     */
    fun removeGetListener(lis: ConversationGetListener?) {
        if (lis != null) {
            if (getListeners.contains(lis)) {
                getListeners.remove(lis)
            }
        } else {
            // Passing null clears every get-listener, not just one.
            getListeners.clear()
        }
    }

    /**
     * 重置排序和过滤配置到默认状态。
     * 重置为按时间降序排列（TimeDescend），并开启"最近消息过滤模式"。
     */
    fun resetSortAndFilter() {
        sortType = ConversationSortType.TimeDescend.ordinal
        timeComparator = ConversationTimeComparator()
        // recentOnly makes the next completed full load trim the list to 3000. The flag is cleared
        // after that load's last page.
        recentOnly = true
    }

    /**
     * 设置预加载中标志。
     *
     * @param value true=正在加载，false=加载完成
     */
    fun setPreloading(value: Boolean) {
        // Writing false lets the next preloadConversation call start a new load even while pages
        // from an earlier one are still arriving.
        preloading = value
    }

    /**
     * 设置未读监听器（空实现）。
     */
    fun setUnreadListener(listener: ConversationUnreadListener?) {}

    /**
     * 将 V2TIMConversation 对象转换为本地 WDConversationInfo。
     *
     * 转换逻辑（按优先级）：
     *   1. 非 C2C 会话或自己的会话 → 删除会话，返回 null
     *   2. 管理员会话 → 删除管理员会话，返回 null
     *   3. 无最后消息 → 标记已读并构建空消息占位（或 null）
     *   4. 最后消息已删除（status=4）→ 标记已读，返回 null
     *   5. 有最后消息 → 按消息类型路由（文本/图片/语音/自定义/升级提示）
     *
     * @param timConversation V2TIMConversation 对象
     * @param handleSpecial   是否处理特殊类型（未使用）
     * @return 转换后的 WDConversationInfo，若该会话不应展示则返回 null
     */
    fun timConversation2ConversationInfo(timConversation: V2TIMConversation, handleSpecial: Boolean): WDConversationInfo? {
        // 判断是否为有效的 C2C（单聊）会话：非自己
        if (timConversation.type != 1 || TextUtils.equals(timConversation.userID, currentUserUid)) {
            // 非 C2C 或自己：删除该会话并跳过
            deleteConversation(timConversation.conversationID) { }
            // This is the public SDK delete with an empty callback. Converting a group or self
            // conversation therefore removes it from the SDK every time it is seen.
            return null
        }
        // 管理员会话：删除并跳过
        if (MsgUtil.isAdmin(timConversation.userID)) {
            // MsgUtil.isAdmin decides which conversations count as admin ones.
            deleteAdminConversation()
            return null
        }
        // 无最后消息：构建空消息占位
        val lastMsg = timConversation.lastMessage ?: run {
            // Unread messages in a conversation with no last message are marked read before the
            // placeholder is built.
            markUnknownMessageAsRead(timConversation, timConversation.lastMessage)
            // The empty-message placeholder never sets timestamp. Where it lands in the sort
            // depends on the comparator's handling of the default value.
            return buildEmptyConversationInfo(timConversation)
        }
        // 消息已删除则忽略
        if (lastMsg.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
            // A conversation whose last message is deleted is marked read and hidden.
            markUnknownMessageAsRead(timConversation, lastMsg)
            return null
        }
        // 根据消息类型转换会话展示内容
        val lastMsgType = lastMsg.elemType

        // 普通消息类型：文本、图片、语音
        if (lastMsgType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
            || lastMsgType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
            || lastMsgType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND
        ) {
            // Text, image and sound share one builder, which also sets sender and read-state
            // fields.
            return buildMessageConversationInfo(timConversation, lastMsg, lastMsgType)
        } else if (lastMsgType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // 自定义消息类型：从 CustomMsg JSON 中提取业务类型
            return buildCustomConversationInfo(timConversation, lastMsg)
        } else {
            // 其他类型：展示为升级提示会话
            return buildUpgradeConversationInfo(timConversation, lastMsg)
        }
    }

    /**
     * Handler 消息处理回调，处理延迟补发的用户在线状态请求。
     * Handler.sendEmptyMessageDelayed(5001, waitTime) 到期后，把 pendingUids
     * 一次性补发到 SDK 的 getUserStatus 接口。
     *
     * @param msg 延迟消息（what=5001 为状态补发触发信号）
     */
    override fun handleMessage(msg: Message?) {
        // Only what=5001 is handled; every other message is ignored.
        if (msg != null) {
            when (msg.what) {
                // 5001: 延迟补发积压的用户状态查询
                5001 -> {
                    // This is the same lock as in executeGetUserStatus, so queuing and flushing
                    // cannot interleave.
                    synchronized(pendingUids) {
                        if (pendingUids.size > 0) {
                            // The timestamp is reset so that calls in the next 280 ms are deferred
                            // again.
                            lastStatusFetchTime = SystemClock.elapsedRealtime()
                            // A copy is sent because the set is cleared right after, while the SDK
                            // request is still pending.
                            getWaitUserStatus(ArrayList(pendingUids), "msg")
                            pendingUids.clear()
                        }
                    }
                }
            }
        }
    }

    /**
     * 裁剪会话列表超出 MAX_CACHED_CONVERSATIONS 的部分，并批量删除 SDK 中的对应会话。
     *
     * 裁剪流程：
     *   1. 若缓存量 > MAX_CACHED_CONVERSATIONS，将 [3000..size] 的会话提取出来
     *   2. 从 wdConversationList 中移除这些会话，保留前 3000 条
     *   3. 后台协程中分批调用 executeDeleteExpireConversation 删除 SDK 端对应会话
     *   4. 删除完成后刷新未读总数
     */
    fun tryDeleteExpireConversation() {
        // 待删除的多余会话
        val extras = ArrayList<WDConversationInfo>()
        var removedCount = 0
        try {
            // 当缓存数量超过上限时，保留前 3000 条，后续全部移除
            val size = wdConversationList.size
            // Example: 3120 conversations keep indexes 0 to 2999, the first 3000 in timeComparator
            // order, and move 120 to extras.
            if (size > MAX_CACHED_CONVERSATIONS) {
                val oldDatas = ArrayList<WDConversationInfo>()
                extras.addAll(wdConversationList.subList(MAX_CACHED_CONVERSATIONS, size))
                oldDatas.addAll(wdConversationList.subList(0, MAX_CACHED_CONVERSATIONS))
                wdConversationList.clear()
                wdConversationList.addAll(oldDatas)
            }
            removedCount = extras.size
            wdConversationList.removeAll(extras)
        } catch (e: Throwable) {
            // An exception thrown before removedCount is set leaves it at 0, so no SDK deletion
            // starts, but the dispatch below still runs.
            LogManager.getInstance().reportException("WDConversationManager", e)
        }

        // 若有多余会话需要删除，分批处理
        if (removedCount > 0) {
            // 将 extras 按 DELETE_BATCH_SIZE(50) 条左右分组
            var tempList = ArrayList<String>()
            val delays = ArrayList<List<String>>()
            var count = 0
            val iterator = extras.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // 同步从 wdConversationMap 中移除
                item.text?.let { wdConversationMap.remove(it) }
                // Example with 120 extras: the first batch holds items 1 to 50, which brings count
                // to 50. Item 51 starts a new batch and resets count to 0, so the second batch
                // holds items 51 to 101. The last batch holds items 102 to 120.
                if (count >= DELETE_BATCH_SIZE) {
                    delays.add(tempList)
                    tempList = ArrayList()
                    tempList.add(item.conversationId)
                    count = 0
                } else {
                    tempList.add(item.conversationId)
                    count++
                }
            }
            // The last partial batch is added after the loop. It always holds at least one ID,
            // because every iteration adds one.
            delays.add(tempList)

            // 后台协程分批删除 SDK 端会话，每批后延迟 100ms 节流
            GlobalScope.launch {
                for (batch in delays) {
                    // Batches run one after another: each waits until all of its deletions have
                    // called back, then 100 ms pass before the next.
                    executeDeleteExpireConversation(batch)
                    delay(100)
                }
                // 删除完成后延迟 500ms 刷新未读总数
                ThreadUtils.postDelayedIfNotNull({ WDConversationUnreadManager.loadUnreadTotal() }, REFRESH_DELAY_MS.toLong())
                // The message is logged whatever each batch returned.
                LogManager.getInstance().report("WDConversationManager", "delete expire over, last success")
            }
        }
        // 无论是否有裁剪，都重新分发完整会话列表
        dispatchConversations()
        // The unread list is rebuilt after the trim, so trimmed conversations also leave
        // unreadConversations.
        rebuildUnreadList()
    }

    /**
     * 将服务端会话列表批量转换为 WDConversationInfo 列表。
     * 逐个调用 timConversation2ConversationInfo 进行转换，
     * 不应显示的会话返回 null 并被过滤。
     *
     * @param serverList    从 SDK 获取的 V2TIMConversation 列表
     * @param handleSpecial 透传给 timConversation2ConversationInfo
     * @return 转换后的 WDConversationInfo 列表
     */
    private fun convertServerList(
        serverList: List<V2TIMConversation>?,
        handleSpecial: Boolean
    ): List<WDConversationInfo> {
        val datas = ArrayList<WDConversationInfo>()
        // A null list yields an empty result.
        if (serverList != null) {
            for (conversation in serverList) {
                // Items are converted one at a time, and conversion may delete SDK conversations
                // as a side effect. Null results drop out, so the output can be shorter than the
                // input.
                val convert = timConversation2ConversationInfo(conversation, handleSpecial)
                if (convert != null) datas.add(convert)
            }
        }
        return datas
    }

    /**
     * 将 UserOperatorBean 的昵称/头像/性别/等级牌补充到 WDConversationInfo。
     * 用于礼物消息和自定义消息路径中，从操作者信息补充用户展示数据。
     * 昵称、头像只在非空时覆盖。
     *
     * @param targetUser  会话项中操作者的用户信息
     * @param info        待补充信息的 WDConversationInfo
     * @param checkAvatar 是否校验默认头像
     */
    private fun applyUserInfo(targetUser: UserOperatorBean?, info: WDConversationInfo, checkAvatar: Boolean = false) {
        if (targetUser != null) {
            // 非空字段才覆盖，避免清空原有值
            if (!TextUtils.isEmpty(targetUser.nickname)) {
                // The title is replaced only by a non-empty nickname.
                info.title = targetUser.nickname!!
            }
            if (!TextUtils.isEmpty(targetUser.avatar)) {
                info.avatarUrl = targetUser.avatar
                // 若头像为系统默认头像，置 null 以展示本地默认头像
                if (checkAvatar && TextUtils.equals(
                        targetUser.avatar,
                        "https://image.example/male.jpg"
                    )
                ) {
                    // When checkAvatar is set and the avatar equals a fixed default-avatar
                    // address, avatarUrl is set and then cleared to null.
                    info.avatarUrl = null
                }
            }
            // 性别字段作为 VIP 标记展示
            info.isVip = targetUser.isMale()
            // isVip and levelPlate are always written when targetUser is present, so a null
            // level_plate clears any previous value.
            info.levelPlate = targetUser.level_plate
        }
    }

    /**
     * 订阅指定用户的在线状态变化（SDK subscribeUserStatus 接口）。
     *
     * @param uidList 需订阅在线状态的用户 ID 列表
     */
    private fun subscribeUserStatus(uidList: List<String>) {
        // 调用 SDK 订阅用户在线状态
        V2TIMManager.getInstance().subscribeUserStatus(uidList, object : V2TIMCallback {
                // Both outcomes are ignored; a failed subscription is neither logged nor retried.
                override fun onError(p0: Int, p1: String?) {}

                override fun onSuccess() {}
            })
    }

    /**
     * 完整重置所有状态，回到初始化前的状态。
     *
     * 重置范围：
     *   - 会话数据：wdConversationList、wdConversationMap
     *   - 状态标志：preloading、conversationLoaded
     *   - 监听器：getListeners、changeListeners
     *   - 未读数据：unreadConversations
     *   - 排序配置：resetSortAndFilter
     */
    fun reset() {
        // Data, listeners and flags are cleared. pendingUids, lastStatusFetchTime, currentUserUid
        // and any queued 5001 message are left as they are.
        wdConversationList.clear()
        wdConversationMap.clear()
        preloading = false
        // With conversationLoaded false, the flow collector drops pushes until the next load
        // delivers its first page.
        conversationLoaded = false
        getListeners.clear()
        changeListeners.clear()
        unreadConversations.clear()
        // resetSortAndFilter sets recentOnly, so the first full load after a reset trims the list
        // to 3000.
        resetSortAndFilter()
    }
}
