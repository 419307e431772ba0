/*
 * Chat screen for one peer: it lists the message history in a RecyclerView, sends text and picture
 * messages, and reacts to incoming IM messages, custom messages, block changes and friend or
 * follow results. onViewCreated reads the "chatInfo" argument, creates the view models, wires
 * every observer, then loads local messages, remote messages and the peer's mini card.
 * MessageViewModel events refill messageAdapter, while ChatViewModel results drive the title, the
 * profile rows, the add-friend button and the toasts. Listeners added in onViewCreated are removed
 * in onDestroyView, and the EventBus registration is paired between onAttach and onDetach. When
 * isDialog is true, the banner, the follow icon and the message click listener are not set up.
 */
package com.velmerio.matchmaking.message.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.CustomBottomDialog
import com.velmerio.matchmaking.base.CustomBottomDialogItem
import com.velmerio.matchmaking.base.CustomBottomDialogListener
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.databinding.ChatFragment2Binding
import com.velmerio.matchmaking.dispatch.model.StopSoundEvent
import com.velmerio.matchmaking.home.model.ActivityBannerSource
import com.velmerio.matchmaking.home.model.ActivityBannerViewModel
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.db.User
import com.velmerio.matchmaking.message.im.ChatMessageListener
import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.message.im.ui.ImGiftFragment
import com.velmerio.matchmaking.message.model.ChatActivityViewModel
import com.velmerio.matchmaking.message.model.ChatInfo2
import com.velmerio.matchmaking.message.model.ChatViewModel
import com.velmerio.matchmaking.message.model.ChatViewModelListener
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgIMTextBean
import com.velmerio.matchmaking.message.tencentim.chat.POSITION
import com.velmerio.matchmaking.message.tencentim.chat.OnEmptySpaceClickListener
import com.velmerio.matchmaking.message.tencentim.chat.input.InputLayout
import com.velmerio.matchmaking.message.tencentim.conversation2.StateCache
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationManager
import com.velmerio.matchmaking.message2.createImageMessage2
import com.velmerio.matchmaking.message2.createTextMessage2
import com.velmerio.matchmaking.message2.model.IMBoxBean
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.message2.model.MessageViewModel
import com.velmerio.matchmaking.message2.ui.MessageAdapter
import com.velmerio.matchmaking.message2.ui.MessageItemDecoration
import com.velmerio.matchmaking.setting.model.BlockStatusBean
import com.velmerio.matchmaking.upload.UploadPictureActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.STSType
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ThreadUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.youth.banner.indicator.CircleIndicator
import java.util.concurrent.atomic.AtomicBoolean
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Besides the input-layout callbacks and the IM chat listener, it implements WeakHandler.IHandler,
 * so messages posted to handler arrive in handleMessage.
 */
class ChatFragment : BaseFragment(), InputLayout.InputLayoutListener, InputLayout.ChatInputHandler, ChatMessageListener, WeakHandler.IHandler {

    companion object {
        private const val FRAGMENT_TAG = "chat_fragment"
        /**
         * What codes for handler messages; onDestroyView removes any pending MSG_CHECK_ONLINE
         * messages.
         */
        private const val MSG_CHECK_ONLINE = 1001
        private const val MSG_DELAYED_REFRESH = 1002
    }

    /**
     * Set from the "chatInfo" argument in onViewCreated. Its id is the peer uid used to filter
     * user-detail and block events, and roomId, roomType and onlineStatus are written as data
     * arrives.
     */
    private var mChatInfo: ChatInfo2? = null
    /**
     * Built from the chat id and name with every other field null; it is only read by
     * getMoreFragment to create the gift panel.
     */
    private var chatUser: UserInfoBean? = null
    private var chatViewModel: ChatViewModel? = null
    private var activityViewModel: ChatActivityViewModel? = null
    private var bannerViewModel: ActivityBannerViewModel? = null
    /**
     * Assigned in onViewCreated before any of its LiveData is observed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageViewModel: MessageViewModel
    private var liveHelper: EnterLiveHelper? = null
    /**
     * Set in onCreateView; every access goes through safe calls, so steps run before the view
     * exists do nothing.
     */
    private var binding: ChatFragment2Binding? = null
    /**
     * Comes from the "key_is_dialog" argument. When it is true, the input gets
     * childFragmentManager and live mode, and the banner, the follow icon and chatListListener are
     * skipped.
     */
    private var isDialog = false
    private val handler: WeakHandler = WeakHandler(this)
    private var messageAdapter = MessageAdapter()
    private val isLoadingMore = AtomicBoolean(false)
    private val hasMore = AtomicBoolean(true)
    /**
     * Item callbacks from messageAdapter; it is attached only in non-dialog mode.
     */
    private var chatListListener: ChatMessageListListener = object : ChatMessageListListener {
        override fun onAudioPlayStateChanged(pause: Boolean) {
            chatViewModel?.setRecordingPaused(pause)
        }

        override fun onLiveClick(liveId: String?, liveType: Int?) {
            // A null liveId does nothing; otherwise the live room is entered with
            // "message_dialogbox" as the source and the peer id.
            liveId?.let { liveHelper?.checkAndEnterLiveWithUid(it, liveType, "message_dialogbox", mChatInfo?.id) }
        }

        // Asks for confirmation before resending a message; only onConfirm acts, and it passes
        // (true, true) as the flags, where fresh text passes (false, true) and pictures pass
        // (false, false).
        override fun onMessageAction(info: MessageInfo) {
            CustomDialogNew(activity).apply {
                setContentText("确定重新发送消息吗？")
                setDismissListener(object : CustomDialogNew.DismissListener {
                    override fun onDismiss(content: Any?) {
                    }

                    override fun onConfirm() {
                        chatViewModel?.sendMessage(info, true, true)
                    }

                    override fun onCancel() {
                    }

                })
            }.show()
        }
    }

    /**
     * Scrolls to the last adapter position, for example position 4 when there are 5 items. An
     * empty list is skipped, because position -1 does not exist.
     */
    override fun scrollToBottom() {
        val count = messageAdapter.itemCount
        if (count > 0) {
            binding?.messageRecyclerView?.scrollToPosition(count - 1)
        }
    }

    /**
     * Applies a loaded user card only when its uid matches the chat id. roomId always takes
     * live_id, but roomType changes only when live_type is non-null, so an earlier value is kept
     * otherwise. Service accounts skip onChatReady.
     */
    private fun applyUserDetail(userBean: UserDetailBean) {
        if (!TextUtils.equals(userBean.uid, mChatInfo?.id)) return
        mChatInfo?.apply {
            roomId = userBean.live_id
            userBean.live_type?.let { roomType = it }
        }
        messageAdapter.setLiveInfo(userBean.live_id, userBean.live_type)
        if (!MsgUtil.isAnyService(mChatInfo?.id)) {
            onChatReady()
        }
        // is_friend being null counts as not a friend, so the add-friend button is shown.
        if (userBean.is_friend != true) {// 不是好友，加好友
            binding?.chatAddFriend?.apply {
                visibility = View.VISIBLE
                setOnClickListener { onAddFriendClick(it) }
            }
        } else {// 是好友，不显示加好友按钮
            binding?.chatAddFriend?.visibility = View.GONE
        }
    }

    /**
     * Returns early when chatViewModel.uid is unset, which happens when the chat id was empty. It
     * posts the cached state first (0 when nothing is cached) so the UI has a value at once, then
     * overwrites it with the matching entry from the status query and updates the cache. postValue
     * is used because it works from any thread.
     */
    private fun getUserStatus() {
        val userId = chatViewModel?.uid ?: return
        val cacheStatus = StateCache.getState(userId)?.online ?: 0// 首先从缓存中获取
        chatViewModel?.stateLiveData?.postValue(
            cacheStatus == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
        )
        mChatInfo?.onlineStatus = cacheStatus
        // Only entries whose userID equals the peer id are applied; a null list changes nothing.
        WDConversationManager.getUserStatusWithCallback(mutableListOf(userId)) { statusList ->
            statusList?.forEach { st ->
                if (TextUtils.equals(userId, st.userID)) {
                    // 解析在线状态
                    chatViewModel?.stateLiveData?.postValue(
                        st.statusType == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
                    )
                    mChatInfo?.onlineStatus = st.statusType
                    // 更新缓存
                    StateCache.updateOnline(st.userID, st.statusType)
                }
            }
        }
        // follow is called straight after the status query is started, without waiting for its
        // callback.
        chatViewModel?.follow(userId)
    }

    private fun hideHeaderView() {
        binding?.chatAddFriend?.visibility = View.GONE
    }

    private fun onChatReady() {
    }

    private fun onAddFriendClick(view: View) {
        binding?.chatInput?.editText?.hint = "加好友"
    }

    private fun sendTextFromInput(text: String) {
        chatViewModel?.sendMessage(createTextMessage2(text), false, true)
    }

    /**
     * Ignores null events, events that arrive before mChatInfo is set, and events for other users;
     * for the peer, keyboardShown becomes false when blocked and true when unblocked.
     */
    private fun updateBlockStatus(bean: BlockStatusBean?) {
        if (bean == null || mChatInfo == null) return
        if (TextUtils.equals(bean.uid, mChatInfo?.id)) {
            activityViewModel?.keyboardShown?.postValue(!bean.blocked)
        }
    }

    private fun onMoreClick(view: View) {
        // messageRead lives in the activity-scoped view model, so the host activity sees this
        // value.
        activityViewModel?.messageRead?.postValue(true)
    }

    /**
     * Must run after chatViewModel, activityViewModel and binding exist, because the LiveDataBus
     * observer may deliver an event at once and updateBlockStatus reads activityViewModel.
     */
    private fun initViews() {
        observeBlock()
        mChatInfo?.userTarget?.let {
            updateTitle(it.nickname, it.avatar, it.isMale())
        }
        binding?.messageRecyclerView?.setEmptySpaceClickListener(object : OnEmptySpaceClickListener {
            override fun onClick() {
                binding?.chatInput?.hideIfNotVoice()
            }
        })
        // Building the decorator attaches the bounce effect to the list; the instance does not
        // need to be kept.
        VerticalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter(binding?.messageRecyclerView))
        if (isDialog) {// 弹窗显示的chat界面
            // Only the dialog-hosted chat gives the input its child fragment manager.
            binding?.chatInput?.setFragmentManager(childFragmentManager)
        }
        binding?.chatInput?.setInputLayoutListener(this)
        binding?.chatInput?.setChatInfo(mChatInfo)
        binding?.chatInput?.setChatInputHandler(this)
        // Text from the send action goes to sendTextFromInput, which sends it as a new message.
        binding?.chatInput?.setMessageHandler { text -> sendTextFromInput(text) }
        // 拉黑/解除拉黑
        LiveDataBus.getInstance().getChannel("blocked", BlockStatusBean::class.java).observe(this) { bean ->
            updateBlockStatus(bean)
        }
        val audioStatusView = binding?.audioStatusView
        val input = binding?.chatInput?.sendButton
        // The recorder needs both the hold-to-talk button (shown in voice mode) and the status
        // view. If either is missing, audio recording is not set up.
        if (audioStatusView != null && input != null) {
            chatViewModel?.setupAudioRecorder(input, audioStatusView)
        }
    }

    /**
     * A Left result shows the failure text in a toast, and a Right result shows a fixed block or
     * unblock message.
     */
    private fun observeBlock() {
        chatViewModel?.blockResult?.observe(this) { either -> handleBlockResult(either) }
        chatViewModel?.unblockResult?.observe(this) { either -> handleUnblockResult(either) }
    }

    private fun onNewFriendMessage() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container, and the binding is kept for
        // later safe-call access.
        return ChatFragment2Binding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's player is released when the fragment is destroyed, not when only its view
        // is destroyed.
        messageAdapter.releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in onViewCreated, so a recreated view does not leave a
        // second listener behind.
        WedChatManager.removeListener(customMsgListener)
        IMManager.removeChatListener(this)
        handler.removeMessages(MSG_CHECK_ONLINE)
    }

    override fun onPause() {
        super.onPause()
        chatViewModel?.pause()
    }

    override fun onResume() {
        super.onResume()
        chatViewModel?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WedChatManager.addListener(customMsgListener)
        IMManager.addChatListener(this)
        // The fragment requires the "chatInfo" argument: without it, the !! on the next statements
        // throws.
        mChatInfo = arguments?.getParcelable("chatInfo")
        isDialog = arguments?.getBoolean("key_is_dialog", false) == true
        // Attaches the current user's operator data to the chat info.
        mChatInfo?.mySelf = UserManager.createSelfDetail().toOperatorBean()
        activity?.let { liveHelper = EnterLiveHelper(it) }
        chatUser = UserInfoBean(
            mChatInfo!!.id, mChatInfo!!.chatName, null, null, null, null, null, null, null, null, null, null
        )
        // Both view models are scoped to this fragment; activityViewModel below is scoped to the
        // activity and shared with it.
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        // 初始化消息相关视图
        messageAdapter.setUid(mChatInfo?.id)
        messageAdapter.setNickname(mChatInfo?.chatName)
        if (!isDialog) {
            bannerViewModel = ViewModelProviders.of(this).get(ActivityBannerViewModel::class.java)
            bannerViewModel?.setSource(ActivityBannerSource.ACTIVITY_BANNER_SOURCE_IM_INNER.ordinal.toString())
        }
        binding?.messageRecyclerView?.apply {
            // 设置列表项装饰器
            addItemDecoration(MessageItemDecoration())
            adapter = messageAdapter
        }
        // Pull-to-refresh calls loadMessages again, the same call that loads the first page.
        binding?.swipeToLoadLayout?.setOnRefreshListener { onLoadMore() }
        messageViewModel.loadingState.observe(this) { setRefreshing(it) }
        messageViewModel.loadCompletedEvent.observe(this) { refreshChat() }
        messageViewModel.newMessageEvent.observe(this) { onMessagesChanged() }
        // userLiveData is observed twice, by onChatStateChanged here and by updateUserInfo below,
        // so each emission reaches both.
        chatViewModel?.userLiveData?.observe(this) { onChatStateChanged(it) }
        activityViewModel = activity?.let { ViewModelProviders.of(it).get(ChatActivityViewModel::class.java) }
        initViews()//初始化视图
        subscribeAcceptAddFriend(chatViewModel?.friendLikeResult)
        subscribeApplyAddFriend(chatViewModel?.friendUnlikeResult)
        chatViewModel?.extraInt1LiveData?.observe(this) { onCustomMsgType(it) }
        chatViewModel?.userLiveData?.observe(this) { updateUserInfo(it) }//更新用户信息
        messageViewModel.userInfoLiveData.observe(this) { updateImBox(it) }//更新imbox
        chatViewModel?.eventLiveData?.observe(this) { onUserDetailLoaded(it) }//更新用户卡片
        // With an empty chat id, no messages or user info are loaded and the peer uid is never set
        // on either view model.
        if (!TextUtils.isEmpty(mChatInfo?.id)) {// 用户信息
            // 初始化获取用户信息
            messageViewModel.peerId = mChatInfo!!.id
            messageViewModel.loadUserInfo()
            chatViewModel?.uid = mChatInfo!!.id
            // 初始化加载消息
            binding?.swipeToLoadLayout?.apply {
                setRefreshEnabled(true)
                // The refresh indicator stays on until loadingState reports false.
                setRefreshing(true)
            }
            chatViewModel?.loadUserMiniCard()
            // Local messages are requested before remote ones; onMessagesChanged shows the remote
            // list whenever it is non-empty.
            messageViewModel.loadLocalMessages()
            messageViewModel.loadMessages()
        }
        chatViewModel?.stateLiveData?.observe(this) { onOnlineChanged(it) }
        binding?.chatInput?.setLiveMode(isDialog)
        binding?.chatTitleBar?.leftIcon?.setOnClickListener { onMoreClick(it) }
        if (!isDialog) {
            binding?.chatTitleBar?.rightIcon?.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_message_plus)// 关注/取消关注
                setOnClickListener { onFollowIconClick(it) }
            }
        }
        chatViewModel?.setListener(object:ChatViewModelListener {
            override fun onMessageSent(info: MessageInfo) {
                // A sent message only causes a scroll when updateMessage reports that it changed
                // an item.
                if (messageAdapter.updateMessage(info)) {
                    scrollToBottom()
                }
            }

            override fun onAudioStateChanged() {
                // A change in recording state stops any playing audio, and every row is redrawn.
                messageAdapter.stopPlayingAudio()
                messageAdapter.notifyDataSetChanged()
            }

            override fun onMessageFailed(info: MessageInfo) {
                // A failed message is appended as a new item and brought into view.
                messageAdapter.addMessage(info)
                scrollToBottom()
            }
        })

        if (!isDialog) {
            binding?.banner?.apply {
                addBannerLifecycleObserver(this@ChatFragment)// 生命周期
                setIndicator(CircleIndicator(activity))// 小圆点指示器
            }
            bannerViewModel?.loadBanners()
            // Message clicks (resend, audio, live) are wired only outside dialog mode.
            messageAdapter.setListener(chatListListener)// 设置消息点击事件
        }
        // 查询在线状态
        getUserStatus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is guarded because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    /**
     * Delivered on the main thread. The list is redrawn only if audio was actually playing, and
     * any recording in progress is cancelled either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(stopEvent: StopSoundEvent) {
        if (messageAdapter.stopPlayingAudio()) {
            messageAdapter.notifyDataSetChanged()
        }
        chatViewModel?.cancelRecording()
    }

    private fun onOnlineStatusUpdate(online: Boolean) {
    }

    /**
     * Null emissions are ignored. A Left result shows the failure toast, and a Right result hides
     * the add-friend button.
     */
    private fun subscribeAcceptAddFriend(liveData: LiveData<Either<Failure.FailureCodeMsg, Boolean>>?) {
        liveData?.observe(this) { result ->
            result?.either(AcceptFriendErrorToast) { hideHeaderView() }
        }
    }

    private fun subscribeApplyAddFriend(liveData: LiveData<Either<Failure.FailureCodeMsg, Boolean>>?) {
        liveData?.observe(this) { result ->
            result?.either(ApplyFriendErrorToast) {
                // On success the friendship is marked active before the button is hidden.
                mChatInfo?.friendshipBean?.active = true
                hideHeaderView()
            }
        }
    }

    private fun updateTitle(nickname: String?, avatar: String?, isMale: Boolean?) {
        // The nickname is placed in the middle slot of the title bar.
        binding?.chatTitleBar?.setTitle(nickname, POSITION.MIDDLE)
    }

    /**
     * 处理接收到的聊天消息
     */
    override fun onChatMessage(msg: V2TIMMessage) {
        // Messages that arrive before mChatInfo is set are dropped. The adapter only grows, and
        // the list only scrolls, when the view model returns a non-empty list.
        mChatInfo ?: return
        val messageList = messageViewModel.addIncomingMessages(msg)
        if (!messageList.isNullOrEmpty()) {
            messageAdapter.addMessages(messageList)

            scrollToBottom()
        }
    }

    override fun getMoreFragment(): Fragment? {
        // Returns null until chatUser has been built in onViewCreated.
        return chatUser?.let { ImGiftFragment.newInstance(it) }
    }

    override fun onExtraClick() {
        val currentActivity = activity
        // The picker is not opened for a detached or finishing activity; 31 is the request code
        // that onActivityResult handles.
        if (currentActivity != null && !currentActivity.isFinishing) {
            UploadPictureActivity.start(
                currentActivity, this,
                31, STSType.STS_AVATAR.ordinal, null, null, false
            )
        }
    }

    override fun canSwitchToVoice(): Boolean {
        return true
    }

    override fun onMoreShown() {
    }

    override fun onInputModeChanged(show: Boolean) {
        // Stores 1 for shown and 0 for hidden, then saves the user. onChatStateChanged later reads
        // this 1 to reopen voice input.
        chatViewModel?.extraInt1 = if (show) 1 else 0
        chatViewModel?.updateUser()
    }

    override fun handleMessage(msg: Message?) {
        // A null message matches no branch.
        when (msg?.what) {
            MSG_CHECK_ONLINE -> {
            }
            MSG_DELAYED_REFRESH -> {
                onDelayedRefresh()
            }
        }
    }

    private fun onDelayedRefresh() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 31 (the picture chosen in onExtraClick) is handled. A cancelled
            // pick or an empty path sends nothing. A
            // missing width or height becomes 0.
            31 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                val path = data?.getStringExtra("choose_result_path")
                val w = data?.getIntExtra("upload_pic_width", 0) ?: 0
                val h = data?.getIntExtra("upload_pic_height", 0) ?: 0
                if (!TextUtils.isEmpty(path)) {
                    // The isEmpty check also rules out null, so path!! cannot throw here.
                    chatViewModel?.sendMessage(createImageMessage2(path!!, w, h), false, false)
                }
            }
        }
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView. Type 196 is posted to
     * extraInt1LiveData unless the parsed text message is the user's own, and type 197 is posted
     * as is. Other types are ignored.
     */
    private val customMsgListener: WedChatListener = object : WedChatListener {
        override fun onCustomMessage(msg: BaseCustomMsgBean?) {
            when (msg?.type) {
                196 -> {
                    val newUserMsg = MsgUtil.parseBaseCustomMsg(msg, MsgIMTextBean::class.java)
                    if (newUserMsg?.isSelf() == true)
                        return
                    chatViewModel?.extraInt1LiveData?.postValue(196)
                }

                197 -> {
                    chatViewModel?.extraInt1LiveData?.postValue(197)
                }
            }
        }
    }

    private fun handleBlockResult(either: Either<Failure.FailureCodeMsg, String>) {
        either.either(BlockErrorToast, BlockedToast)
    }

    private fun handleUnblockResult(either: Either<Failure.FailureCodeMsg, String>) {
        either.either(UnblockErrorToast, UnblockedToast)
    }

    private fun updateUserInfo(user: User?) {
        // The title is updated even for a null user; the adapter fields are set only for a
        // non-null user, after which all rows are redrawn.
        updateTitle(user?.nickname, user?.avatar, user?.isMale)
        user?.let {
            messageAdapter.setNickname(it.nickname)
            messageAdapter.setUserProfile(user.avatar, user.gender, user.age, chatViewModel?.userDetail?.video)
            messageAdapter.notifyDataSetChanged()
        }
    }

    private fun updateImBox(bean: IMBoxBean?) {
        // Null beans and beans without a box leave the bubbles unchanged.
        if (bean == null || !bean.hasBox()) return
        messageAdapter.updateBubbleBox(bean)
        messageAdapter.notifyDataSetChanged()
    }

    private fun onUserDetailLoaded(b: Boolean?) {
        // Acts only when the view model holds userDetail: it appends the user card, applies the
        // live and friend data, then scrolls.
        if (chatViewModel?.userDetail == null) return
        messageAdapter.addUserInfoCard(chatViewModel?.userDetail!!)
        applyUserDetail(chatViewModel?.userDetail!!)
        scrollToBottom() // 滚动到底部
    }

    private fun onOnlineChanged(b: Boolean?) {
        b?.let { onOnlineStatusUpdate(it) }
    }

    private fun onFollowIconClick(view: View) {
        showFollowDialog()
    }

    /**
     * Requires an attached activity because of activity!!. Item 0 is labelled from isFollowing at
     * the time the dialog is shown. Tapping it unfollows when following and otherwise calls
     * queryFollowState; item 1 (gray cancel) has no action.
     */
    private fun showFollowDialog() {
        CustomBottomDialog(activity!!, object : CustomBottomDialogListener {
            override fun onItemClick(item: CustomBottomDialogItem) {
                if (item.pos == 0) {// 关注/取消关注
                    if (chatViewModel?.isFollowing() == true) {
                        chatViewModel?.unfollow()
                    } else {
                        chatViewModel?.queryFollowState()
                    }
                }
            }
        }).apply {
            showItems(
                mutableListOf<CustomBottomDialogItem>().apply {
                    add(
                        CustomBottomDialogItem(
                            0,
                            if (chatViewModel?.isFollowing() == true) "取消关注" else "关注",
                            true, true, false
                        )
                    )
                    add(
                        CustomBottomDialogItem(
                            1, "取消", false,
                            canClick = true, isGray = true
                        )
                    )
                }
            )
            show()
        }
    }

    private fun onLoadMore() {
        messageViewModel.loadMessages()
    }

    private fun setRefreshing(it: Boolean) {
        binding?.swipeToLoadLayout?.setRefreshing(it)
    }

    private fun refreshChat() {
        chatViewModel?.loadUser()
    }

    /**
     * The remote list wins over the local one: for example, with 0 remote and 12 local messages
     * the adapter shows the 12 local ones. Pull-to-refresh is switched off once hasMoreHistory is
     * false. The scroll to the bottom is posted after 100 ms, and only when hasMoreLocal is set
     * and some list was shown.
     */
    private fun onMessagesChanged() {
        var hasMessages = false
        if (messageViewModel.messages.size > 0) {
            messageAdapter.replaceMessages(messageViewModel.messages)
            hasMessages = true
        } else if (messageViewModel.localMessages.size > 0) {
            messageAdapter.replaceMessages(messageViewModel.localMessages)
            hasMessages = true
        }
        if (!messageViewModel.hasMoreHistory) {
            binding?.swipeToLoadLayout?.setRefreshEnabled(false)
        }
        if (messageViewModel.hasMoreLocal && hasMessages) {
            ThreadUtils.postDelayed({ scrollToBottom() }, 100)
        }
    }

    private fun onChatStateChanged(it: User?) {
        // checkYd limits this step to the first emission while it is false. At that point, voice
        // input is reopened if extraInt1 is 1.
        if (chatViewModel?.checkYd == false) {
            chatViewModel?.checkYd = true
            if (chatViewModel?.extraInt1 == 1) {
                binding?.chatInput?.showVoiceInput()
            }
        }
    }

    private fun onCustomMsgType(it: Int?) {
        when (it) {
            196 -> onNewFriendMessage()
            // A 197 custom message hides the add-friend button.
            197 -> hideHeaderView()
        }
    }
}
