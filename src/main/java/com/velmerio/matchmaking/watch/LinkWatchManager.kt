/*
 * Runs the viewer's side of a link session with three seat slots (index 0 is the host, 1 and 2 are
 * guests). It listens to LiveData on WatchDetailViewModel and rebuilds seat views from it. Seat
 * audio and video go through TXLiveCloudEngine: as remote views when the status is CONNECT, or as
 * played streams in other states. The status property is the shared state: each write posts to the
 * view model and switches the mic and picture-in-picture flags, and refreshButtons redraws the
 * controls from it. Apply and invite requests pass mystery-user, permission, real-name and balance
 * checks before they reach the view model, and handler messages report link-duration milestones.
 */
package com.velmerio.matchmaking.watch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.home.InviteRecordManager
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.LinkViewConfig
import com.velmerio.matchmaking.live.ui.LiveLinkView
import com.velmerio.matchmaking.live.ui.LiveLinkViewListener
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TCloudListener
import com.velmerio.matchmaking.tencent.TRTCCallback
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.tencent.TXRoomInfo
import com.velmerio.matchmaking.tencent.TXVideoConfig
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.user.model.UserService
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.watch.model.WatchDetailViewModel
import com.velmerio.matchmaking.watch.ui.DialogConfirmSwitchLiveType
import com.velmerio.matchmaking.watch.ui.DialogLinkConfirm
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.velmerio.matchmaking.watch.ui.WatchDetailItemFragment
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * 连麦管理器，管理连麦会话状态
 */
class LinkWatchManager(
  private var rootView: View,
  private var engine: TXLiveCloudEngine,
  private var listener: LinkWatchListener
) : TRTCCallback, TCloudListener, LiveLinkViewListener, WeakHandler.IHandler {
  
  /**
   * Indexed by seat ID: 0 is host_link, 1 is guest_one, 2 is guest_two. Any seatId used directly
   * as an index here must lie in 0..2, or the access throws IndexOutOfBoundsException.
   */
  private val linkViews = ArrayList<LiveLinkView>()

  /**
   * Shown for non-exclusive live types and hidden for exclusive ones by the liveInfo observer,
   * which does the opposite with exclusiveView.
   */
  private var normalView: View? = rootView.findViewById(R.id.normal_link)
  // 上麦按钮
  private var applyView: View? = rootView.findViewById(R.id.apply_link)
  private var applyLabel: TextView? = rootView.findViewById(R.id.apply_label)
  // 免费上麦数量标签
  private var freeCardLabel: TextView? = rootView.findViewById(R.id.fliter_area)
  // 连麦容器
  private var linkContainer: View? = rootView.findViewById(R.id.link_container)
  // 专属房视图
  private var exclusiveView: View? = rootView.findViewById(R.id.exclusive_view)
  // 麦克风管理
  private var micControlView: View? = rootView.findViewById(R.id.mic_control)
  // 叫麦按钮
  private var inviteView: View? = rootView.findViewById(R.id.call_link_member)
  // 充值按钮
  private var rechargeView: View? = rootView.findViewById(R.id.recharge_btn_layout)

  // 连麦状态
  var status = LinkWatchStatus.IDLE
    set(value) {
      // Every assignment runs applyStatus, even one that repeats the current value, so the view
      // model, mic flag and PiP flag follow each write.
      field = value
      applyStatus(value)
    }
  // 座位 ID 到 LinkSeat 的映射
  private var seatsById: HashMap<Int, LinkSeat> = HashMap()
  // 用户 ID 到 view 的映射
  private var viewsByUid: HashMap<String, LiveLinkView> = HashMap()
  // 当前用户 ID
  private var myUid = UserUtils.getUid()
  // 是否使用免费上麦卡
  private var freeCardEnabled = UserManager.isMale()

  /**
   * Held weakly, so onLinkApply and onLinkInvite return without effect once the activity is gone.
   * The cast requires rootView's context to be a FragmentActivity.
   */
  var activityRef: WeakReference<FragmentActivity> = WeakReference(rootView.context as FragmentActivity)


  /**
   * -100 means no connection is being timed. reportLinkDuration reports only when this is above 0,
   * and resetLinkSession sets it back to -100.
   */
  internal var connectStartTime = -100L
  /**
   * Delivers the duration milestone messages queued by startTimers to handleMessage.
   */
  private var handler: WeakHandler = WeakHandler(this@LinkWatchManager)
  /**
   * The live type from the previous liveInfo emission. The observer compares it with the new type
   * to detect normal-to-exclusive and voice-to-video transitions.
   */
  private var lastLiveType = LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value

  // 自己所在的座位
  private var selectedSeat: LinkSeat? = null
  /**
   * Stays null until the first liveInfoData emission. Until then getSelfVideoView returns null and
   * startPlayStream stops before entering a room.
   */
  private var liveInfo: LiveInfoBean? = null

  /**
   * Fragment-scoped when the listener is a WatchDetailItemFragment, otherwise activity-scoped.
   * Every observer and call in this class uses this one instance.
   */
  var viewModel: WatchDetailViewModel =
    if ((listener as? WatchDetailItemFragment) != null) {
      ViewModelProviders.of(listener as WatchDetailItemFragment)[WatchDetailViewModel::class.java]
    } else {
      ViewModelProviders.of(rootView.context as FragmentActivity)[WatchDetailViewModel::class.java]
    }

  init {
    // Each `!!` throws during construction if the layout lacks that view.
    linkViews.add(rootView.findViewById(R.id.host_link)!!)
    linkViews.add(rootView.findViewById(R.id.guest_one)!!)
    linkViews.add(rootView.findViewById(R.id.guest_two)!!)
    val container: ViewGroup = rootView.findViewById(R.id.guest_content)!!
    val radius = DisplayUtils.dp2px(8f)
    container.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
    container.clipToOutline = true

    // Example: a 1080 px wide screen at density 3 gives (1080 - 48) / 2 = 516 px width. Height is
    // then 516 * 220 / 180 = 630.67, truncated to 630, and the container becomes 630 + 36 = 666
    // px.
    val width: Int = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(16f)) / 2
    val height = (width * 220 / 180f).toInt()
    linkContainer?.layoutParams?.height = height + DisplayUtils.dp2px(12f)

    val isMale = UserManager.isMale()
    // Each slot gets its own index in LinkViewConfig and its own pair of boolean flags, and this
    // manager as its listener.
    linkViews[0].bind(LinkViewConfig(false, 0, isMale), true, false, this@LinkWatchManager)
    linkViews[1].bind(LinkViewConfig(false, 1, isMale), false, true, this@LinkWatchManager)
    linkViews[2].bind(LinkViewConfig(false, 2, isMale), false, false, this@LinkWatchManager)
    val activity = rootView.context as FragmentActivity
    // Status is still IDLE here, so the controls start in the apply state.
    refreshButtons() // 刷新功能按钮
    viewModel.liveInfoData.observe(activity, Observer { info: LiveInfoBean ->
      liveInfo = info
      val liveType = info.live_type ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
      for (linkView in linkViews) {
        linkView.setLiveType(liveType)
        linkView.refreshSeatView()
      }

      // Only while connected: the own seat is shown again and the engine is adjusted for a
      // live-type transition.
      if (isConnected()) {
        val linkStreamBean = viewModel.linkStreamData.value
        val seat_id = linkStreamBean?.seat_id
        if (seat_id != null) {
          linkViews[seat_id].showSelfSeat()
        }

        LogManager.getInstance().report(
          "TXLiveCloudEngine",
          "---watch, linked try switch liveType, last:${lastLiveType}, new:${liveType}"
        )

        // Normal to exclusive (voice or video): the engine switches to voice-only only for
        // exclusive voice. Duration accounting is restarted: resetLinkSession reports the time so
        // far and cancels the milestone timers, then new timers and a new start time begin.
        if (LiveTypeBean.LIVE_TYPE_NORMAL.value == lastLiveType && (
              (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
                || liveType == (LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value)
            )
        ) {
          engine.setVoiceOnly((liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value))
          resetLinkSession()
          startTimers()
          connectStartTime = SystemClock.elapsedRealtime()

        } else if (
          (lastLiveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
          && liveType == (LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value)
        ) {
          // Exclusive voice to exclusive video only turns video back on; timers and the start time
          // are kept.
          engine.setVoiceOnly(false)
        }
      }
      // Updated on every emission, connected or not, so the next emission compares against this
      // type.
      lastLiveType = liveType

      val nobleService = info.anchor_info
      if (nobleService != null) {
        // A missing anchor level is passed as 1.
        linkViews[0].setNobleBadge(nobleService.anchor_lv ?: 1, nobleService.isMale)
      }
      // Seats are rebuilt first, so the contribution request below reads UIDs from the updated
      // seatsById.
      updateSeats(info.seats)
      val behaviorPairs = info.seats
      viewModel.onSeatsChanged(behaviorPairs)
      viewModel.checkLinkContributions(getSeatUids())

      // Exclusive types show the link container and hide the normal panel. The mic control is
      // shown only to male users.
      if (isExclusiveType(info.live_type)) {
        linkViews[1].updateBackgroundForType()
        linkViews[2].updateBackgroundForType()
        linkContainer?.visibility = View.VISIBLE
        normalView?.visibility = View.GONE
        exclusiveView?.visibility = View.VISIBLE
        micControlView?.visibility = if (UserManager.isMale()) {
          View.VISIBLE
        } else {
          View.GONE
        }
      } else {
        linkViews[1].updateBackground()
        linkViews[2].updateBackground()

        linkContainer?.visibility = View.GONE
        normalView?.visibility = View.VISIBLE
        exclusiveView?.visibility = View.GONE
      }
    })

    // Sync messages replace the seat set only; unlike liveInfo they do not notify the view model
    // or request contributions.
    viewModel.linkSyncData.observe(activity, Observer { msgLinkSyncBean: MsgLinkSyncBean ->
      updateSeats(
        msgLinkSyncBean.seats
      )
    })

    // On any non-null status, every known seat is re-routed. In CONNECT, remote views replace
    // played streams; otherwise streams replace remote views.
    viewModel.linkStatusData.observe(activity, Observer { status: LinkWatchStatus? ->
      if (status != null) {
        for ((key, value) in seatsById) {
          updateSeatState(value, value.seatId())
        }
      }
    })

    // The same status map goes to all three slots, and each slot picks what applies to it.
    viewModel.friendStatusData.observe(activity, Observer { behaviorPairs: Map<String, Boolean> ->
      val seat_0 = linkViews[0]
      seat_0.onStatusUpdate(behaviorPairs)
      val seat_1 = linkViews[1]
      seat_1.onStatusUpdate(behaviorPairs)
      val seat_2 = linkViews[2]
      seat_2.onStatusUpdate(behaviorPairs)
    })

    viewModel.contributionsData.observe(activity, Observer { t: ContributionsBean ->
      dispatchContributions(t)
    })

    // Only male users (freeCardEnabled) see the free-card count. A null posted value throws at
    // `t!!`.
    viewModel.freeCardCountData.observe(activity, Observer<Int> { t: Int? ->
      if (freeCardEnabled) {
        updateFreeCardText(t!!)
      }
    })

    observeLinkService(activity)
    observeSwitchLiveType(activity)

    // Every branch, including APPLY and the empty else, is followed by listener.onLinkRejected().
    applyView?.setOnClickListener { v: View? ->
      when (status) {
        LinkWatchStatus.IDLE -> {
          onLinkApply()
          reportLigatureApply("ligature_applyfor_icon", viewModel.getShareScene())
        }

        LinkWatchStatus.APPLY -> {
          ToastUtils.showShortToast(AppEnv.getContext(), "申请中...")
        }

        LinkWatchStatus.CONNECT -> {
          EventManager.sendEventWithFrom("livingroom_ending", "3人房")
          listener.onLinkTimeout()
        }

        else -> {

        }
      }
      listener.onLinkRejected()
    }
    // The invite button goes straight to the listener's onLinkTimeout, with no status check.
    inviteView?.setOnClickListener { v: View? -> listener.onLinkTimeout() }
    rechargeView?.setOnClickListener { v: View? ->
      activity.startActivity(
        Intent(
          activity,
          HalfRechargeActivity::class.java
        )
      )
      EventManager.sendEventWithValue("invest_money_evnet_click", "续费")
    }
    // Registered last, so engine callbacks only begin after every observer is attached.
    engine.setListener(this@LinkWatchManager)
  }

  /**
   * Acts only on switches to an exclusive type. If not connected, the viewer gets a toast and the
   * activity closes. If connected and male, a confirmation dialog opens. If connected and not
   * male, the type change is applied at once.
   */
  private fun observeSwitchLiveType(activity: FragmentActivity) {
    viewModel.switchLiveTypeData.observe(activity, Observer { msgSwitchLiveTypeBean: MsgSwitchLiveTypeBean ->
      if (isExclusiveType(msgSwitchLiveTypeBean.live_type)) {
        val text = if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
          "语音"
        } else {
          "视频"
        }

        if (!isConnected()) {
          val isSenderMale = msgSwitchLiveTypeBean.sender?.isMale() == true
          val titleText = UserManager.matchmakerTitle(isSenderMale) + "将房间转为" + text + "专属房，不支持围观，看看其他直播间吧~"
          ToastUtils.showShortToast(AppEnv.getContext(), titleText)
          activity.finish()
          return@Observer
        }
        
        val anchorUid = liveInfo?.anchor_info?.uid
        if (UserManager.isMale()) {

          viewModel.refreshBalance()

          var mysteryLink: UserItemBean? = null

          // Keeps the last non-anchor seat whose user has isMale == false. Seats with a null
          // isMale are never chosen.
          for (seat in seatsById.values) {
            var seatUid = seat.user_info?.uid
            if (TextUtils.equals(seatUid, anchorUid)) {
              continue
            }
            if (seat.user_info?.isMale == false) {
              mysteryLink = seat.user_info
            }
          }
          val item = liveInfo?.anchor_info

          val dialog = DialogConfirmSwitchLiveType(
            msgSwitchLiveTypeBean,
            item,
            mysteryLink,
            SwitchLiveTypeDialogListener(
              msgSwitchLiveTypeBean,
              this@LinkWatchManager,
              activity
            )
          )
          val fm = activity.supportFragmentManager
          val transaction = fm.beginTransaction()
          // Removing any earlier dialog with the same tag in the same transaction leaves at most
          // one switch dialog on screen.
          val oldDialog = fm.findFragmentByTag("dialog_switch_live_type")
          if (oldDialog != null) {
            transaction.remove(oldDialog)
          }
          dialog.show(transaction, "dialog_switch_live_type")

          //数据:直播房间类型变更气泡显示(直播流程中)
          EventManager.sendEventWithFrom(
            "change_exclusive_invite_popup",
            if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
              "语音房" else "视频房"
          )
        } else {
          // Mutates the current bean in place and posts it again. The init observer then sees the
          // new live_type and runs its transition logic against lastLiveType.
          val infoBean = viewModel.liveInfoData.value
          infoBean?.live_type = msgSwitchLiveTypeBean.live_type

          viewModel.liveInfoData.postValue(infoBean)
          viewModel.switchLiveTypeMsgData.postValue(msgSwitchLiveTypeBean)
          ToastUtils.showShortToast(
            AppEnv.getContext(),
            "红娘已切换至" + text + "专属房"
          )
        }
      }
    })
  }

  /**
   * Each result is split by either(failure, success). Handlers built with `this` act back on this
   * manager; the others are created without a reference to it.
   */
  private fun observeLinkService(activity: FragmentActivity) {
    viewModel.linkTicketResult.observe(activity, Observer { it1 ->
      it1.either(ApplyFailureHandler, ApplySuccessHandler(this))
    })

    viewModel.linkStreamResult.observe(activity, Observer {
      it.either(AcceptFailureHandler(this), AcceptSuccessHandler(this))
    })
    viewModel.linkOpResultThree.observe(activity, Observer { it3 ->
      it3.either(RejectFailureHandler, RejectSuccessHandler(this))
    })

    viewModel.linkLiveInfoResult.observe(activity, Observer {
      it.either(ConnectFailureHandler(this), ConnectSuccessHandler(this))
    })

    viewModel.linkOpResultOne.observe(activity, Observer { it5 ->
      it5.either(DisconnectFailureHandler, DisconnectSuccessHandler(this))
    })

    viewModel.linkOpResultTwo.observe(activity, Observer { either6 ->
      either6.either(DisconnectFailureToastHandler, DisconnectResultToastHandler)
    })
  }


  /**
   * 接受连麦邀请前的检查
   */
  private fun checkAcceptPermission(activity: Activity, linkInviteBean: MsgLinkInviteBean) {
    // A mystery user must confirm the dialog first; onConfirm updates the hidden setting, and
    // AcceptPermissionOkCallback continues the accept. Cancelling the dialog neither accepts nor
    // rejects the invite.
    if (UserManager.isMysteryUser()) {
      val dialog = CustomDialogNew(activity)
      dialog.setTitleText(StringUtils.getString2(R.string.set_hide_title))
      dialog.setContentText(StringUtils.getString2(R.string.set_hide_content))
      dialog.setDismissListener(object : CustomDialogNew.DismissListener {
        override fun onCancel() {
        }

        override fun onDismiss(data: Any?) {
        }

        override fun onConfirm() {
          UserService().updateMysteryHidden(AcceptPermissionOkCallback(this@LinkWatchManager, activity, linkInviteBean))
        }
      })
      dialog.show()
    } else {
      requestInvitePermission(activity, linkInviteBean)
    }
  }

  /** 余额判断 */
  private fun checkApplyBalance(activity: Activity) {
    // Males with no free cards need a cached balance of at least normalLinkPrice. For example,
    // with price 20 and balance 15 the recharge page opens and sendLinkState is skipped. Females
    // always send.
    if (UserManager.isMale()) {
      var freeCardsNum = viewModel.freeCardCountData.value

      if (freeCardsNum == null) {
        freeCardsNum = 0
      }
      if (freeCardsNum <= 0) {
        val price = GlobalConfigService.normalLinkPrice
        val userBalance = BalanceService.getCachedBalance()
        if (userBalance < price) {
          ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
          HalfRechargeActivity.start(
            activity,
            "invest_apply_for_ligature",
            StringUtils.getString2(R.string.recharge_title_normal_link)
          )
          EventManager.sendEventWithValue("invest_money_evnet_click", "直播间上麦图标")
          return
        }
      }
      viewModel.sendLinkState()
    } else {
      viewModel.sendLinkState()
    }
  }

  /**
   * A denied permission ends the apply silently. When granted, the real-name requirement is
   * checked before the balance.
   */
  internal fun requestPermissionThenApply(activity: Activity) {

    PermissionManager().requestPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
      override fun onDenied() {
      }

      override fun onGranted() {
        if (GlobalConfigService.isLinkRealname && !UserUtils.isFaceCertified()) {
          showRealNameDialog(activity)
        } else {
          checkApplyBalance(activity)
        }
      }
    })
  }


  /**
   * Exclusive invites ignore free cards: exclusive voice uses exclusiveVoiceLinkPrice and other
   * exclusive types use exclusiveLinkPrice. If the balance is short, the invite is rejected and
   * recharge opens; for exclusive types the activity is also finished. Normal invites skip the
   * balance check when free cards exist. Non-male users always join.
   */
  internal fun handleInvite(activity: Activity, linkInviteBean: MsgLinkInviteBean) {
    if (UserManager.isMale()) {
      val isExclusiveType = isExclusiveType(linkInviteBean.live_type)
      if (isExclusiveType) {
        val exclusiveLinkPrice = GlobalConfigService.exclusiveLinkPrice
        var linkPrice = exclusiveLinkPrice
        if (linkInviteBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
          linkPrice = GlobalConfigService.exclusiveVoiceLinkPrice
        }
        val userBalance = BalanceService.getCachedBalance()

        if (userBalance < linkPrice) {
          rejectInvite(linkInviteBean)
          ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
          HalfRechargeActivity.start(
            activity,
            "invest_3ren_zhuanshu",
            StringUtils.getString2(R.string.recharge_title_exclusive)
          )
          EventManager.sendEventWithValue("invest_money_evnet_click", "上麦弹窗")
          activity.finish()
          return
        } else {
          viewModel.joinLinkRoom(
            linkInviteBean.live_id,
            linkInviteBean.ticket_id
          )
        }
      } else {
        var freeCardsNum = viewModel.freeCardCountData.value
        if (freeCardsNum == null) {
          freeCardsNum = 0
        }
        if (freeCardsNum <= 0) {
          val price = GlobalConfigService.normalLinkPrice
          val userBalance = BalanceService.getCachedBalance()
          if (userBalance < price) {
            rejectInvite(linkInviteBean)
            ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
            HalfRechargeActivity.start(
              activity,
              "invest_apply_for_ligature",
              StringUtils.getString2(R.string.recharge_title_normal_link)
            )
            EventManager.sendEventWithValue("invest_money_evnet_click", "上麦弹窗")
            return
          } else {
            viewModel.joinLinkRoom(
              linkInviteBean.live_id,
              linkInviteBean.ticket_id
            )
          }
        } else {
          viewModel.joinLinkRoom(
            linkInviteBean.live_id,
            linkInviteBean.ticket_id
          )
        }
      }
    } else {
      viewModel.joinLinkRoom(linkInviteBean.live_id, linkInviteBean.ticket_id)
    }
  }

  internal fun resetLinkSession() {
    // Duration is reported before connectStartTime is reset, because reportLinkDuration reads it.
    LivingLog.logEvent("link-time")
    reportLinkDuration()
    cancelTimers()
    connectStartTime = -100L
  }

  /**
   * The engine call depends on the current status: CONNECT stops the remote view by UID, and any
   * other status stops the played stream. The seat's ID must be in 0..2 for the view reset.
   */
  private fun releaseSeat(delSeat: LinkSeat) {
    if (status == LinkWatchStatus.CONNECT) {
      val uid = delSeat.user_info?.uid
      if (uid != null) {
        engine.stopRemoteView(uid)
      }
    } else {
      val stream = delSeat.stream
      if (stream != null) {
        engine.stopPlay(stream, this)
      }
    }
    linkViews[delSeat.seatId()].resetLink()
  }

  private fun isSelfSeat(seat: LinkSeat): Boolean {
    var seatInfo = seat.user_info
    
    // TextUtils.equals treats two nulls as equal, so a seat with no user_info matches only when
    // myUid is also null.
    return TextUtils.equals(seatInfo?.uid, myUid)
  }

  /**
   * Unlike the apply path, a denied permission or missing real-name certification explicitly
   * rejects the invite so the server ticket is released.
   */
  private fun requestInvitePermission(activity: Activity, linkInviteBean: MsgLinkInviteBean) {
    PermissionManager().requestPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
      override fun onDenied() {
        rejectInvite(linkInviteBean)
      }

      override fun onGranted() {
        if (GlobalConfigService.isLinkRealname && !UserUtils.isFaceCertified()) {
          rejectInvite(linkInviteBean)
          showRealNameDialog(activity)
        } else {
          handleInvite(activity, linkInviteBean)
        }
      }
    })
  }

  /**
   * postValue runs the linkStatusData observer later, on the main thread. The mic-enabled flag is
   * true in every state except CONNECT, and PiP is enabled only in CONNECT.
   */
  private fun applyStatus(status: LinkWatchStatus) {
    viewModel.linkStatusData.postValue(status)
    listener.onMicEnabledChanged(status != LinkWatchStatus.CONNECT)
    ActivityConstants.setPipEnabled(status == LinkWatchStatus.CONNECT)
  }

  /**
   * 切换麦克风
   */
  fun toggleMute() {
    // Needs a CONNECT status and a known own seat. The inverted mute flag goes to the server and
    // to local audio together.
    if (status == LinkWatchStatus.CONNECT) {
      val seat = selectedSeat
      if (seat != null) {
        val isMute = seat.isMute()
        viewModel.muteLinkSeat(seat, !isMute)
        engine.muteLocalAudio(!isMute)
      }
    }
  }

  /**
   * 空闲时申请上麦
   */
  fun onDefaultTap() {
    if (status == LinkWatchStatus.IDLE) {
      onLinkApply()
    }
  }

  /**
   * 上麦申请
   */
  fun onLinkApply() {
    if (UserManager.isMysteryUser()) {
      val activity = activityRef.get() ?: return
      val dialog = CustomDialogNew(activity)
      dialog.setTitleText(StringUtils.getString2(R.string.set_hide_title))
      dialog.setContentText(StringUtils.getString2(R.string.set_hide_content))
      dialog.setDismissListener(object : CustomDialogNew.DismissListener {
        override fun onCancel() {
        }

        override fun onDismiss(data: Any?) {
        }

        override fun onConfirm() {
          UserService().updateMysteryHidden(LinkApplyOkCallback(this@LinkWatchManager))
        }
      })
      dialog.show()
    } else {
      val activity = activityRef.get() ?: return
      requestPermissionThenApply(activity)
    }
  }

  /**
   * 处理连麦邀请
   *
   */
  fun onLinkInvite(linkInviteBean: MsgLinkInviteBean) {
    // Auto-link invites, and invites that arrive while an apply is pending, skip the confirmation
    // dialog. InviteRecordManager records only invites that showed the dialog.
    val activity = activityRef.get() ?: return
    if (linkInviteBean.autoLink == true) {
      checkAcceptPermission(activity, linkInviteBean)
      return
    }

    if (isApplying()) {
      checkAcceptPermission(activity, linkInviteBean)
    } else {
      val linkConfirm =
        DialogLinkConfirm(activity, object : ConfirmDialogListener {
          override fun onSureClicked() {
            checkAcceptPermission(activity, linkInviteBean)
          }

          override fun onCancelClicked() {
            rejectInvite(linkInviteBean)
          }
        })

      var freeCardsNum = viewModel.freeCardCountData.value

      if (freeCardsNum == null) {
        freeCardsNum = 0
      }

      linkConfirm.setData(linkInviteBean, freeCardsNum, viewModel.getShareScene())

      linkConfirm.show()
      InviteRecordManager.record(linkInviteBean)
    }
  }

  /**
   * 处理表情
   */
  fun onQualityEmotion(msgEmotionBean: MsgEmotionBean) {
    // The emotion plays only on the slot mapped to the sender's UID in viewsByUid.
    if (!msgEmotionBean.isValid()) return
    val senderId = msgEmotionBean.sender?.uid ?: return

    viewsByUid[senderId]?.playEmotion(msgEmotionBean)
  }

  /**
   * 刷新流
   */
  fun refreshStreamState() {
    // Resumes publishing with the stored forward_sn and both flags when connected. Local media is
    // unmuted in every case, with the second flag passed as the second argument.
    if (viewModel.isLinkConnected) {
      val bean = viewModel.linkStreamData.value

      val seatId = bean?.seat_id
      if (seatId != null) {
        linkViews[seatId].showSelfSeat()
      }

      val forwardSn = viewModel.linkStreamData.value?.forward_sn
      if (forwardSn != null) {
        val first = viewModel.firstFlagData.value ?: false
        val second = viewModel.secondFlagData.value ?: false
        engine.startPublish(forwardSn, first, second)
      }
    }
    engine.muteLocal(
      false, viewModel.secondFlagData.value
        ?: false, false
    )
  }

  /**
   * 终止推流
   */
  fun stopPublishing() {
    // Publishing is paused only when connected, but all three local mute flags are always set.
    if (viewModel.isLinkConnected) {
      engine.pausePublish()
    }
    engine.muteLocal(
      true,
      true,
      true
    )
  }

  /**
   * 连麦按钮
   */
  fun onLinkButtonClick() {
    // Same state handling as the apply-button click without the analytics event. onLinkRejected
    // still runs in every state.
    when (status) {
      LinkWatchStatus.IDLE -> {
        onLinkApply()
      }

      LinkWatchStatus.APPLY -> {
        ToastUtils.showShortToast(AppEnv.getContext(), "申请中...")
      }

      LinkWatchStatus.CONNECT -> {
        listener.onLinkTimeout()
      }

      else -> {

      }
    }
    listener.onLinkRejected()
  }

  /**
   * 语音专属房中未静音时显示自己座位的说话状态
   */
  fun checkAudioMute() {
    // Shows the speaking effect on the own seat only in exclusive voice rooms and only when the
    // first flag, the stored self-mute value, is false.
    if (viewModel.isLinkConnected) {
      if (viewModel.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        && viewModel.firstFlagData.value == false
      ) {
        val seatId = viewModel.linkStreamData.value?.seat_id
        if (seatId != null) {
          linkViews[seatId].showEffect()
        }
      }
    }
  }

  /**
   * 终止连麦
   */
  fun stopLocalLink() {
    // The seat ID is read before publishing stops. The server session is ended only in CONNECT.
    val seatId = viewModel.linkStreamData.value?.seat_id

    engine.stopPublish()
    if (isConnected()) {
      viewModel.stopLinkSession()
    }

    if (seatId != null) {
      linkViews[seatId].releaseSeat()
    }

  }

  fun clearAllSeats() {
    // releaseSeat picks its engine call from the current status, so this must run before the
    // status changes. The duration is reported after the map is cleared.
    for (seat in seatsById.values) {
      releaseSeat(seat)
    }
    seatsById.clear()
    resetLinkSession()
  }

  override fun onSeatOption(seatId: Int) {
    val bean = seatsById[seatId]
    val uid = bean?.user_info?.uid

    // Seat options act only on the viewer's own seat.
    if (bean != null && TextUtils.equals(uid, myUid)) {
      listener.onLinkCancelled()
    }
  }

  override fun onLinkStateChanged(seatId: Int, open: Boolean) {
    if (open) {
      val view = linkViews[seatId]
      // Opening starts the local preview in this seat's video view; closing stops the preview.
      engine.startLocalPreview(true, view.videoView)
    } else {
      engine.stopLocalPreview()
    }
  }

  override fun onSeatMiniCard(seatId: Int) {
    val userBean = seatsById[seatId]?.user_info?.toInfoBean()

    if (userBean != null) {
      listener.onLinkInvited(userBean)
    }
  }

  override fun onRankingClick(seatId: Int) {
    val userBean = seatsById[seatId]?.user_info?.toInfoBean()

    if (userBean != null) {
      listener.onLinkRequestSent(userBean)
    }
  }

  override fun onSeatKick(seatId: Int) {
    val userBean = seatsById[seatId]?.user_info?.toInfoBean()

    if (userBean != null) {
      // Kicking another user goes to onLinkPartnerChanged; kicking oneself cancels the link.
      if (!TextUtils.equals(myUid, userBean.uid)) {
        listener.onLinkPartnerChanged(userBean)
      } else {
        listener.onLinkCancelled()
      }
    }
  }

  override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
    userVolumes?.forEach {
      // Only volumes above 5 show the speaking effect. UIDs with no mapped slot are ignored.
      if (it.volume > 5) {
        viewsByUid[it.userId]?.showEffect()
      }
    }
  }

  override fun onSpeedyPresent(seatId: Int) {
    val userBean = seatsById[seatId]?.user_info?.toInfoBean()

    if (userBean != null) {
      listener.onLinkAccepted(userBean)
    }
  }

  fun onNotify() {

  }

  override fun handleMessage(msg: Message?) {
    // A null message returns at once. The three codes match those queued by startTimers.
    when (msg?.what ?: return) {
      100001 -> {
        // 1min
        reportLiveEvent(
          "living_ligature_time_1min_event",
          viewModel.liveType.toString(),
          viewModel.getShareScene(),
          viewModel.liveInfoData.value
        )
      }

      100002 -> {
        // 3min
        reportLiveEvent(
          "living_ligature_time_3min_event",
          viewModel.liveType.toString(),
          viewModel.getShareScene(),
          viewModel.liveInfoData.value
        )
      }

      100003 -> {
        // 5min
        reportLiveEvent(
          "living_ligature_time_5min_event",
          viewModel.liveType.toString(),
          viewModel.getShareScene(),
          viewModel.liveInfoData.value
        )

      }
    }
  }

  override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {

  }

  override fun onEnterRoom() {
    // Called after startPlayStream has made the engine enter the room, and starts the link stream
    // on the view model.
    viewModel.startLinkStream()
  }

  override fun onSeatInvite(seatId: Int) {
    // Applies and reports the event, then calls onLinkRejected on the listener.
    onLinkApply()
    reportLigatureApply(
      "ligature_applyfor_video_button",
      viewModel.getShareScene()
    )
    listener.onLinkRejected()
  }

  override fun onRemoteVolume(uid: String, volume: Int) {
    if (volume > 5) {
      viewsByUid[uid]?.showEffect()
    }
  }

  fun forceStopPublish() {
    LogManager.getInstance().report(
      "LinkWatchManager",
      "force stopPublish"
    )
    engine.stopPublish()
  }

  override fun onStreamError(errCode: Int, errMsg: String?) {

  }


  override fun onCallback(code: Int, msg: String) {

  }

  fun getSelfVideoView(): View? {
    val liveType = liveInfo?.live_type
    // Only normal rooms expose a self video view: gender 1 uses slot 1 and any other value uses
    // slot 2. Other types, and a missing liveInfo, return null.
    return if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
      if (UserUtils.getGender() == 1) {
        linkViews[1].actionView
      } else {
        linkViews[2].actionView
      }
    } else {
      null
    }
  }

  fun getSeatMap(): HashMap<Int, LinkSeat> {
    // Returns the live map itself, so callers see later updates and can change it.
    return seatsById
  }

  fun getSeatUids(): List<String> {
    val uids = ArrayList<String>()

    // Null and empty UIDs are skipped. The order follows HashMap iteration and is not by seat.
    seatsById.values.forEach {
      val uid = it.user_info?.uid
      if (uid != null && !TextUtils.isEmpty(uid)) {
        uids.add(uid)
      }
    }

    return uids
  }

  fun getLinkStartTime(): Long {
    return connectStartTime
  }

  fun isCurrentSeatActive(): Boolean {
    // Requires a connected link and a known seat ID; the result then comes from that slot's
    // canLink().
    return if (viewModel.isLinkConnected) {
      val seatId = viewModel.linkStreamData.value?.seat_id
      if (seatId != null) {
        return linkViews[seatId].canLink()
      } else {
        false
      }
    } else {
      false
    }
  }

  fun isAccepted(): Boolean {
    return status == LinkWatchStatus.ACCEPT
  }

  fun isApplying(): Boolean {
    return status == LinkWatchStatus.APPLY
  }

  fun isConnected(): Boolean {
    return status == LinkWatchStatus.CONNECT
  }

  fun resetLinkStatus() {
    status = LinkWatchStatus.IDLE
    refreshButtons()
  }


  /**
   * 连麦流程已结束
   */
  fun endLink() {
    // Publishing stops and the own seat is released only in CONNECT or ACCEPT, and only CONNECT
    // ends the server session. The status is reset to IDLE in every case.
    if (status == LinkWatchStatus.CONNECT || status == LinkWatchStatus.ACCEPT
    ) {
      val seatId = viewModel.linkStreamData.value?.seat_id
      engine.stopPublish()
      if (status == LinkWatchStatus.CONNECT) {
        viewModel.stopLinkSession()
      }
      if (seatId != null) {
        linkViews[seatId].releaseSeat()
      }
    }
    
    status = LinkWatchStatus.IDLE
    refreshButtons()
  }

  fun cancelTimers() {
    handler.removeMessages(100001)
    handler.removeMessages(100002)
    handler.removeMessages(100003)
  }


  private fun reportLinkDuration() {
    // Example: a start at 10000 ms and a current time of 75500 ms give 65500 / 1000 = 65 seconds,
    // reported as "65". A missing live type is reported as "0".
    if (connectStartTime > 0) {
      val linkDuration = ((SystemClock.elapsedRealtime() - connectStartTime) / 1000).toString()

      reportLigatureTime(linkDuration, (liveInfo?.live_type ?: 0).toString(), viewModel.liveInfoData.value)

    }
  }

  fun startTimers() {
    // Delays are 60000, 180000 and 300000 ms, i.e. 1, 3 and 5 minutes counted from this call.
    handler.sendEmptyMessageDelayed(100001, 60000)
    handler.sendEmptyMessageDelayed(100002, 180000)
    handler.sendEmptyMessageDelayed(100003, 300000)
  }

  private fun showRealNameDialog(activity: Activity) {
    // ShowRealNameDialogListener receives the activity and handles the confirm action.
    val dialog = ConfirmDialog(activity, ShowRealNameDialogListener(activity))
    dialog.setTitleText("实名认证提示")
    dialog.setContentText("需要先进行实名认证才可以\n上麦聊天哦~")
    dialog.setSureText("去认证")
    dialog.show()
  }

  fun startPlayStream(seatId: Int, forwardSn: String) {
    // The listener is notified and the own seat is shown before the anchor check, so both happen
    // even if no room is entered.
    listener.onLinkEnded()

    linkViews[seatId].showSelfSeat()

    val livehostId = liveInfo?.anchor_info?.uid ?: return
    // Exclusive voice sets the last TXRoomInfo argument to false; every other type sets it to
    // true.
    val isExclusiveType =
      liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
    val info = TXRoomInfo(
      UserUtils.getUid(),
      livehostId,
      forwardSn,
      UserUtils.getTimSign(),
      20,
      TXVideoConfig.COMMON_CONFIG,
      !isExclusiveType
    )
    engine.enterRoom(info)
  }

  private fun updateFreeCardText(freeCard: Int) {
    // A positive count shows the free-card count; zero or less shows the rose price from
    // normalLinkPrice.
    if (freeCard > 0) {
      freeCardLabel?.text = "上麦卡x$freeCard"
    } else {
      freeCardLabel?.text = "玫瑰x${GlobalConfigService.normalLinkPrice}"
    }
  }

  fun refreshButtons() {
    // IDLE and APPLY also update the apply text, on slot 1 when freeCardEnabled and on slot 2
    // otherwise. ACCEPT and any other state leave the controls unchanged.
    when (status) {
      LinkWatchStatus.IDLE -> {
        applyView?.isSelected = true
        freeCardLabel?.visibility = View.VISIBLE
        applyLabel?.setText(R.string.apply_link)

        if (freeCardEnabled) {
          val freeCardsNum = viewModel.freeCardCountData.value
          updateFreeCardText(freeCardsNum ?: 0)
        } else {
          freeCardLabel?.text = "免费上麦"
        }

        if (freeCardEnabled) {
          linkViews[1].updateApplyText(false, true)
        } else {
          linkViews[2].updateApplyText(false, false)
        }

      }

      LinkWatchStatus.APPLY -> {
        applyView?.isSelected = false
        freeCardLabel?.visibility = View.GONE
        applyLabel?.setText(R.string.applying_link)
        if (freeCardEnabled) {
          linkViews[1].updateApplyText(true, true)
        } else {
          linkViews[2].updateApplyText(true, false)
        }
      }

      LinkWatchStatus.CONNECT -> {
        applyView?.isSelected = false
        freeCardLabel?.visibility = View.GONE
        applyLabel?.setText(R.string.cancel_link)
      }

      else -> {
      }
    }
  }

  private fun updateSeat(seat: LinkSeat?, seatId: Int) {
    // Seat IDs outside 0..2 are ignored. bindSeat runs even for a null seat, which clears the
    // slot.
    if (seatId > 2 || seatId < 0) return
    val view = linkViews[seatId]
    view.bindSeat(seat, myUid)
    if (seat != null) {
      // For other users' seats, CONNECT routes the remote view and applies audio mute, plus video
      // mute in exclusive voice rooms. Otherwise the stream is played when present, and the avatar
      // comes from the stream or from the user's avatar.
      if (!isSelfSeat(seat)) {
        if (status == LinkWatchStatus.CONNECT) {
          if (seat.user_info?.uid != null) {
            engine.updateRemoteView(seat.user_info?.uid, linkViews[seatId].videoView)
            engine.muteRemoteAudio(seat.user_info?.uid, seat.isMute())
            engine.muteRemoteVideo(
              seat.user_info?.uid,
              liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
            )
          }
        } else {
          if (seat.stream != null) {
            val uid = seat.user_info?.uid
            if (uid != null) {
              engine.startPlay(
                uid,
                seat.stream,
                seat.isMute(),
                linkViews[seatId].videoView,
                true,
                this@LinkWatchManager
              )
            }
            linkViews[seatId].setAvatar(
              !viewModel.getRefreshEnabled(),
              seat.user_info?.isMale ?: false,
              seat.stream
            )
          } else {
            linkViews[seatId].setAvatar(
              !viewModel.getRefreshEnabled(),
              seat.user_info?.isMale ?: false,
              seat.user_info?.avatar
            )
          }
        }
      } else {
        // For the own seat, its mute state is posted to firstFlagData and the seat becomes
        // selectedSeat for toggleMute.
        viewModel.firstFlagData.postValue(seat.isMute())
        selectedSeat = seat
      }
    }
  }

  private fun dispatchContributions(contributions: ContributionsBean) {
    linkViews[0].showContributions(contributions)
    linkViews[1].showContributions(contributions)
    linkViews[2].showContributions(contributions)
  }

  /**
   * Runs after a status change. Unlike updateSeat it does not call bindSeat. In CONNECT it stops
   * any played stream before attaching the remote view; in other states it stops the remote view
   * before playing the stream.
   */
  private fun updateSeatState(seat: LinkSeat, seatId: Int) {
    if (seatId > 2 || seatId < 0) return
    if (!isSelfSeat(seat)) {
      if (status == LinkWatchStatus.CONNECT) {
        if (seat.user_info?.uid != null) {
          if (seat.stream != null) {
            engine.stopPlay(seat.stream!!, this@LinkWatchManager)
          }

          engine.updateRemoteView(seat.user_info?.uid, linkViews[seatId].videoView)
          engine.muteRemoteAudio(seat.user_info?.uid, seat.isMute())
        }
      } else {
        if (seat.stream != null) {
          val uid = seat.user_info?.uid
          if (uid != null) {
            engine.stopRemoteView(uid)
            engine.startPlay(
              uid,
              seat.stream,
              seat.isMute(),
              linkViews[seatId].videoView,
              true,
              this@LinkWatchManager
            )
          }
          linkViews[seatId].setAvatar(
            !viewModel.getRefreshEnabled(),
            seat.user_info?.isMale ?: false,
            seat.stream
          )
        } else {
          linkViews[seatId].setAvatar(
            !viewModel.getRefreshEnabled(),
            seat.user_info?.isMale ?: false,
            seat.user_info?.avatar
          )
        }
      }
    } else {
      viewModel.firstFlagData.postValue(seat.isMute())
      selectedSeat = seat
    }
  }


  private fun updateSeats(seats: List<LinkSeat>?) {

    // Rebuilt from scratch on each update, so a UID that left no longer receives volume or emotion
    // effects.
    viewsByUid.clear()

    // A null list clears all three slots and the maps without calling releaseSeat, so no engine
    // stop calls are made.
    if (seats == null) {
      for (index in 0..2) {
        updateSeat(null, index)
      }
      selectedSeat = null
      seatsById.clear()
    } else {
      // Diff example: the old seats are {0, 1, 2} and the new list holds seats 0 and 2. Old seats
      // 0 and 2 are removed from deletedSeats, and only old seat 1 is removed from the map and
      // released.
      val deletedSeats = ArrayList<LinkSeat>()
      deletedSeats.addAll(
        seatsById.values
      )

      for (index in seats.indices) {
        val i = seats[index].seatId()
        updateSeat(seats[index], i)

        // 仍在座位上的不释放
        if (seatsById.containsKey(i)) {
          // Removes the old seat object by equality, before the map entry is overwritten with the
          // new one.
          seatsById[i]?.let { deletedSeats.remove(it) }
        }
        seatsById[i] = seats[index]
        val bean = seatsById[i]
        if (bean != null) {
          val userId = bean.user_info?.uid
          // Only IDs in 0..2 with a non-null UID get a view mapping. The seat map stores entries
          // for any ID.
          if (i in 0..2 && userId != null) {
            viewsByUid[userId] = linkViews[i]
          }
        }
      }
      deletedSeats.forEach {
        seatsById.remove(it.seatId())

        releaseSeat(it)
      }
    }
  }

  private fun rejectInvite(linkInviteBean: MsgLinkInviteBean) {
    // Leaves the link room with this invite's live and ticket IDs, passing true as the third
    // argument.
    viewModel.leaveLinkRoom(linkInviteBean.live_id, linkInviteBean.ticket_id, true)
  }

  companion object
}
