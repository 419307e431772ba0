package com.velmerio.matchmaking.meetroom.watch

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.FragmentMeetroomWatchBinding
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.meetroom.watch.model.MeetRoomWatchViewModel
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLiveFinishBean
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.watch.WatchMessageListener
import com.velmerio.matchmaking.watch.bean.LiveEnterBean
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.base.BaseFragment

/**
 * A meet room on the audience side, in [MeetRoomWatchActivity]: it loads the room, shows its
 * seats and CP game through [MeetRoomLinkWatchManger], plays gift effects and shows the finish
 * screen when the live ends. The room's results are handled by the handler classes beside it.
 */
class MeetRoomWatchFragment : BaseFragment(), MeetRoomLinkWatchListener, WatchMessageListener, WeakHandler.IHandler {

    private var binding: FragmentMeetroomWatchBinding? = null
    private var viewModel: MeetRoomWatchViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var linkWatchManager: MeetRoomLinkWatchManger? = null
    private var giftEffectManager: GiftEffectManager? = null
    private val engine = TXLiveCloudEngine()
    private val handler = WeakHandler(this)
    private val h5PluginManager = H5PluginManager()
    private val messageManager = MeetRoomWatchMessageManager(this)

    private var liveId: String? = null
    private var liveInfo: LiveInfoBean? = null
    /** Which part of the room to open on entering ("1" or "2"). */
    private var liveType: String? = null
    private var giftId: String? = null
    private var pendingLinkInvite: MsgLinkInviteBean? = null
    private var enterLivePending = false
    var liveFinished = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMeetroomWatchBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        liveId = args?.getString(ARG_LIVE_ID)
        liveInfo = args?.getParcelable(ARG_LIVE_INFO)
        pendingLinkInvite = args?.getParcelable(ARG_INVITE)
        liveType = args?.getString(ARG_GIFT_PANEL)
        giftId = args?.getString(ARG_GIFT_ID)

        val model = ViewModelProviders.of(this).get(MeetRoomWatchViewModel::class.java)
        viewModel = model
        model.linkInvite = pendingLinkInvite
        singleGroupViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        linkWatchManager = MeetRoomLinkWatchManger(view, engine, this)
        giftEffectManager = GiftEffectManager(view)
        binding?.topLayout?.let { h5PluginManager.bindView(it, MeetRoomWatchH5Listener()) }

        model.liveInfoResult.observe(viewLifecycleOwner) {
            it.either(
                { failure -> EnterLiveFailureHandler(this).onEnterLiveFailure(failure) },
                { info -> EnterLiveInfoHandler(this).onEnterLiveInfo(info) }
            )
        }
        model.observeLiveInfo().observe(viewLifecycleOwner) {
            it.either(
                { failure -> LiveInfoFailureHandler.showLiveInfoError(failure) },
                { info -> LiveInfoLoadedHandler(this).onLiveInfoLoaded(info) }
            )
        }
        model.checkLiveInfoResult.observe(viewLifecycleOwner) {
            it.either(
                { failure -> LiveFinishFailureHandler(this).onCheckLiveFinishFailure(failure) },
                { info -> LiveInfoCheckHandler(this).onCheckLiveInfo(info) }
            )
        }
        messageManager.register()
    }

    override fun onResume() {
        super.onResume()
        val id = liveId ?: return
        if (!enterLivePending && viewModel?.liveInfo?.value == null) {
            enterLivePending = true
            viewModel?.loadLiveInfo(id)
        }
    }

    override fun onDestroyView() {
        messageManager.unregister()
        handler.removeCallbacksAndMessages(null)
        linkWatchManager?.leaveLink()
        engine.exitRoom()
        viewModel?.releaseResources()
        binding = null
        super.onDestroyView()
    }

    fun isLinkActive(): Boolean = viewModel?.isLinkConnected() == true

    /** The viewer has not joined the matchmaker's single group: offer it in the chat. */
    fun onGroupNotJoined() {
        viewModel?.postSingleHoodJoin()
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_CHECK_LIVE -> liveId?.let { viewModel?.checkLiveInfo(it) }
            MSG_LOAD_ROOM -> {
                viewModel?.loadLiveBanner()
                viewModel?.loadMicQueue()
            }
        }
    }

    override fun onMessage(baseMsg: BaseCustomMsgBean) {
        when (baseMsg) {
            is MsgGiftBean -> giftEffectManager?.onGiftMessage(baseMsg)
            is MsgLiveFinishBean -> {
                liveFinished = true
                binding?.watchFinishView?.showFinish(baseMsg, viewModel?.liveInfo?.value?.live_type)
            }
        }
    }

    override fun onLinkUserUpdated(userInfoBean: UserInfoBean?) {}

    override fun onLinkUserAdded(userInfoBean: UserInfoBean) {}

    override fun onLinkClosed() {}

    override fun onLinkLost() {}

    companion object {
        private const val ARG_LIVE_ID = "arg_live_bean"
        private const val ARG_LIVE_INFO = "enter_live_info"
        private const val ARG_INVITE = "enter_invite_info"
        private const val ARG_GIFT_PANEL = "enter_gift_panel"
        private const val ARG_GIFT_ID = "enter_gift_id"
        private const val ARG_REC_FROM = "key_rec_from"
        private const val ARG_DOT_FROM = "key_dot_from"
        private const val ARG_ENTER_BEAN = "key_enter_bean"
        /** Sent 2 s after entering: check the room is still live. */
        private const val MSG_CHECK_LIVE = 3005
        /** Sent once the room is loaded: its banners and mic queue. */
        private const val MSG_LOAD_ROOM = 3001

        @JvmStatic
        fun newInstance(
            position: Int,
            liveId: String,
            liveInfo: LiveInfoBean?,
            inviteBean: MsgLinkInviteBean?,
            giftPanel: String?,
            giftId: String?,
            recFrom: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) = MeetRoomWatchFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_LIVE_ID, liveId)
                putParcelable(ARG_LIVE_INFO, liveInfo)
                putParcelable(ARG_INVITE, inviteBean)
                putString(ARG_GIFT_PANEL, giftPanel)
                putString(ARG_GIFT_ID, giftId)
                putString(ARG_REC_FROM, recFrom)
                putString(ARG_DOT_FROM, dotFrom)
                putParcelable(ARG_ENTER_BEAN, enterBean)
            }
        }

        fun isFragmentReady(fragment: MeetRoomWatchFragment): Boolean =
            fragment.isAdded && fragment.binding != null

        fun setEnterLivePending(fragment: MeetRoomWatchFragment, pending: Boolean) {
            fragment.enterLivePending = pending
        }

        fun setLiveId(fragment: MeetRoomWatchFragment, liveId: String?) {
            fragment.liveId = liveId
        }

        fun getViewModel(fragment: MeetRoomWatchFragment): MeetRoomWatchViewModel? = fragment.viewModel

        fun getHandler(fragment: MeetRoomWatchFragment): WeakHandler = fragment.handler

        fun getH5PluginManager(fragment: MeetRoomWatchFragment): H5PluginManager = fragment.h5PluginManager

        fun getBinding(fragment: MeetRoomWatchFragment): FragmentMeetroomWatchBinding? = fragment.binding

        fun getSingleGroupViewModel(fragment: MeetRoomWatchFragment): SingleGroupWrapperWatchViewModel? =
            fragment.singleGroupViewModel

        fun getLinkWatchManager(fragment: MeetRoomWatchFragment): MeetRoomLinkWatchManger? = fragment.linkWatchManager

        fun setLiveInfo(fragment: MeetRoomWatchFragment, liveInfo: LiveInfoBean) {
            fragment.liveInfo = liveInfo
        }

        fun getLiveType(fragment: MeetRoomWatchFragment): String? = fragment.liveType

        /** The entry asked to open part of the room: the viewer's mic application. */
        fun setupLayoutForType(fragment: MeetRoomWatchFragment) {
            fragment.linkWatchManager?.applyForLink(null)
        }

        fun getGiftId(fragment: MeetRoomWatchFragment): String? = fragment.giftId

        fun setGiftId(fragment: MeetRoomWatchFragment, giftId: String?) {
            fragment.giftId = giftId
        }

        fun getGiftEffectManager(fragment: MeetRoomWatchFragment): GiftEffectManager? = fragment.giftEffectManager

        fun setPendingLinkInvite(fragment: MeetRoomWatchFragment, invite: MsgLinkInviteBean?) {
            fragment.pendingLinkInvite = invite
        }
    }
}
