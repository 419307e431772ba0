/*
 * Drives an in-room gift panel: it fills the view with the users who can receive gifts, remembers
 * the chosen receiver, and sends paid gifts or backpack items through two send services. GiftView
 * reports user selection and send taps back through the GiftViewListener methods. The send paths
 * first check balance, optional server checks and confirmation dialogs, then call the services.
 * The results update the balance, the saved selection and the listeners. liveId must be set with
 * setLiveRoom before sending, and repeatKey is shared between the send path and a countdown timer
 * under lock.
 */
package com.velmerio.matchmaking.gift

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.constants.createGiftOrderId
import com.velmerio.matchmaking.constants.createGiftRequestId
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.BackpackItemType
import com.velmerio.matchmaking.gift.model.BackpackSendResultBean
import com.velmerio.matchmaking.gift.model.BackpackSendService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.gift.model.GiftCategoryItemBean
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.velmerio.matchmaking.gift.model.GiftSendRoomService
import com.velmerio.matchmaking.gift.model.ONE
import com.velmerio.matchmaking.gift.model.TWO
import com.velmerio.matchmaking.gift.ui.GiftTopUserBean
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.party.model.PartyGiftUserBean
import com.velmerio.matchmaking.setting.model.PrivacyViewModel
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.watch.DialogSendFreeGift
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.manager.PreferenceManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.TimeUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class GiftPanelManager(
    private var rootView: View,
    private var activity: Activity?,
    private val proom: Boolean?
) : GiftViewListener {
    /**
     * Mirrors the last value passed to showPanel and is read back by getPanelVisible.
     */
    private var visible = false
    private var giftView: GiftView?
    private var liveId: String? = null
    private var authorId: String? = null
    private var currentUser: UserInfoBean? = null
    /**
     * Set by onSelectedChanged; while true, refreshSelectState tells the view to hide its send
     * state whatever the listener allows.
     */
    private var selected = false
    private var roomSendService = GiftSendRoomService()
    private var backpackSendService = BackpackSendService()
    private var myUid = UserUtils.getUid()
    private var panelListener: GiftPanelListener? = null
    private var backpackListener: BackpackListener? = null
    /**
     * Forwarded unchanged to every room gift send; setPlatform replaces it.
     */
    private var platform = "2"
    private var lastRepeatGiftId: String? = null
    /**
     * Restarted on every repeat-gift send; when it finishes it clears repeatKey, which ends the
     * current combo.
     */
    private var repeatTimer: CountDownTimer? = null
    /**
     * Shared order id for consecutive sends of the same repeat gift; read and written only while
     * holding lock.
     */
    private var repeatKey: String? = null

    /**
     * Preference key holding the millisecond time the diamond confirmation was last shown.
     */
    private val diamondAlertKey = "last_diamond_alert"
    /**
     * Guards repeatKey because the timer's finish callback and the send path both change it.
     */
    private val lock = Any()

    /**
     * One-shot options consumed and reset by the next updateBackpack call.
     */
    private var pendingReset: Boolean = false
    private var pendingTab: String? = null
    private var pendingUid: String? = null


    init {
        giftView = rootView.findViewById(R.id.panel_view)
        // Tapping the panel view itself hides the panel.
        giftView?.setOnClickListener {
            showPanel(false)
        }
        giftView?.setListener(this)
    }

    private fun sendBackpack(userBean: UserInfoBean, item: BackpackItemBean, num: Int) {
        // Nothing is sent while no room is set. Free and system-consumed items go through
        // sendFreeBackpack, which may ask for confirmation. User-consumed items must pass a
        // balance check first, and any other type is sent directly.
        liveId?.let {
            when (item.type) {
                BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value -> {
                    sendFreeBackpack(item, userBean.uid, num)
                }

                BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value -> {
                    // A null item amount counts as 0. A failed check shows a toast, opens the
                    // half-screen recharge page when an activity is held, and stops the send.
                    if (giftView?.hasEnoughBalance(item.amount ?: 0L) == false) {
                        ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.toast_not_enough_balance)
                        activity?.let { act ->
                            HalfRechargeActivity.start(
                                act,
                                "invest_send_gifts",
                                StringUtils.getString2(R.string.recharge_title_gift)
                            )
                        }
                        return
                    }

                    backpackSendService.sendBackpackGift(
                        it,
                        userBean.uid,
                        item.config_id,
                        createGiftRequestId(myUid, item.config_id),
                        item.amount,
                        num
                    ) { either ->
                        sendBackpackResult(either, item)
                    }
                }

                BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value -> {
                    sendFreeBackpack(item, userBean.uid, num)
                }

                else -> {
                    backpackSendService.sendBackpackGift(
                        it,
                        userBean.uid,
                        item.config_id,
                        createGiftRequestId(myUid, item.config_id),
                        item.amount,
                        num
                    ) { either ->
                        sendBackpackResult(either, item)
                    }
                }
            }
        }
    }

    /**
     * 发送免费背包礼物
     */
    private fun sendFreeBackpack(item: BackpackItemBean, uid: String, num: Int) {
        // When the free-gift prompt is enabled, the send waits for the user to confirm in a
        // dialog, and cancelling sends nothing. Without an activity, neither the dialog nor the
        // send happens.
        if (PrivacyViewModel.isFreeGiftPromptEnabled()) {
            activity?.let { act ->
                val dialog = DialogSendFreeGift(act, object : ConfirmDialogListener {
                    override fun onCancelClicked() {
                    }

                    // A confirmed free send uses the chosen quantity, the same as the path without
                    // confirmation.
                    override fun onSureClicked() {
                        backpackSendService.sendBackpackGift(
                            liveId!!,
                            uid,
                            item.config_id, createGiftRequestId(myUid, item.config_id), item.amount, num
                        ) { either ->
                            sendBackpackResult(either, item)
                        }
                    }
                })
                dialog.setConfirmText("所赠${item.name}为免费礼物")
                dialog.show()
            }

        } else {
            backpackSendService.sendBackpackGift(
                liveId!!,
                uid,
                item.config_id, createGiftRequestId(myUid, item.config_id), item.amount, num
            ) { either ->
                sendBackpackResult(either, item)
            }
        }
    }

    private fun sendBackpackResult(
        either: Either<Failure, BackpackSendResultBean>,
        item: BackpackItemBean,
    ) {
        // On success, the sent item becomes the panel's and the stored backpack selection. The
        // balance is lowered and reported only when the result carries a positive amount, and the
        // backpack listener is always told to reload.
        either.either({ error ->
            ToastUtils.showShortToast(AppEnv.getContext(), (error as Failure.FailureCodeMsg).message)
        }, { r ->
            giftView?.setBackpackGiftId(item.gift_id)

            GiftDataSource.saveLastSelectedBackpack(item.gift_id)

            r.amount?.let {
                if (it > 0) {
                    val balance = giftView?.deductBalance(it)
                    panelListener?.onBalanceChanged(balance ?: 0L)
                }
            }
            backpackListener?.onBackpackChanged()
            // Returns Unit so both lambdas passed to either have the same type.
            Unit
        })
    }

    private fun sendGiftResult(
        either: Either<Failure, GiftSendResultBean>,
        giftBean: GiftBean,
        saveSelection: Boolean,
    ) {
        // The deducted amount is always taken off the view balance. The gift is remembered as the
        // selection only when the caller asked for it, and a missing view reports a balance of 0.
        either.either({ error ->
            ToastUtils.showShortToast(AppEnv.getContext(), (error as Failure.FailureCodeMsg).message)
        }, { result ->
            val balance = giftView?.deductBalance(result.deducted)
            if (saveSelection) {
                giftView?.setSelectedGiftId(giftBean.gift_id)
                GiftDataSource.saveLastSelectedGift(giftBean.gift_id)
            }
            panelListener?.onBalanceChanged(balance ?: 0L)
            Unit
        })
    }

    /**
     * Cancels any earlier timer first, so only the newest send's timer can expire the combo key.
     */
    private fun startRepeatTimer() {
        repeatTimer?.cancel()
        repeatTimer = object : CustomCountDownTimer(1000, 50) {
            override fun onTimerTick(p0: Long) {
            }

            override fun onTimerFinish() {
                this.cancel()
                // Clears the key under the same lock as updateRepeatKey, so a send racing with
                // expiry sees either the old key or null, never half an update.
                synchronized(lock) {
                    LivingLog.logWarning("repeat_count", "finished, $repeatKey")
                    repeatKey = null
                }
            }
        }
        repeatTimer?.start()
    }

    private fun updateRepeatKey(userInfoBean: UserInfoBean, giftBean: GiftBean): String? {
        // The key is renewed only when no combo is running or the gift differs from the last one.
        // Example: sending gift A twice before the timer ends reuses one key, and switching to
        // gift B or waiting for expiry makes a new one.
        if (repeatKey == null || !TextUtils.equals(lastRepeatGiftId, giftBean.gift_id)) {
            repeatKey = createGiftOrderId(myUid, userInfoBean.uid, giftBean.gift_id)
            lastRepeatGiftId = giftBean.gift_id
        }
        return repeatKey
    }

    private fun resolveRepeatKey(userInfoBean: UserInfoBean, giftBean: GiftBean): String? {
        // Non-repeat gifts carry no order key and leave the timer untouched.
        if (!giftBean.isRepeatGift()) {
            return null
        }

        val key = synchronized(lock) {
            updateRepeatKey(userInfoBean, giftBean)
        }

        // Every repeat send pushes the expiry further out by restarting the timer after the key is
        // chosen.
        startRepeatTimer()
        return key
    }

    /**
     * Used after a bind check: the gift id sent may be the server-supplied one, while the request
     * id and repeat key are still built from giftBean.gift_id.
     */
    private fun _checkSendGift(giftId: String, giftBean: GiftBean, userBean: UserInfoBean, saveSelection: Boolean, num: Int?) {
        roomSendService.sendGift(
            liveId!!,
            userBean.uid,
            giftId,
            giftBean.amount,
            createGiftRequestId(myUid, giftBean.gift_id),
            platform,
            resolveRepeatKey(userBean, giftBean),
            giftBean.currency,
            num
        ) { either ->
            sendGiftResult(either, giftBean, saveSelection)
        }
    }

    /**
     * Direct send path: the gift id, request id and repeat key all come from giftBean.
     */
    private fun _sendGift(giftBean: GiftBean, userBean: UserInfoBean, saveSelection: Boolean, num: Int?) {
        roomSendService.sendGift(
            liveId!!,
            userBean.uid,
            giftBean.gift_id,
            giftBean.amount,
            createGiftRequestId(myUid, giftBean.gift_id),
            platform,
            resolveRepeatKey(userBean, giftBean),
            giftBean.currency,
            num
        ) { either ->
            sendGiftResult(either, giftBean, saveSelection)
        }
    }

    fun sendGift(userBean: UserInfoBean, giftBean: GiftBean, saveSelection: Boolean, num: Int? = null) {
        if (liveId != null) {
            // An unparsable amount becomes 0. Diamond gifts skip this balance check.
            val amount = NumberUtils.parseLongOrDefault(giftBean.amount, 0)
            if (!giftBean.isDiamond() && giftView?.hasEnoughBalance(amount) == false) {
                ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.toast_not_enough_balance)
                activity?.let { act ->
                    HalfRechargeActivity.start(
                        act,
                        "invest_send_gifts",
                        StringUtils.getString2(R.string.recharge_title_gift)
                    )
                }
                return
            }

            // Gifts needing a bind check first ask the server. A result of type ONE only shows its
            // text and sends nothing. Type TWO sends, after a confirmation dialog when text is
            // given. Any other type is logged and nothing is sent.
            if (giftBean.shouldBindCheck()) {
                //发请求，是否校验过
                roomSendService.preBindCheck(userBean.uid, giftBean.gift_id) { either ->
                    either.either({ failure ->
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }, { r ->
                        if (r.type != null && r.type == ONE) {
                            if (!TextUtils.isEmpty(r.content)) {
                                ToastUtils.showShortToast(AppEnv.getContext(), r.content)
                            }
                        } else if (r.type != null && r.type == TWO) {
                            if (!TextUtils.isEmpty(r.content)) {
                                // The server may return a replacement gift id; an empty one falls
                                // back to the selected gift.
                                val giftId = if (TextUtils.isEmpty(r.gift_id)) giftBean.gift_id else r.gift_id!!
                                // Without an activity no dialog can be shown, so this send is
                                // dropped.
                                if (getActivity() != null) {
                                    val confirmDialog = ConfirmDialog(
                                        getActivity()!!,
                                        object : ConfirmDialogListener {
                                            override fun onCancelClicked() {
                                            }

                                            override fun onSureClicked() {
                                                _checkSendGift(giftId, giftBean, userBean, saveSelection, num)
                                            }
                                        },
                                    )
                                    confirmDialog.setTitleText("确认赠送")
                                    confirmDialog.setCancelText("再想想")
                                    confirmDialog.setSureText("确认")
                                    confirmDialog.setContentText(r.content!!)
                                    confirmDialog.show()
                                }
                            } else {
                                _checkSendGift(if (TextUtils.isEmpty(r.gift_id)) giftBean.gift_id else r.gift_id!!, giftBean, userBean, saveSelection, num)

                            }
                        } else {
                            LogManager.getInstance().report("gift-send", "check failed, type: " + r.type)
                        }
                    })
                }
            } else {
                // Diamond gifts ask for confirmation at most once per calendar day, and the time
                // is recorded before the dialog shows, so cancelling still counts. With no
                // activity held, the method returns without recording or sending.
                if (giftBean.isDiamond() && shouldShowDiamondAlert()) {
                    val act = activity ?: return
                    recordDiamondAlert()
                    val dialog = ConfirmDialog(act, object : ConfirmDialogListener {
                        override fun onCancelClicked() {
                        }

                        override fun onSureClicked() {
                            _sendGift(giftBean, userBean, saveSelection, num)
                        }
                    })
                    dialog.setTitleText("送礼提示")
                    dialog.setContentText("钻石余额不足，是否确认兑换？\n1玫瑰=0.8钻石")
                    dialog.show()
                } else {
                    _sendGift(giftBean, userBean, saveSelection, num)
                }
            }
        }
    }

    /**
     * After this, the recharge page and every confirmation dialog are skipped because they need an
     * activity.
     */
    fun clearActivity() {
        this.activity = null
    }

    fun getPanelVisible(): Boolean {
        return visible
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun recordDiamondAlert() {
        PreferenceManager.putLong(diamondAlertKey, System.currentTimeMillis())
    }

    /**
     * 是否显示钻石提示
     * @return 显示时返回true 不显示时 返回false
     */
    fun shouldShowDiamondAlert(): Boolean {
        // A stored value under 10 covers the default 0 for never shown, so the alert appears.
        // Otherwise it appears only if the stored time is not today. Example: shown yesterday
        // gives true, and shown this morning gives false.
        val last = PreferenceManager.getLong(diamondAlertKey, 0)
        if (last < 10) {
            return true
        }
        return !TimeUtils.isToday(last)
    }

    fun setBackpackListener(listener: BackpackListener) {
        this.backpackListener = listener
    }

    fun setPanelColor(color: Int) {
        giftView?.setIndicatorColor(color)
    }

    fun setPanelListener(panelListener: GiftPanelListener) {
        this.panelListener = panelListener
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    fun setPendingReset(n: Boolean) {
        this.pendingReset = n
    }

    /**
     *
     * @param visible 打开 还是 关闭
     */
    fun showPanel(visible: Boolean) {
        // Showing resets the backpack highlight, fires the listener callbacks and starts the
        // loading animation that updateBackpack later stops. Hiding restores the view's selection.
        giftView?.visibility = if (visible) View.VISIBLE else View.GONE
        this.visible = visible

        if (visible) {
            giftView?.clearBackpackGiftId()
            panelListener?.onPanelClosed()
            panelListener?.onGiftSent()
            giftView?.startLoadingAnimation()
        } else {
            giftView?.restoreSelection()
        }
        panelListener?.onPanelVisibilityChanged(visible)
    }

    fun updateActivity(activeBean: GiftActivityBean?) {
        giftView?.setActivityBanner(activeBean)
    }

    fun updateBalance(balance: Long) {
        giftView?.setBalance(balance)
    }

    fun updateDiamond(diamond: Long) {
        giftView?.onBalanceSpent(diamond)
    }

    fun refreshSelectState() {
        // Sending is enabled only when nothing is marked selected and the listener allows the
        // current receiver. A missing listener gives false, and a missing receiver is checked as
        // an empty uid.
        giftView?.onShowChanged(!selected && panelListener?.isGiftAllowed(currentUser?.uid ?: "") ?: false)
    }

    fun setLiveRoom(liveId: String, authorId: String) {
        this.liveId = liveId
        this.authorId = authorId
        giftView?.setLiveInfo(liveId, authorId)
    }

    /**
     * Builds the receiver list from seat 0 (host), then seats 1 and 2, skipping the current user.
     * The uid to select is the given user's uid, or the current receiver's when that is empty.
     */
    fun updateNormalUsers(userInfoBean: UserInfoBean?, seatMap: HashMap<Int, LinkSeat>?): UpdateNormalUserBean {
        val users = ArrayList<GiftTopUserBean>()
        var matchedUser: UserInfoBean? = null
        var selectedUid = currentUser?.uid
        val targetUid = userInfoBean?.uid
        if (!TextUtils.isEmpty(targetUid)) {
            selectedUid = targetUid
        }
        // lastIndex always equals users.size - 1. Example: host present and seat 1 empty gives
        // host 0, then the seat 2 guest at 1.
        var index = 0
        var lastIndex: Int
        var matchedIndex: Int

        val host = seatMap?.get(0)?.user_info
        if (host != null && !TextUtils.equals(myUid, host.uid)) {
            users.add(GiftTopUserBean(if (host.isMale) "月老" else "红娘", host.toInfoBean()))
            lastIndex = 0
            if (TextUtils.equals(selectedUid, host.uid)) {
                matchedUser = host.toInfoBean()
                matchedIndex = 0
            } else {
                matchedIndex = -1
            }
        } else {
            lastIndex = -1
            matchedIndex = -1
        }
        seatMap?.get(1)?.let { seat ->
            seat.user_info?.let { user ->
                if (!TextUtils.equals(myUid, user.uid)) {
                    users.add(GiftTopUserBean("男嘉宾", user.toInfoBean()))
                    lastIndex++
                    if (TextUtils.equals(selectedUid, user.uid)) {
                        matchedUser = user.toInfoBean()
                        matchedIndex = lastIndex
                    }
                }
            }
        }


        seatMap?.get(2)?.let { seat ->
            seat.user_info?.let { user ->
                if (!TextUtils.equals(myUid, user.uid)) {
                    users.add(GiftTopUserBean("女嘉宾", user.toInfoBean()))
                    lastIndex++
                    if (TextUtils.equals(selectedUid, user.uid)) {
                        matchedUser = user.toInfoBean()
                        matchedIndex = lastIndex
                    }
                }
            }
        }


        var selectedUser = userInfoBean
        val isAudience: Boolean
        // A requested user who is on no seat and is not the viewer is appended as audience at the
        // end. Otherwise the selection falls back to a matched seat user, which may be null.
        if (matchedIndex == -1 && userInfoBean != null && !TextUtils.equals(myUid, userInfoBean.uid)) {
            matchedIndex = lastIndex + 1
            users.add(GiftTopUserBean("观众", userInfoBean))
            isAudience = true
        } else {
            selectedUser = matchedUser
            isAudience = false
        }
        // With no match, the first entry is selected at index 0. An empty list selects the
        // viewer's own profile and clears the top selection; both paths report true.
        if (users.size > 0) {
            if (selectedUser == null) {
                selectedUser = users[0].userInfo
            } else {
                index = matchedIndex
            }
            giftView?.setTopUsers(users, index)
            selectedUser?.let { user ->
                onUserSelected(user)
            }
            return UpdateNormalUserBean(true, isAudience)
        }
        onUserSelected(UserManager.createSelfDetail().toInfoBean())
        giftView?.clearTopUserSelection()

        return UpdateNormalUserBean(true, isAudience)
    }

    fun updateBackpack(backpackBean: BackpackBean, giftList: List<GiftCategoryItemBean>) {
        giftView?.let { e ->
            e.setSelectedGiftId(pendingTab ?: GiftDataSource.getLastSelectedGift())
            e.stopLoadingAnimation()
            e.setGiftData(backpackBean, giftList.toMutableList(), pendingReset)
            pendingReset = false
            pendingTab = null
            pendingUid = null
        }
    }

    fun updatePartyUsers(
        userInfoBean: PartyGiftUserBean?,
        seatMap: List<PartyGiftUserBean>?,
        anchorUid: String?,
    ): Boolean {
        val users = ArrayList<GiftTopUserBean>()
        var selectedUser: UserInfoBean? = null
        var selectedUid = currentUser?.uid
        val targetUid = userInfoBean?.userInfo?.uid
        if (!TextUtils.isEmpty(targetUid)) {
            selectedUid = targetUid
        }
        val selfUid = UserUtils.getUid()
        var result = true
        var selectIndex = 0
        var index = -1

        // Null entries and the viewer are dropped first, so index refers to positions in the
        // filtered list, which keeps the caller's order.
        seatMap?.filter { it != null && !TextUtils.equals(it.userInfo.uid, selfUid) }?.forEachIndexed { ind, it ->
            if (TextUtils.equals(it.userInfo.uid, selectedUid)) {
                selectedUser = it.userInfo
                index = ind
            }
            users.add(GiftTopUserBean(it.title, it.userInfo))
        }

        // A requested user who is not seated and is not the viewer is appended with their own
        // title and selected.
        if (index == -1 && userInfoBean != null && !TextUtils.equals(selfUid, userInfoBean.userInfo.uid)) {
            index = users.size
            users.add(GiftTopUserBean(userInfoBean.title, userInfoBean.userInfo))
            selectedUser = userInfoBean.userInfo
        }

        val hasUsers = users.size > 0
        if (hasUsers) {
            if (selectedUser == null) {
                selectedUser = users[0].userInfo
            } else {
                selectIndex = index
            }
            giftView?.setTopUsers(users, selectIndex)
            selectedUser?.let { onUserSelected(it) }
            refreshSelectState()
            // result starts true and is reassigned only to hasUsers inside the branch where it is
            // true, so both branches return true.
            result = hasUsers
        } else {
            onUserSelected(UserManager.createSelfDetail().toInfoBean())
            giftView?.clearTopUserSelection()
        }
        return result
    }

    fun updateProomUsers(
        userInfoBean: UserInfoBean?,
        seatMap: List<LinkSeat>?,
        anchorUid: String?,
        anchorDesc: String? = null,
    ): Boolean {
        var selectedUser = userInfoBean
        val users = ArrayList<GiftTopUserBean>()
        var selectedUid = currentUser?.uid
        val targetUid = userInfoBean?.uid
        if (!TextUtils.isEmpty(targetUid)) {
            selectedUid = targetUid
        }
        val selfUid = UserUtils.getUid()
        var selectIndex = 0
        var index = -1
        var seatUser: UserInfoBean? = null

        // Seats without a user and the viewer's own seat are removed, then the rest are sorted by
        // seat_id before indexing.
        seatMap?.filter { it.user_info != null && !TextUtils.equals(it.user_info?.uid, selfUid) }
            ?.sortedBy { it.seat_id }?.forEachIndexed { ind, seat ->
                val user = seat.user_info?.toInfoBean()
                if (user == null) {
                    LogManager.getInstance().report("gift-panel", "proom seat user is null, seat:$seat")
                    // Returns from updateProomUsers itself, leaving the view's receiver list
                    // unchanged.
                    return false
                }
                val seatUid = seat.user_info?.uid
                if (TextUtils.equals(seatUid, selectedUid)) {
                    index = ind
                    seatUser = user
                }

                // A seat whose uid matches anchorUid gets anchorDesc or the default host label.
                // Every other seat gets a guest label followed by its seatId().
                var desc = anchorDesc ?: "主持"
                if (!TextUtils.equals(seatUid, anchorUid)) {
                    desc = "嘉宾" + seat.seatId()
                }
                users.add(GiftTopUserBean(desc, user))
            }
        // Unseated requested users who are not the viewer become audience entries. Otherwise
        // selection uses the matched seat user or falls back to the first entry.
        if (index == -1 && userInfoBean != null && !TextUtils.equals(selfUid, userInfoBean.uid)
            && !TextUtils.equals(selfUid, userInfoBean.uid)
        ) {
            index = users.size
            users.add(GiftTopUserBean("观众", userInfoBean))
        } else {
            selectedUser = seatUser
        }
        var result = users.size > 0
        if (result) {
            if (selectedUser == null) {
                selectedUser = users[0].userInfo
            } else {
                selectIndex = index
            }
            giftView?.setTopUsers(users, selectIndex)
            selectedUser?.let { onUserSelected(it) }
            refreshSelectState()
        } else {
            // An empty list selects the viewer's own profile, and the method still returns true.
            onUserSelected(UserManager.createSelfDetail().toInfoBean())
            giftView?.clearTopUserSelection()
            result = true
        }
        return result
    }

    /**
     * Every receiver change, from the view or from the update methods, passes through here so the
     * send state is recalculated.
     */
    override fun onUserSelected(userInfoBean: UserInfoBean) {
        this.currentUser = userInfoBean
        giftView?.setSelectedUid(userInfoBean.uid)
        refreshSelectState()
    }

    override fun onGiftSend(giftBean: GiftBean, num: Int) {
        // Taps made before any receiver is chosen are ignored. Panel sends always save the gift as
        // the new selection.
        currentUser?.let {
            sendGift(it, giftBean, true, num)
        }
    }

    override fun onBackpackSend(backpack: BackpackItemBean, num: Int) {
        currentUser?.let { u ->
            sendBackpack(u, backpack, num)
        }
    }

    override fun onSelectedChanged(selected: Boolean) {
        this.selected = selected
        refreshSelectState()
    }
}
