/*
 * Holds the state of one chat screen for the peer whose id is in uid. It loads that user from the
 * local repository and from the detail service, and exposes the results through LiveData. It also
 * sends typed messages and recorded audio through sendWDMessage. uid must be set before loadUser
 * or loadUserMiniCard, which return at once while it is empty. loadUser reads the stored row, and
 * loadUserMiniCard fetches fresh details and writes them back while keeping the locally held
 * extraInt1; updateUser saves that value again after it changes. Send progress and recorder events
 * reach the screen only through the listener given to setListener.
 */
package com.velmerio.matchmaking.message.model

import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velmerio.matchmaking.config.UserPermissionService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.friends.model.FriendLikeService
import com.velmerio.matchmaking.message.db.User
import com.velmerio.matchmaking.message.im.model.GiftSendImService
import com.velmerio.matchmaking.message.tencentim.conversation2.StateCache
import com.velmerio.matchmaking.message.ui.IMAudioStatusView
import com.velmerio.matchmaking.message2.IMAudioRecordListener
import com.velmerio.matchmaking.message2.IMAudioRecorder
import com.velmerio.matchmaking.message2.MessageSendListener
import com.velmerio.matchmaking.message2.createSoundMessage2
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.message2.sendWDMessage
import com.velmerio.matchmaking.setting.model.BlockService
import com.velmerio.matchmaking.setting.model.FollowService
import com.velmerio.matchmaking.user.model.ChatSettingBean
import com.velmerio.matchmaking.user.model.RelationStatus
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserDetailService
import com.google.gson.Gson
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.UserUtils

import kotlinx.coroutines.launch

class ChatViewModel : ViewModel() {
    private val userDetailService = UserDetailService()
    private val blockService = BlockService()
    private val friendLikeService = FriendLikeService()
    private val messageService = MessageService()
    private val giftSendImService = GiftSendImService()
    private val followService = FollowService()
    private val userPermissionService = UserPermissionService()

    /**
     * Stays null until setupAudioRecorder runs, so until then setRecordingPaused and
     * cancelRecording do nothing.
     */
    private var audioRecorder: IMAudioRecorder? = null
    private var listener: ChatViewModelListener? = null

    var userDetail: UserDetailBean? = null
    var uid: String = ""
    var checkYd: Boolean = false
    val friendLikeResult = friendLikeService.getLikeResult()
    val friendUnlikeResult = friendLikeService.getCancelResult()
    /**
     * These getters return blockService's own LiveData instances, so observers see whatever that
     * service posts.
     */
    val blockResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = blockService.blockResult
    val unblockResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = blockService.unblockResult
    val extraInt1LiveData = MutableLiveData<Int>()
    val userLiveData = MutableLiveData<User>()
    val eventLiveData = MutableLiveData<Boolean>()

    private val chatSettingLiveData = MutableLiveData<ChatSettingBean>()
    val stateLiveData = MutableLiveData<Boolean>()

    /**
     * A local value that loadUser may take from the stored row and that loadUserMiniCard and
     * updateUser write back. For example, a stored 3 stays 3 even after a freshly fetched user is
     * inserted.
     */
    var extraInt1: Int = 0
    private var active = true

    private val statusLiveData = MutableLiveData<Boolean>()
    private val refreshLiveData = MutableLiveData<Boolean>()

    private val currentUserId = UserUtils.getUid()

    private var peerId = ""

    // 获取用户信息

    fun loadUser() {
        LivingLog.logDebug("ChatViewModel", "--getUser--uid:$uid")
        if (TextUtils.isEmpty(uid)) return

        viewModelScope.launch {
            val next = JDRepository().loadUserById(uid) ?: return@launch
            // The stored extraInt1 is adopted only when neither isResumeOnBack nor isPipEnabled is
            // true; otherwise the value already held here is kept.
            if (!ActivityConstants.isResumeOnBack() && !ActivityConstants.isPipEnabled()) {
                next.extraInt1?.let {
                    extraInt1 = it
                }
            }
            // extraData3 carries the user detail as JSON. It is parsed before the user is posted,
            // so observers can read userDetail when the post arrives.
            userDetail = Gson().fromJson(next.extraData3, UserDetailBean::class.java)
            userLiveData.postValue(next)
        }
    }

    // 获取用户详情
    fun loadUserMiniCard() {
        LivingLog.logDebug("ChatViewModel", "--getUserMiniCard--uid:$uid")
        if (TextUtils.isEmpty(uid)) return

        userDetailService.getUserDetailAndUser(uid) { result ->
            result.either({
            }, { pair ->
                viewModelScope.launch {
                    val next = pair.user
                    // This is set before insert, so the row written to the repository keeps the
                    // local extraInt1 rather than the fetched one.
                    next.extraInt1 = extraInt1
                    JDRepository().insert(next)
                    userDetail = pair.detail
                    userLiveData.postValue(next)

                    // Keeps any cached conversation state's nickname in step with the fetched
                    // user.
                    StateCache.getState(uid)?.let {
                        it.nickname = next.nickname
                    }

                    EventBusManager.getInstance().eventBus.post(userDetail)

                    // eventLiveData turns true only after the insert, the user post, the cache
                    // update and the event bus post, so observers can treat it as the end of a
                    // refresh.
                    eventLiveData.postValue(true)
                }
            })
        }
    }

    fun follow(uid: String) {
        followService.queryStarStatus(uid)
    }

    fun unfollow() {
        followService.cancelFollow(uid)
    }

    fun queryFollowState() {
        followService.follow(uid)
    }

    fun isFollowing(): Boolean {
        val status = followService.relationStatus.value
        // Returns false while no relation status has been posted, and true only when the status
        // equals the ordinal of RelationStatus.Follow.
        return status != null && status == RelationStatus.Follow.ordinal
    }

    fun setupAudioRecorder(actionView: TextView, statusView: IMAudioStatusView) {
        // The recorder runs in viewModelScope, so it ends with this ViewModel. Its listener tells
        // the screen when recording starts and sends each finished clip.
        audioRecorder = IMAudioRecorder(viewModelScope, actionView, statusView)
        audioRecorder?.listener = (object : IMAudioRecordListener {
            override fun onRecordStart() {
                listener?.onAudioStateChanged()
            }

            override fun onRecordFinish(path: String, second: Int) {
                // Builds a sound message from the file path, its length in seconds and peerId,
                // then sends it as a first attempt rather than a retry.
                val materialInfo: MessageInfo = createSoundMessage2(
                    path,
                    second,
                    peerId,
                )
                sendMessage(materialInfo, false, true)
            }
        })
    }

    fun resume() {
        active = true

        // Any recording left running while the screen was away is stopped on return and is not
        // sent.
        cancelRecording()
    }

    fun pause() {
        active = false
    }

    fun setRecordingPaused(pause: Boolean) {
        // A recording in progress is stopped without sending; the recorder has nothing to resume.
        if (pause) audioRecorder?.forceStopRecord()
    }

    fun cancelRecording() {
        audioRecorder?.forceStopRecord()
    }

    fun sendMessage(
        message: MessageInfo,
        retry: Boolean, checkYD: Boolean
    ) {
        // Routes straight to dispatchMessage, and retry is passed on to sendWDMessage unchanged.
        dispatchMessage(message, retry)
    }

    fun setListener(listener: ChatViewModelListener) {
        this.listener = listener
    }

    private fun dispatchMessage(
        messageInfo: MessageInfo,
        retry: Boolean
    ) {
        // The sender name comes from the last user posted to userLiveData, or is empty if none has
        // arrived yet.
        val userName = userLiveData.value?.nickname ?: ""
        messageInfo.needRefresh = false
        sendWDMessage(
            messageInfo, this.uid, userName, retry, object : MessageSendListener {
                override fun onTypeChanged(type: Int) {
                }

                override fun onSendStart(message: MessageInfo) {
                    // onMessageSent fires twice for a successful send: once here at start and
                    // again after prepareImage. The listener must therefore handle the same
                    // message a second time.
                    listener?.onMessageSent(message)
                }

                override fun onSendSuccess(message: MessageInfo) {
                    message.prepareImage()
                    listener?.onMessageSent(message)
                }

                override fun onSendFailed(message: MessageInfo) {
                    // Only a failed send reaches onMessageFailed. Type changes and cancellations
                    // are not passed on.
                    listener?.onMessageFailed(message)
                }

                override fun onSendCancel() {
                }
            },
        )
    }

    fun updateUser() {
        // Does nothing until a user has been posted. Otherwise it copies the current extraInt1
        // onto that object and saves it in the background.
        userLiveData.value?.run {
            extraInt1 = this@ChatViewModel.extraInt1
            viewModelScope.launch {
                JDRepository().update(this@run)
            }
        }
    }
}
