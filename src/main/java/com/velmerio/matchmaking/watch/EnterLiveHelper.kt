/*
 * Turns a live id, or an already loaded LiveInfoBean, into the matching watch screen, or into a
 * refusal with a toast and a callback result. The checkAndEnter* entry points first settle the
 * password for encrypted multi rooms through DialogLivePassword. LiveInfoService then supplies the
 * room info, and state checks on isResumeOnBack, pendingUrl, isPipEnabled and canEnterLiveType run
 * in a fixed order before one activity is started. Group rooms skip the info fetch and use
 * PartyInfoRequest instead. An exclusive room the user is not already in leads to an application
 * dialog backed by WatchLinkService. The hosting activity is held only weakly, and from is shared
 * state that checkAndEnterLiveDetailed writes and the exclusive dialog reads for analytics.
 */
package com.velmerio.matchmaking.watch

import android.content.Context
import com.velmerio.utils.JumpUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.dispatch.model.ClosePlayEvent
import com.velmerio.matchmaking.dispatch.model.PlayEventType
import com.velmerio.matchmaking.live.LiveActivity
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveInfoService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.DialogLivePassword
import com.velmerio.matchmaking.live.ui.DialogLivePasswordListener
import com.velmerio.matchmaking.meetroom.watch.MeetRoomWatchActivity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.party.PartyActivity
import com.velmerio.matchmaking.party.model.ChatGroupGetInfoBean
import com.velmerio.matchmaking.party.request.PartyInfoRequest
import com.velmerio.matchmaking.proom.watch.ProomWatchActivity
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.UserService
import com.velmerio.matchmaking.utils.canEnterLiveType
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.watch.bean.LiveEnterBean
import com.velmerio.matchmaking.watch.model.WatchLinkService
import com.velmerio.matchmaking.yule.watch.YuleWatchActivity
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import java.lang.ref.WeakReference

// delay is given in seconds
fun enterLive(context: Context, delay: Int, schema: String, authorId: String, liveId: String) {
    // The delay is converted from seconds to milliseconds, so a delay of 3 posts the jump 3000 ms
    // later. A delay of 0 or less jumps at once on the calling thread.
    if (delay > 0) {
        ThreadUtils.postDelayed({
            // The uid is read inside the posted block, so the delayed jump uses whichever user is
            // logged in when it fires, not the one at call time.
            val uid = UserUtils.getUid()
            JumpUtils.from(schema)
                .setUserId(uid)
                .setAuthorId(authorId)
                .setLiveId(liveId)
                .setFromFloat(false)
                .setFromInvite(true)
                .jump(context)
        }, delay * 1000L)
    } else {
        val uid = UserUtils.getUid()
        JumpUtils.from(schema)
            .setUserId(uid)
            .setAuthorId(authorId)
            .setLiveId(liveId)
            .setFromFloat(false)
            .setFromInvite(true)
            .jump(context)
    }
}

/**
 * The activity is the anchor for dialogs and activity starts. Every asynchronous result re-reads
 * it from the weak reference and stops quietly once it has been collected.
 */
class EnterLiveHelper(activity: Activity) {
    /**
     * get() returns null after the activity is garbage collected. Every use goes through ?.get()
     * and bails out in that case.
     */
    private val activityRef: WeakReference<Activity>? = WeakReference(activity)
    /**
     * This field is overwritten by each checkAndEnterLiveDetailed call and read later by
     * showExclusiveConfirmDialog. The callback-based entry points do not set it, so they see
     * whatever value the last detailed call left, or null.
     */
    private var from: String? = null
    /**
     * One instance is reused for every link application made from exclusive-room dialogs.
     */
    private val linkApplyService = WatchLinkService()

    /**
     * This is a shorthand for checkAndEnterLiveDetailed with no recFrom, no uid and no failure
     * callback.
     */
    fun checkAndEnterLive(liveId: String, liveType: Int?, from: String?) {
        checkAndEnterLiveDetailed(liveId, liveType, from, null, null, null)
    }

    /**
     * The uid is used only when the fetch fails with code 102 or 3. In that case the user's
     * profile opens instead of the room.
     */
    fun checkAndEnterLiveWithUid(liveId: String, liveType: Int?, from: String?, uid: String?) {
        checkAndEnterLiveDetailed(liveId, liveType, from, null, uid, null)
    }

    /**
     * Dispatches on the requested type before any network call. Group ids go to enterChatGroup.
     * Encrypted multi rooms get a password step. Every other type, including null, goes straight
     * to checkAndEnter with no password.
     */
    fun checkAndEnterLiveDetailed(
        liveId: String,
        liveType: Int?,
        from: String?,
        recFrom: String?,
        uid: String?,
        openFailCallback: (() -> Unit)?
    ) {
        // This is stored before dispatch, so a later exclusive dialog started from this call
        // reports events with this source.
        this.from = from
        when (liveType) {
            LiveTypeBean.LIVE_TYPE_GROUP.value -> {
                // The result callback is a no-op, so a refused or failed group entry is not
                // reported to the caller.
                enterChatGroup(liveId, from) { }
                return
            }
            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                // If a password has already been saved for this id, the dialog is skipped.
                // ActivityConstants.pendingTag is then passed as the password argument.
                if (ActivityConstants.hasEnterPassword(liveId)) {
                    checkAndEnter(liveId, liveType, ActivityConstants.pendingTag, from, recFrom, uid, openFailCallback)
                } else {
                    // With no live activity, the call ends here and openFailCallback is not
                    // invoked.
                    val act = activityRef?.get() ?: return
                    val dialog = DialogLivePassword(act)
                    dialog.listener = (object : DialogLivePasswordListener {
                        override fun onCancel() {
                            // Only an explicit cancel in the password dialog counts as an open
                            // failure for the caller.
                            openFailCallback?.invoke()
                        }

                        override fun onPasswordEntered(password: String) {
                            // The dialog is dismissed before the fetch starts, so its result
                            // toasts appear over the underlying screen.
                            dialog.dismiss()
                            checkAndEnter(liveId, liveType, password, from, recFrom, uid, openFailCallback)
                        }
                    })
                    dialog.show()
                }
                return
            }
        }
        // Password is null here. Only the encrypted branch above supplies one.
        checkAndEnter(liveId, liveType, null, from, recFrom, uid, openFailCallback)
    }

    /**
     * The same password flow as checkAndEnterLiveDetailed, but the outcome goes to callback. This
     * path only validates the room and does not start any screen itself.
     */
    fun checkAndEnterInviteLiveWithCallback(liveId: String, liveType: Int, callback: EnterLiveCallback) {
        if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            // If the activity is gone, the method returns without calling callback.
            val act = activityRef?.get() ?: return
            val dialog = DialogLivePassword(act)
            dialog.listener = (object : DialogLivePasswordListener {
                override fun onCancel() {
                    callback.onResult(false)
                }

                override fun onPasswordEntered(password: String) {
                    dialog.dismiss()
                    // The typed password is forwarded, so getLiveInfo can save it under the
                    // returned live_id once the room is accepted.
                    getLiveInfo(liveId, liveType, password, callback)
                }
            })
            dialog.show()
        } else {
            getLiveInfo(liveId, liveType, null, callback)
        }
    }

    /**
     * The callback gets false on any fetch failure or when the type cannot be entered. It gets
     * true only after the password has been saved. If the activity is gone when the response
     * arrives, it gets nothing.
     */
    private fun getLiveInfo(liveId: String, liveType: Int, password: String?, callback: EnterLiveCallback) {
        LiveInfoService().fetchLiveInfo(liveId, password) { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    // Only FailureCodeMsg failures carry a message to show. Other failures fail
                    // silently apart from the callback.
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
                callback.onResult(false)
            }, { info ->
                val act = activityRef?.get() ?: return@either Unit
                // A null live_type is checked as 0.
                if (!canEnterLiveType(info.live_type ?: 0)) {
                    callback.onResult(false)
                } else if (isExclusiveType(info.live_type) && (info.live_type == null || liveType != info.live_type)) {
                    // An exclusive room reached under another type has to be applied for first
                    showExclusiveConfirmDialog(info, act, callback)
                } else {
                    // The password is stored under info.live_id, which may be null for a
                    // non-encrypted room, as the value saved for that room.
                    ActivityConstants.saveEnterPassword(info.live_id, password)
                    callback.onResult(true)
                }
                Unit
            })
        }
    }

    /**
     * Fetches the group info and opens PartyActivity. A success response needs both code 200 and a
     * ChatGroupGetInfoBean payload. Anything else is treated as failure and shown through
     * toFailureCodeMsg.
     */
    private fun enterChatGroup(groupId: String, from: String?, callback: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["group_id"] = groupId
        val request = PartyInfoRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        // The callback is not invoked at all when the response is valid but the activity has been
        // collected.
        engine.setCallback { _, response ->
            if (response.code == 200 && response.data is ChatGroupGetInfoBean) {
                val bean = response.data as ChatGroupGetInfoBean
                val act = activityRef?.get()
                if (act != null) {
                    // The isResumeOnBack state is checked before isPipEnabled, so it wins when
                    // both hold. Each refusal shows its own toast.
                    if (ActivityConstants.isResumeOnBack()) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "请专心直播哦～")
                        callback(false)
                    } else if (ActivityConstants.isPipEnabled()) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "连麦中，不支持跳转嗨聊房")
                        callback(false)
                    } else {
                        // The callback runs before PartyActivity.start, so the caller sees true
                        // even if the start itself later fails.
                        callback(true)
                        PartyActivity.start(act, bean, from)
                    }
                }
            } else {
                val msg = response.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                callback(false)
            }
        }
        engine.execute()
    }

    /**
     * Fetches the room and decides where to go. On failure it shows a toast. Codes 102 and 3 also
     * trigger a fallback: the uid's profile if one was given, otherwise openFailCallback. Other
     * codes only show the toast, and non-FailureCodeMsg failures do nothing.
     */
    private fun checkAndEnter(
        liveId: String, liveType: Int?, password: String?, from: String?,
        recFrom: String?, uid: String?, openFailCallback: (() -> Unit)?
    ) {
        LiveInfoService().fetchLiveInfo(liveId, password) { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    // With code 102 and uid "u1", UserProfileActivity opens for "u1" and
                    // openFailCallback is skipped. With a null uid, openFailCallback runs instead.
                    if (failure.code == 102 || failure.code == 3) {
                        if (uid != null) {
                            activityRef?.get()?.let { act -> UserProfileActivity.start(act, uid) }
                        } else {
                            openFailCallback?.invoke()
                        }
                    }
                }
                Unit
            }, { info ->
                val act = activityRef?.get() ?: return@either Unit
                when {
                    ActivityConstants.isResumeOnBack() -> {
                        // The toast is suppressed when the current user is the room's own anchor.
                        if (info.anchor_info?.uid != UserUtils.getUid()) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "请专心直播哦～")
                        }
                        // This compares the requested liveType, not info.live_type. Only an
                        // exclusive request reopens LiveActivity while isResumeOnBack holds.
                        if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value || liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                            act.startActivity(Intent(act, LiveActivity::class.java))
                        }
                    }
                    // A non-exclusive room whose id matches ActivityConstants.pendingUrl is
                    // treated as already open, so nothing is started.
                    TextUtils.equals(ActivityConstants.pendingUrl, info.live_id) && !isExclusiveType(info.live_type) -> {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已在直播间")
                    }
                    ActivityConstants.isPipEnabled() -> {
                        // This inner check matches only exclusive rooms, since the branch
                        // above already caught an equal pendingUrl for the other types.
                        if (TextUtils.equals(ActivityConstants.pendingUrl, info.live_id)) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "已在直播间")
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), "连麦中，不支持跳转直播间")
                        }
                    }
                    else -> {
                        // If the type cannot be entered, the method ends with no toast and no
                        // callback.
                        if (canEnterLiveType(info.live_type ?: 0)) {
                            if (isExclusiveType(info.live_type)) {
                                // An exclusive room equal to pendingUrl is returned to through
                                // backToLive instead of being applied for again.
                                if (TextUtils.equals(ActivityConstants.pendingUrl, info.live_id)) {
                                    WatchDetailActivity2.backToLive(act, info)
                                } else {
                                    // applyEnterExclusive re-reads activityRef, so it may still
                                    // stop if the activity is gone by then.
                                    applyEnterExclusive(info)
                                }
                            } else {
                                val isNormal = info.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value

                                // Encrypted multi rooms open the same watch screen as the plain
                                // and angel multi types.
                                val isMulti = info.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
                                    info.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value ||
                                    info.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value

                                val isMeet = info.live_type == LiveTypeBean.LIVE_TYPE_MEET.value

                                val isYule = info.live_type == LiveTypeBean.LIVE_TYPE_YULE.value

                                // rec_from is only passed on when an entry event was reported
                                var enterRecFrom: String? = null

                                // Each of the four branches posts a ClosePlayEvent with its own
                                // PlayEventType ordinal before starting its activity. A live_type
                                // that matches none of the four starts nothing.
                                if (isNormal) {
                                    EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal))
                                    // Analytics are sent only for a non-empty from. With from
                                    // "home" and recFrom "feed", the map is {value=home,
                                    // rec_from=feed} and "feed" is passed to the screen. With
                                    // recFrom empty, rec_from is omitted and null is passed.
                                    if (!TextUtils.isEmpty(from)) {
                                        val map = hashMapOf<String, String>()
                                        map["value"] = from!!
                                        if (!TextUtils.isEmpty(recFrom)) {
                                            map["rec_from"] = recFrom!!
                                            enterRecFrom = recFrom
                                        }
                                        EventManager.sendEventWithParams("enter_common_livingroom", map)
                                    }
                                    WatchDetailActivity2.start(act, info, enterRecFrom)
                                } else if (isMulti) {
                                    // Only this branch saves the password. For an encrypted room,
                                    // a later hasEnterPassword check on the same id can then skip
                                    // the dialog.
                                    ActivityConstants.saveEnterPassword(info.live_id, password)
                                    EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal))
                                    if (!TextUtils.isEmpty(from)) {
                                        val map = hashMapOf<String, String>()
                                        map["value"] = from!!
                                        if (!TextUtils.isEmpty(recFrom)) {
                                            map["rec_from"] = recFrom!!
                                            enterRecFrom = recFrom
                                        }
                                        EventManager.sendEventWithParams("enter_common_multiroom", map)
                                    }
                                    ProomWatchActivity.start(act, info, enterRecFrom)
                                } else if (isMeet) {
                                    EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal))
                                    if (!TextUtils.isEmpty(from)) {
                                        val map = hashMapOf<String, String>()
                                        map["value"] = from!!
                                        if (!TextUtils.isEmpty(recFrom)) {
                                            map["rec_from"] = recFrom!!
                                            enterRecFrom = recFrom
                                        }
                                        // The meet branch reports the same event name as the multi
                                        // branch; only the target activity differs.
                                        EventManager.sendEventWithParams("enter_common_multiroom", map)
                                    }
                                    MeetRoomWatchActivity.start(act, info, enterRecFrom)
                                } else if (isYule) {
                                    EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_YULE.ordinal))
                                    if (!TextUtils.isEmpty(from)) {
                                        val map = hashMapOf<String, String>()
                                        map["value"] = from!!
                                        if (!TextUtils.isEmpty(recFrom)) {
                                            map["rec_from"] = recFrom!!
                                            enterRecFrom = recFrom
                                        }
                                        EventManager.sendEventWithParams("enter_common_yuleroom", map)
                                    }
                                    YuleWatchActivity.start(act, info, enterRecFrom)
                                }
                            }
                        }
                    }
                }
                Unit
            })
        }
    }

    /**
     * When UserManager.needApplyConfirm holds, a confirmation dialog comes first. The exclusive
     * dialog then appears only after updateMysteryHidden reports success. A dismiss, a cancel or a
     * failed update ends the flow with nothing shown.
     */
    fun applyEnterExclusive(liveInfoBean: LiveInfoBean) {
        val act = activityRef?.get() ?: return
        if (UserManager.needApplyConfirm()) {
            val dialog = CustomDialogNew(act)
            dialog.setTitleText(StringUtils.getString2(R.string.link_apply_confirm_title))
            dialog.setContentText(StringUtils.getString2(R.string.link_apply_confirm_content))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(data: Any?) {}

                override fun onConfirm() {
                    UserService().updateMysteryHidden { success ->
                        if (success) {
                            // The null callback means this path reports no result when the
                            // exclusive dialog closes.
                            showExclusiveConfirmDialog(liveInfoBean, act, null)
                        }
                    }
                }

                override fun onCancel() {}
            })
            dialog.show()
        } else {
            showExclusiveConfirmDialog(liveInfoBean, act, null)
        }
    }

    /**
     * Shows the apply dialog for an exclusive video or voice room. The price shown and checked
     * comes from GlobalConfigService according to the type. A callback is told false whenever the
     * dialog is dismissed, including after an application has been sent.
     */
    private fun showExclusiveConfirmDialog(liveInfo: LiveInfoBean, activity: Activity, callback: EnterLiveCallback?) {
        val isVoice = liveInfo.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        val price = if (isVoice) GlobalConfigService.exclusiveVoiceLinkPrice else GlobalConfigService.exclusiveLinkPrice
        // If anchor_info is null, isMale is false and the non-male matchmaker title is used in the
        // success toast.
        val isMale = liveInfo.anchor_info?.isMale == true
        val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onCancelClicked() {}

            override fun onSureClicked() {
                // The balance is checked only when linking costs money, and it uses the cached
                // value. With price 20 and a cached balance of 15, a toast appears, the half
                // recharge screen opens, and no application is sent.
                if (UserManager.needPayForLink() && BalanceService.getCachedBalance() < price) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                    val title = StringUtils.getString2(R.string.recharge_title_exclusive)
                    HalfRechargeActivity.start(activity, "invest_3ren_zhuanshu", title)
                    return
                }
                // The application is sent with the live id and a null second argument. Failure
                // shows the failure message, and success shows the waiting toast.
                linkApplyService.applyLinkWithCallback(liveInfo.live_id, null) { either ->
                    either.either({ failure ->
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }, {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "已申请，请耐心等待" + UserManager.matchmakerTitle(isMale) + "邀请上台"
                        )
                    })
                }
            }
        })
        // The dismiss listener covers every way the dialog closes, so the callback never receives
        // true from this dialog.
        dialog.setOnDismissListener { callback?.onResult(false) }
        dialog.setTitleText((if (isVoice) "语音" else "视频") + "专属相亲只允许申请后进入")
        // The content line shows the per-minute price only when linking is paid, otherwise it
        // shows the free text.
        if (UserManager.needPayForLink()) {
            dialog.setContentText("上麦后将消耗" + price + "支玫瑰/分钟")
        } else {
            dialog.setContentText("本次相亲免费")
        }
        dialog.setSureText("立即申请")
        dialog.show()
        // The popup event is sent only when a non-empty from is stored and the room is one of the
        // two exclusive types. Any other live_type sends nothing.
        if (!TextUtils.isEmpty(from)) {
            if (liveInfo.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
                EventManager.sendEventWithFrom("exclusive_ligature_popup", from)
            } else if (liveInfo.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                EventManager.sendEventWithFrom("voice_ligature_popup", from)
            }
        }
    }

    /**
     * Validates a room and opens it with invite or gift options, reporting through callback.
     * Encrypted rooms are refused because the fetch uses a null password. Exclusive rooms go to
     * the apply dialog. The other types start their screen, and the callback then gets true.
     */
    fun checkAndEnterLiveWithCallback(
        liveId: String, from: String?, dotFrom: String?,
        signType: Int?, apply: Boolean, ticketId: String?,
        giftPanel: String?, giftId: String?, delay: Int, schema: String?,
        callback: EnterLiveCallback
    ) {
        // The enter bean exists only when signType is given. It carries delay and schema into the
        // watch screen.
        var enterBean: LiveEnterBean? = null
        if (signType != null) {
            enterBean = LiveEnterBean(signType, delay, schema)
        }

        LiveInfoService().fetchLiveInfo(liveId, null) { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
                callback.onResult(false)
            }, { info ->
                val act = activityRef?.get() ?: return@either Unit
                when {
                    // This check runs before canEnterLiveType, so encrypted rooms are always
                    // refused here with the encrypted-room toast.
                    info.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                        ToastUtils.showShortToast(AppEnv.getContext(), "加密房")
                        callback.onResult(false)
                    }
                    !canEnterLiveType(info.live_type ?: 0) -> callback.onResult(false)
                    // The callback receives false from the dialog's dismiss listener, not from
                    // this branch.
                    isExclusiveType(info.live_type) -> showExclusiveConfirmDialog(info, act, callback)
                    // Both isPipEnabled outcomes report false. They differ only in the toast text.
                    ActivityConstants.isPipEnabled() -> {
                        if (TextUtils.equals(ActivityConstants.pendingUrl, info.live_id)) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "已在直播间")
                            callback.onResult(false)
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), "连麦中，不支持跳转直播间")
                            callback.onResult(false)
                        }
                    }
                    else -> {
                        // apply is passed only to the normal room. Only the normal room sends the
                        // enter event, and that event carries no rec_from.
                        when (info.live_type) {
                            LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal))
                                if (!TextUtils.isEmpty(from)) {
                                    val map = hashMapOf<String, String>()
                                    map["value"] = from!!
                                    EventManager.sendEventWithParams("enter_common_livingroom", map)
                                }
                                // A non-empty ticketId switches to startWithInvite. The invite
                                // bean is built from liveId and ticketId, with info.live_type
                                // falling back to this branch's type when null.
                                if (!TextUtils.isEmpty(ticketId)) {
                                    WatchDetailActivity2.startWithInvite(act, MsgLinkInviteBean(
                                        liveId, 0, ticketId!!,
                                        info.live_type ?: LiveTypeBean.LIVE_TYPE_NORMAL.value,
                                        null, info.seats, null, "",
                                        0, false, 0, 0, false, false, true
                                    ), giftPanel, giftId, dotFrom, enterBean)
                                } else {
                                    WatchDetailActivity2.startWithOptions(act, info, apply, giftPanel, giftId, dotFrom, enterBean)
                                }
                            }
                            LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal))
                                if (!TextUtils.isEmpty(ticketId)) {
                                    ProomWatchActivity.startWithInvite(act, MsgLinkInviteBean(
                                        liveId, 0, ticketId!!,
                                        info.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                                        null, info.seats, null, "",
                                        0, false, 0, 0, false, false, true
                                    ), giftPanel, giftId, dotFrom, enterBean)
                                } else {
                                    ProomWatchActivity.startWithOptions(act, info, giftPanel, giftId, dotFrom, enterBean)
                                }
                            }
                            LiveTypeBean.LIVE_TYPE_MEET.value -> {
                                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal))
                                if (!TextUtils.isEmpty(ticketId)) {
                                    MeetRoomWatchActivity.startWithInvite(act, MsgLinkInviteBean(
                                        liveId, 0, ticketId!!,
                                        info.live_type ?: LiveTypeBean.LIVE_TYPE_MEET.value,
                                        null, info.seats, null, "",
                                        0, false, 0, 0, false, false, true
                                    ), giftPanel, giftId, dotFrom, enterBean)
                                } else {
                                    MeetRoomWatchActivity.startWithOptions(act, info, giftPanel, giftId, dotFrom, enterBean)
                                }
                            }
                            LiveTypeBean.LIVE_TYPE_YULE.value -> {
                                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_YULE.ordinal))
                                if (!TextUtils.isEmpty(ticketId)) {
                                    YuleWatchActivity.startWithInvite(act, MsgLinkInviteBean(
                                        liveId, 0, ticketId!!,
                                        info.live_type ?: LiveTypeBean.LIVE_TYPE_YULE.value,
                                        null, info.seats, null, "",
                                        0, false, 0, 0, false, false, true
                                    ), giftPanel, giftId, dotFrom, enterBean)
                                } else {
                                    YuleWatchActivity.startWithOptions(act, info, giftPanel, giftId, dotFrom, enterBean)
                                }
                            }
                        }
                        // This is reached for any live_type in this else branch, even one that
                        // matches no case above and so starts nothing.
                        callback.onResult(true)
                    }
                }
                Unit
            })
        }
    }

    /**
     * A synchronous variant for an already loaded LiveInfoBean. It makes no fetch, shows no toasts
     * and sends no analytics. Every refusal reports false, and every accepted type reports true
     * after its activity starts.
     */
    fun navigateToLiveRoom(info: LiveInfoBean, callback: EnterLiveCallback) {
        // The encrypted check comes before the activity lookup, so this case reports false even
        // when the activity is gone.
        if (info.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            callback.onResult(false)
            return
        }
        // If the activity is gone, the method returns without calling callback.
        val act = activityRef?.get() ?: return
        if (!canEnterLiveType(info.live_type ?: 0)) {
            callback.onResult(false)
            return
        }
        if (isExclusiveType(info.live_type)) {
            callback.onResult(false)
            return
        }
        // Both branches report false, so a matching pendingUrl makes no difference here.
        if (ActivityConstants.isPipEnabled()) {
            if (TextUtils.equals(ActivityConstants.pendingUrl, info.live_id)) {
                callback.onResult(false)
            } else {
                callback.onResult(false)
            }
            return
        }
        // A live_type outside these four starts nothing but still reaches the true result below.
        when (info.live_type) {
            LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal))
                WatchDetailActivity2.start(act, info, null)
            }
            LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal))
                ProomWatchActivity.startWithOptions(act, info)
            }
            LiveTypeBean.LIVE_TYPE_MEET.value -> {
                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal))
                MeetRoomWatchActivity.startWithOptions(act, info)
            }
            LiveTypeBean.LIVE_TYPE_YULE.value -> {
                EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_YULE.ordinal))
                YuleWatchActivity.startWithOptions(act, info)
            }
        }
        callback.onResult(true)
    }
}
