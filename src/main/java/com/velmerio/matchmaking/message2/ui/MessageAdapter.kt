/*
 * Displays a chat conversation in a RecyclerView, turning each MessageInfo's msgType into a view
 * holder and binding it with the peer profile held in messageUser and the signed-in user's
 * details. Messages live in an ordered list, which decides position, and in a map keyed by msgId.
 * Every add, replace or update method changes them and then redraws the whole list. A click on a
 * voice bubble toggles that message's content flag and goes through playVoice, which plays a local
 * file or downloads it first, while the IMAudioPlayer callbacks wired in init clear the flag when
 * playback ends or fails. The profile setters only store values, so they need to run before rows
 * are bound, and releasePlayer detaches the player at the end.
 */
package com.velmerio.matchmaking.message2.ui

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.ChatMsgNotificationBinding
import com.velmerio.matchmaking.databinding.ChatMsgSystemBinding
import com.velmerio.matchmaking.databinding.ChatMsgSystemCardBinding
import com.velmerio.matchmaking.databinding.ChatMsgSystemPicBinding
import com.velmerio.matchmaking.databinding.ChatMsgTimeBinding
import com.velmerio.matchmaking.databinding.ChatMsgUserCardBinding
import com.velmerio.matchmaking.databinding.ChatMsgUserInfoCardBinding
import com.velmerio.matchmaking.message.msgbean.MsgIMGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean
import com.velmerio.matchmaking.message.msgbean.MsgIMTextBean
import com.velmerio.matchmaking.message.ui.ChatMessageListListener
import com.velmerio.matchmaking.message2.IMAudioPlayer
import com.velmerio.matchmaking.message2.MessageReadBean
import com.velmerio.matchmaking.message2.model.IMBoxBean
import com.velmerio.matchmaking.message2.model.MessageComparator
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.message2.model.MessageStatus
import com.velmerio.matchmaking.message2.model.MessageSubType
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DateTimeUtil
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import java.io.File
import java.util.Collections
import java.util.Date

// 消息列表的adapter
class MessageAdapter : RecyclerView.Adapter<BaseViewHolder>(),
        MessageOnClickListener {
    /**
     * Filled by the add and replace calls; a later message with the same msgId overwrites the
     * earlier entry, and replaceMessages adds to it without clearing it.
     */
    private val messageMap = HashMap<String, MessageInfo>()
    /**
     * Holds rows in display order; the position given to getItemViewType and onBindViewHolder
     * indexes straight into this list.
     */
    private val messages = ArrayList<MessageInfo>()

    /**
     * Kept so replaceMessages can put the profile card back at index 0 after it clears the list.
     */
    private var userCardMessage: MessageInfo? = null

    private var listener: ChatMessageListListener? = null

    /**
     * Read once when the adapter is built; updateBubbleBox writes into this same object.
     */
    private val currentUser = UserManager.currentUser
    /**
     * Profile of the other chat party, filled by the setters below and handed to the row holders
     * when they bind.
     */
    private val messageUser = MessageUser()


    private val audioPlayer = IMAudioPlayer()
    /**
     * The message whose audio is playing or still downloading; while set, its content field is
     * true, and that flag is what marks a sound row as playing.
     */
    private var playingMessage: MessageInfo? = null
    private val myUid: String = UserUtils.getUid()

    init {
        audioPlayer.preparedListener = MediaPlayer.OnPreparedListener { player ->
            listener?.onAudioPlayStateChanged(true)
        }
        // Completion and error reset state only while a message is still flagged as playing, then
        // redraw the whole list so its bubble leaves the playing state.
        audioPlayer.completionListener = MediaPlayer.OnCompletionListener {
            playingMessage?.let {
                if (it.content == true) {
                    it.content = false
                    playingMessage = null
                    notifyDataSetChanged()
                }
            }
            listener?.onAudioPlayStateChanged(false)
        }
        audioPlayer.errorListener = MediaPlayer.OnErrorListener { player, what, extra ->
            playingMessage?.let {
                if (it.content == true) {
                    it.content = false
                    playingMessage = null
                    notifyDataSetChanged()
                }
            }
            listener?.onAudioPlayStateChanged(false)
            false
        }
    }

    /**
     * The message's msgType is used as the view type unchanged, so onCreateViewHolder must handle
     * every value that can appear.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages.get(position)
        return message.msgType
    }

    /**
     * Appends at the end without sorting; updateMessage is the only method here that sorts.
     */
    fun addMessage(message: MessageInfo) {
        messages.add(message)
        messageMap.put(message.msgId, message)
        notifyDataSetChanged()
    }

    fun addMessages(list: List<MessageInfo>) {
        messages.addAll(list)
        notifyDataSetChanged()
        list.forEach {
            messageMap.put(it.msgId, it)
        }


    }

    /**
     * Builds a local row with no chat message behind it: content carries the profile and the row
     * goes first. It is not put in messageMap. Calling this twice adds two cards, but only the
     * last is kept in userCardMessage, so the next replaceMessages keeps one.
     */
    fun addUserInfoCard(userCard: UserDetailBean) {
        val messageInfo = MessageInfo()
        messageInfo.msgType = MessageSubType.USER_INFO_CARD.value
        messageInfo.content = userCard
        userCardMessage = messageInfo

        messages.add(0, messageInfo)
        notifyDataSetChanged()
    }

    /**
     * Several types share a holder: -10 and RICH_TEXT get the system layout, 194 and 201 the
     * say-hello view, 196 and 197 the notification layout, and TIPS reuses the time layout with
     * MessageTipViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        when (viewType) {
            MessageSubType.TIME.value -> {
                return MessageTimeViewHolder(ChatMsgTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            -10 -> {
                return MessageSystemViewHolder(ChatMsgSystemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            MessageSubType.RICH_TEXT.value -> {
                return MessageSystemViewHolder(ChatMsgSystemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            MessageSubType.TEXT_MINI_PIC.value -> {
                return MessageSystemPicViewHolder(ChatMsgSystemPicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            MessageSubType.TEXT_PIC.value -> {
                return MessageSystemCardViewHolder(ChatMsgSystemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            MessageSubType.USER_INFO_CARD.value -> {
                return MessageUserInfoCardViewHolder(ChatMsgUserInfoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            201 -> {
                return MessageSayHelloViewHolder(MessageItemSayHelloView(parent.context))
            }
            194 -> {
                return MessageSayHelloViewHolder(MessageItemSayHelloView(parent.context))
            }
            -4 -> {
                return MessageSoundViewHolder(MessageItemSoundView(parent.context))
            }
            -6 -> {
                return MessageTXTextViewHolder(MessageItemTxTextView(parent.context))
            }
            -7 -> {
                return MessageTXImageViewHolder(MessageItemTXImageView(parent.context))
            }
            195 -> {
                return MessageUserCardViewHolder(ChatMsgUserCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            202 -> {
                return MessageGiftViewHolder(MessageItemGiftView(parent.context))
            }
            MessageSubType.TIPS.value -> {
                return MessageTipViewHolder(ChatMsgTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            197,
            196 -> {
                return MessageNotificationViewHolder(ChatMsgNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            203 -> {
                return MessageImageViewHolder(MessageItemImageView(parent.context))
            }
            else -> {
                // An unknown type is reported and shown with MessageUpgradeViewHolder instead of
                // throwing, so the list keeps rendering.
                LogManager.getInstance().report("im-no", "viewType:$viewType")

                return MessageUpgradeViewHolder(ChatMsgTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * The branch is picked by holder class and, for most holders, the bean class too; if the bean
     * is not of the expected class, no branch matches and nothing is bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val msg = messages.get(position)
        val bean = msg.msgBean
        if (holder is MessageTimeViewHolder) {
            // timestamp is in seconds. For example 1000 becomes 1,000,000 ms, which is what Date
            // expects.
            val timeText = DateTimeUtil.getSimpleTimeFormatText(Date(msg.timestamp * 1000))
            holder.bindTime(timeText)
        } else if (holder is MessageSystemViewHolder
                && bean is MsgIMSystemBean
        ) {
            holder.bindSystem(bean)
        } else if (holder is MessageSystemPicViewHolder
                && bean is MsgIMSystemBean
        ) {
            holder.bindSystemPic(bean)
        } else if (holder is MessageSystemCardViewHolder
                && bean is MsgIMSystemBean
        ) {
            holder.bindSystemCard(bean)
        } else if (holder is MessageSayHelloViewHolder
                && bean is MsgIMTextBean
        ) {
            holder.bindSayHello(bean, msg, messageUser, currentUser, listener)
        } else if (holder is MessageTXTextViewHolder) {
            // An empty remark is filled once and written back to the message: the own bubble box
            // for sent messages, otherwise the peer value stored by updateBubbleBox through
            // setCity. Rows filled before a later updateBubbleBox keep the old value, because
            // their remark is no longer empty.
            if (TextUtils.isEmpty(msg.remark)) {
                if (msg.sending) {
                    msg.remark = currentUser?.im_bubble_box
                } else {
                    msg.remark = messageUser.getCity()
                }
            }
            holder.bindTextMessage(msg, messageUser, currentUser, listener, this)
        } else if (holder is MessageSoundViewHolder) {
            if (TextUtils.isEmpty(msg.remark)) {
                if (msg.sending) {
                    msg.remark = currentUser?.im_bubble_box
                } else {
                    msg.remark = messageUser.getCity()
                }
            }
            holder.bindSound(msg, messageUser, currentUser, listener, this)
        } else if (holder is MessageTXImageViewHolder) {
            holder.bindImage(msg, messageUser, currentUser, listener, this)
        } else if (holder is MessageUserCardViewHolder
                && bean is MsgIMTextBean
        ) {
            holder.bind(bean, messageUser, listener)
        } else if (holder is MessageTipViewHolder) {
            holder.bindTip(msg.ext)
        } else if (holder is MessageNotificationViewHolder
                && bean is MsgIMTextBean
        ) {
            holder.bindText(bean.text)
        } else if (holder is MessageGiftViewHolder
                && bean is MsgIMGiftBean
        ) {
            holder.bindGiftMessage(bean, msg, messageUser, currentUser, listener)
        } else if (holder is MessageUserInfoCardViewHolder) {
            // Binds only when content is a UserDetailBean; null content fails this check.
            if (!(msg.content == null || !(msg.content is UserDetailBean))) {
                holder.bind(msg.content as UserDetailBean)
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onBubbleClick(messageInfo: MessageInfo) {
        // Only type -4, the type onCreateViewHolder renders with MessageSoundViewHolder, reacts to
        // a bubble click.
        if (messageInfo.msgType == -4) {
            if (!messageInfo.sending) {
                //语音
                if (messageInfo.isRead == false) {
                    val message = messageInfo.message
                    if (message != null) {
                        EventBusManager.getInstance().eventBus.post(MessageReadBean(message.sender, message.msgID))
                    }
                }
                messageInfo.markAsRead()
            }

            // A second click on the playing message stops it. Clicking another message stops the
            // current one first, because playVoice then replaces playingMessage and the old path
            // could no longer be stopped. Example: A is playing and B is clicked; A's flag goes
            // false, B's goes true, B plays.
            if (messageInfo.content == true) {
                messageInfo.content = false
                stopPlayingAudio()
            } else {
                stopPlayingAudio()
                messageInfo.content = true
                playVoice(messageInfo)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Stops audio before release, then drops the listeners so later player callbacks no longer
     * reach the adapter.
     */
    fun releasePlayer() {
        stopPlayingAudio()
        audioPlayer.release2()
        audioPlayer.preparedListener = null
        audioPlayer.errorListener = null
        audioPlayer.completionListener = null
    }

    /**
     * Only stores the values and does not redraw; rows whose remark is already set keep their old
     * box.
     */
    fun updateBubbleBox(box: IMBoxBean) {
        currentUser?.im_bubble_box = box.myBox
        messageUser.setCity(box.userBox)
    }

    fun setListener(listener: ChatMessageListListener?) {
        this.listener = listener
    }

    /**
     * Like the setters below, this only stores values in messageUser; rows see them at their next
     * bind.
     */
    fun setLiveInfo(liveId: String?, liveType: Int?) {
        messageUser.setSignature(liveId)
        messageUser.setVipLevel(liveType)
    }

    fun setNickname(nickname: String?) {
        messageUser.setNickname(nickname)
    }

    fun setUid(id: String?) {
        messageUser.setUserId(id)
    }

    fun setUserProfile(avatar: String?, gender: Int?, age: Int?, video: String?) {
        messageUser.setAvatar(avatar)
        messageUser.setGender(gender)
        messageUser.setAge(age)
        messageUser.setRemark(video)
    }

    override fun onStatusClick(messageInfo: MessageInfo) {
        listener?.onMessageAction(messageInfo)
    }

    /**
     * The path is the cached recordPath, or the audio directory plus the sound element's uuid,
     * saved back to recordPath so stopPlayingAudio can stop by that path.
     */
    private fun playVoice(messageInfo: MessageInfo) {
        playingMessage = messageInfo
        var audioPath = messageInfo.recordPath
        if (TextUtils.isEmpty(audioPath)) {
            audioPath = FileUtils.getAudioDir() + messageInfo.message?.soundElem?.uuid
            messageInfo.recordPath = audioPath
        }
        val fileAudioPath = File(audioPath)
        if (fileAudioPath.exists()) {
            audioPlayer.playAudio(audioPath)
        } else {
            //需要下载
            messageInfo.message?.soundElem?.downloadSound(audioPath, object : V2TIMDownloadCallback {
                override fun onProgress(current: V2TIMElem.V2ProgressInfo?) {

                }

                // Plays only if this message is still current and flagged. Example: A is tapped,
                // then B before A's download ends; A's onSuccess sees playingMessage is B and
                // stays silent.
                override fun onSuccess() {
                    if (playingMessage === messageInfo && messageInfo.content == true) {
                        audioPlayer.playAudio(audioPath)
                    }
                }

                // The failure is logged with its code and path, then the flag and playingMessage
                // are cleared and the list redrawn.
                override fun onError(code: Int, msg: String?) {
                    LogManager.getInstance().report("im_audio", "download failed, code:$code, msg: $msg, path:$audioPath")
                    messageInfo.content = false
                    playingMessage = null
                    notifyDataSetChanged()
                }

            })
        }

    }

    /**
     * Returns true when a message was playing or loading; the player is told to stop only when a
     * path is known. No redraw happens here.
     */
    fun stopPlayingAudio(): Boolean {
        if (playingMessage != null) {
            playingMessage?.content = false
            if (playingMessage?.recordPath != null) {
                audioPlayer.stopAudio(playingMessage!!.recordPath!!)
            }
            playingMessage = null
            return true
        }
        return false
    }

    /**
     * Rebuilds the list as the profile card, if any, followed by the new messages; messageMap
     * keeps entries from earlier lists.
     */
    fun replaceMessages(msgList: List<MessageInfo>) {
        messages.clear()
        if (userCardMessage != null) {
            messages.add(userCardMessage!!)
        }
        messages.addAll(msgList)
        notifyDataSetChanged()
        msgList.forEach {
            messageMap.put(it.msgId, it)
        }
    }

    /**
     * The argument's fields are not copied into the list: this checks that some row has the same
     * msgId and, if so, re-sorts with MessageComparator and redraws. It returns true only when a
     * row matched and the argument's status equals MessageStatus.Success.ordinal.
     */
    fun updateMessage(messageInfo: MessageInfo): Boolean {
        val msgId = messageInfo.msgId
        var ret = false
        var update = false
        messages.forEach {
            if (TextUtils.equals(it.msgId, msgId)) {
                ret = messageInfo.status == MessageStatus.Success.ordinal
                update = true
                // return@forEach ends only the current lambda call, so the scan goes on over the
                // rest of the list.
                return@forEach
            }
        }
        if (update) {
            Collections.sort(messages, MessageComparator())
            notifyDataSetChanged()
        }
        return ret
    }
}
