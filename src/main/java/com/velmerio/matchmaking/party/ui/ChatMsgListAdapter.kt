/*
 * Holds the message list of a party chat room and binds each message to one of eight view holders,
 * picked by the message's type code. Callers append messages with addMessage or addMessages. Once
 * the list passes 1000 entries it is cut back to 900 by dropping the oldest, and every change
 * redraws the whole list. Red package messages can be found again by packet id, but only if
 * putBeanByPacketId was called for them; updateRedPackageStatus then changes their status. Most
 * holders receive this adapter as their ChatMsgListener for long presses, and all but the gift
 * holder forward user and red package taps to the ChatMsgAdapterListener passed in.
 */
package com.velmerio.matchmaking.party.ui

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.veltazo.matchmaking.checkImageUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.base.WDActionBean
import com.velmerio.matchmaking.base.WDActionType
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.ItemMsgChatBinding
import com.velmerio.matchmaking.databinding.ItemMsgEmotionChatBinding
import com.velmerio.matchmaking.databinding.ItemMsgEnterBinding
import com.velmerio.matchmaking.databinding.ItemMsgFaceChatBinding
import com.velmerio.matchmaking.databinding.ItemMsgGiftBinding
import com.velmerio.matchmaking.databinding.ItemMsgRedPackageBinding
import com.velmerio.matchmaking.databinding.ItemMsgTextBinding
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmojiBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgPartyEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgRedPackageBean
import com.velmerio.matchmaking.message.msgbean.MsgWelcomeBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import com.velmerio.matchmaking.party.model.PartyChatService
import com.velmerio.matchmaking.party.model.RedPackageStatus
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * The activity parameter is not stored or read in this class. The adapter passes itself as the
 * ChatMsgListener to five of its holders, so long presses on those rows come back to
 * onChatItemClick below.
 */
class ChatMsgListAdapter(activity: FragmentActivity, private val adapterListener: ChatMsgAdapterListener) : RecyclerView.Adapter<BaseChatViewHolder>(),
    ChatMsgListener {

    /**
     * Display order is list order: position 0 is the oldest message kept, and trimming always
     * removes from the front.
     */
    private val messages = mutableListOf<ChatMsgBean>()
    /**
     * Filled only through putBeanByPacketId, and only read by updateRedPackageStatus. Nothing in
     * this class removes entries from it when messages are removed or trimmed.
     */
    private val beansByPacketId = HashMap<String, ChatMsgBean>()
    /**
     * Read in onChatItemClick to decide whether the delete action is offered. Changing it does not
     * redraw any rows.
     */
    private var canDelete = false
    private var role: Int? = null
    /**
     * One service instance is shared by every EnterViewHolder this adapter creates, so all welcome
     * requests go through it.
     */
    private val partyChatService = PartyChatService()

    fun setCanDelete(canDelete: Boolean) {
        this.canDelete = canDelete
    }

    fun setRole(role: Int?) {
        this.role = role
    }

    /**
     * The bean is changed in place, so the row shows the new status at the next bind.
     * notifyDataSetChanged forces that bind for every row. Unknown ids, and ids mapped to non red
     * package beans, are ignored without a redraw.
     */
    fun updateRedPackageStatus(packetId: String, status: Int) {
        val beanById = beansByPacketId[packetId]
        if (beanById != null && beanById.msgBean is MsgRedPackageBean) {
            (beanById.msgBean as MsgRedPackageBean).status = status
            notifyDataSetChanged()
        }
    }


    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        // The message's own type code is returned as the view type, so onCreateViewHolder switches
        // on the same numbers that the beans carry.
        return messages[position].type
    }


    /**
     * The sender uid is known only for barrage and emoji barrage beans. For any other bean uid
     * stays null, so the self check below always counts the row as someone else's.
     */
    override fun onChatItemClick(view: View, chatBean: ChatMsgBean) {
        var uid: String? = null


        val baseCustomMsgBean = chatBean.msgBean
        val isBarrage: Boolean = baseCustomMsgBean is MsgBarrageBean
        if (isBarrage) {
            val sender: UserOperatorPrivilegeBean? = (baseCustomMsgBean as MsgBarrageBean).sender
            if (sender != null) {
                uid = sender.uid
            }
        } else if (baseCustomMsgBean is MsgEmojiBarrageBean) {
            val sender: UserOperatorPrivilegeBean? = (baseCustomMsgBean as MsgEmojiBarrageBean).sender
            if (sender != null) {
                uid = sender.uid
            }
        }
        val list: ArrayList<WDActionBean> = ArrayList<WDActionBean>()

        // The at action is offered unless the sender is the current user. With a null uid it is
        // always offered.
        if (!TextUtils.equals(UserUtils.getUid(), uid)) {
            list.add(WDActionBean(WDActionType.TYPE_AT.ordinal, "@ta"))
        }
        // The copy action is offered only for plain barrage text, not for emoji barrages.
        if (isBarrage) {
            list.add(
                WDActionBean(
                    WDActionType.TYPE_COPY.ordinal,
                    "复制"
                )
            )
        }
        if (canDelete) {
            list.add(
                WDActionBean(
                    WDActionType.TYPE_DELETE.ordinal,
                    "删除"
                )
            )
        }
        // Returns early when none of the three actions applies. For example, an emoji barrage sent
        // by the current user while canDelete is false has no actions.
        if (list.isEmpty()) return


    }

    /**
     * Trimming happens before the insert, so index refers to the trimmed list and must lie in
     * 0..size after trimming, or addAll throws. Example: with 1001 messages, 101 are dropped; an
     * index of 1001 is then out of range, while 900 appends at the end. The trim check uses the
     * size before the batch, so a large batch can leave the list well above 1000 until the next
     * add.
     */
    fun addMessages(index: Int, msgList: List<ChatMsgBean>) {
        if (msgList.isEmpty()) return
        // Entries are removed one at a time from the front. Each removeAt(0) on a list shifts all
        // remaining elements, so a trim of about 100 items costs about 100 shifts.
        if (messages.size > 1000) {
            while (messages.size > 900) {
                messages.removeAt(0)
            }
        }
        messages.addAll(index, msgList)
        notifyDataSetChanged()
    }

    /**
     * Uses the same 1000/900 trim as addMessages and then appends at the end. Example: at 1001
     * messages, 101 are dropped and the new one becomes the 901st.
     */
    fun addMessage(msgBean: ChatMsgBean) {
        if (messages.size > 1000) {
            while (messages.size > 900) {
                messages.removeAt(0)
            }
        }
        messages.add(msgBean)
        notifyDataSetChanged()
    }

    fun putBeanByPacketId(packetId: String, msgBean: ChatMsgBean) {
        beansByPacketId[packetId] = msgBean
    }

    fun removeMessage(msgId: Long) {
        try {
            // If several messages share the same msg_id, findLast picks the newest one, so only
            // that entry is targeted. Unknown ids change nothing and cause no redraw.
            val target = messages.findLast { msgId == it.msg_id }
            if (target != null) {
                messages.remove(target)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // Any failure is reported under the party_chat tag rather than thrown, so the list is
            // left as it was at the point of failure.
            LogManager.getInstance().reportException("party_chat", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatViewHolder {
        // Types 81 and 315 both inflate the same chat layout but bind through different holders.
        // Any unlisted type falls through to the plain text holder, so an unknown message still
        // shows as text.
        return when (viewType) {
            81-> ChatViewHolder(
                ItemMsgChatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false

                ),
                this, adapterListener
            )

            82 -> ChatEmotionViewHolder(
                ItemMsgEmotionChatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false

                ),
                this, adapterListener
            )

            453 -> ChatFaceViewHolder(
                ItemMsgFaceChatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false

                ),
                this, adapterListener
            )

            315 -> ChatWelcomeViewHolder(
                ItemMsgChatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), adapterListener
            )

            83 -> GiftViewHolder(
                ItemMsgGiftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false

                )
            )

            310 -> EnterViewHolder(
                ItemMsgEnterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false

                ),
                this, adapterListener, partyChatService
            )

            471 -> ChatRedPackageViewHolder(
                ItemMsgRedPackageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                this, adapterListener
            )

            else -> TextViewHolder(
                ItemMsgTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), adapterListener
            )
        }
    }

    override fun onBindViewHolder(holder: BaseChatViewHolder, position: Int) {
        // Holders are reused, so each bind must set every view and listener it depends on from the
        // given bean.
        holder.bind(messages[position])
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an id follows the slot rather than the message and changes
        // whenever earlier messages are trimmed or inserted.
        return position.toLong()
    }

    /**
     * Binds barrage messages: avatar, text, background, a tap that opens the sender, and a long
     * press that asks the adapter for actions.
     */
    class ChatViewHolder(
        private val binding: ItemMsgChatBinding,
        private val chatListener: ChatMsgListener, private val adapterListener: ChatMsgAdapterListener
    ) :
        BaseChatViewHolder(binding.root) {

        override fun bind(chatBean: ChatMsgBean) {
            // 加载头像
            (chatBean.msgBean as? MsgBarrageBean)?.sender?.let {
                binding.avatar.setAvatarBean(
                    UserAvatarBean(
                        checkImageUrl(it.avatar),
                         isMale = it.gender == Gender.MALE.ordinal,
                        isLiving = false,
                        liveType = 0,
                        isOnline = false,
                        a_frame = it.a_frame,
                        mystery = it.is_mystery
                    )
                )
            }


            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            applyBackground(chatBean, binding.root)

            val msgBean = chatBean.msgBean
            // The tap listener is set only for barrage beans, and a tap with no sender uid does
            // nothing.
            if (msgBean is MsgBarrageBean) {
                binding.root.setOnClickListener {
                    msgBean.sender?.uid?.let {
                        adapterListener.onUserClick(
                            ClickUserBean(
                                it,
                                msgBean.sender?.is_mystery
                            )
                        )
                    }
                }
            }
            // Returning true consumes the long press, so it does not also fire the tap listener.
            binding.root.setOnLongClickListener {
                chatListener.onChatItemClick(it, chatBean)
                true
            }

        }


    }

    class ChatEmotionViewHolder(
        private val binding: ItemMsgEmotionChatBinding,
        private val chatListener: ChatMsgListener, private val adapterListener: ChatMsgAdapterListener
    ) :
        BaseChatViewHolder(binding.root) {

        /**
         * The emotion effect view has three modes, picked from the bean and the row's displayed
         * flag.
         */
        override fun bind(chatBean: ChatMsgBean) {
            // 加载头像
            val baseCustomMsgBean = chatBean.msgBean
            if (baseCustomMsgBean is MsgEmotionBean) {
                val emotionBean = baseCustomMsgBean
                emotionBean.sender?.let {
                    binding.avatar.setAvatarBean(
                        UserAvatarBean(
                            checkImageUrl(it.avatar),
                            isMale = it.gender == Gender.MALE.ordinal,
                            isLiving = false,
                        liveType = 0,
                        isOnline = false,
                        a_frame = it.a_frame,
                            mystery = it.is_mystery
                        )
                    )
                }
                // When the emotion has a result, the full effect plays only on the first bind;
                // displayed is then set on the ChatMsgBean, so later rebinds show the result
                // directly. A bean with displayed still null counts as not yet shown.
                if (emotionBean.hasResult()) {
                    if (chatBean.displayed != true) {
                        binding.emotionEffect.showEmotionEffect(emotionBean, false, false)
                        chatBean.displayed = true
                    } else {
                        binding.emotionEffect.showResults(emotionBean)
                    }
                } else {
                    // Without a result, only the effect is shown, and the displayed flag is left
                    // unchanged.
                    binding.emotionEffect.showEffectOnly(emotionBean)
                }
                binding.root.setOnClickListener {
                    emotionBean.sender?.uid?.let {
                        adapterListener.onUserClick(
                            ClickUserBean(
                                it,
                                emotionBean.sender?.is_mystery
                            )
                        )
                    }
                }

            }

            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            applyBackground(chatBean, binding.root)
            binding.root.setOnLongClickListener {
                chatListener.onChatItemClick(it, chatBean)
                true
            }

        }


    }

    class ChatRedPackageViewHolder(
        private val binding: ItemMsgRedPackageBinding,
        private val chatListener: ChatMsgListener, private val adapterListener: ChatMsgAdapterListener
    ) :
        BaseChatViewHolder(binding.root) {

        /**
         * Binds red package messages. The avatar and the user tap use operate_by, not a sender
         * field.
         */
        override fun bind(chatBean: ChatMsgBean) {
            // 加载头像
            val baseCustomMsgBean = chatBean.msgBean
            if (baseCustomMsgBean is MsgRedPackageBean) {
                val redPackageBean = baseCustomMsgBean
                redPackageBean.operate_by?.let {
                    binding.avatar.setAvatarBean(
                        UserAvatarBean(
                            checkImageUrl(it.avatar),
                            isMale = it.gender == Gender.MALE.ordinal,
                            isLiving = false,
                        liveType = 0,
                        isOnline = false,
                        a_frame = it.a_frame,
                            mystery = it.is_mystery
                        )
                    )
                }

                binding.amountText.text = redPackageBean.title
                var isFinish = false
                val status = redPackageBean.status
                // Status codes are compared with RedPackageStatus ordinals. Claimed, emptied and
                // expired packets count as finished; OK and any unknown code keep the open label.
                if (status == RedPackageStatus.RED_PACKET_STATUS_OK.ordinal) {
                    binding.packetTitle.text = "查看红包"
                } else if (status == RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal) {
                    binding.packetTitle.text = "已领取"
                    isFinish = true
                } else if (status == RedPackageStatus.RED_PACKET_STATUS_EMPTY.ordinal) {
                    binding.packetTitle.text = "已被抢完"
                    isFinish = true
                } else if (status == RedPackageStatus.RED_PACKET_STATUS_EXPR.ordinal) {
                    binding.packetTitle.text = "已过期"
                    isFinish = true
                } else {
                    binding.packetTitle.text = "查看红包"
                }
                // Finished packets get the ff8585 background and open ones the f65e66 one, so the
                // two row styles follow isFinish alone.
                if (isFinish) {
                    binding.packetLayout.setBackgroundResource(R.drawable.shape_red_package_bg_ff8585)
                } else {
                    binding.packetLayout.setBackgroundResource(R.drawable.shape_red_package_bg_f65e66)
                }

                binding.root.setOnClickListener {
                    redPackageBean.operate_by?.uid?.let {
                        adapterListener.onUserClick(
                            ClickUserBean(
                                it,
                                redPackageBean.operate_by?.is_mystery
                            )
                        )
                    }
                }
                // Tapping the packet itself sends the hongbao_message event before handing the
                // bean to the listener. Tapping elsewhere on the row opens the user instead.
                binding.packetLayout.setOnClickListener(object :
                    NoDoubleClickListener() {
                    override fun onSingleClick(v: View?) {
                        EventManager.sendEvent("hongbao_message")
                        adapterListener.onRedPackageClick(baseCustomMsgBean)
                    }

                })

            }

            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            // No long-press listener is set here, so red package rows never reach onChatItemClick.
            applyBackground(chatBean, binding.root)

        }


    }

    class ChatFaceViewHolder(
        private val binding: ItemMsgFaceChatBinding,
        private val chatListener: ChatMsgListener, private val adapterListener: ChatMsgAdapterListener
    ) :
        BaseChatViewHolder(binding.root) {

        /**
         * Binds emoji barrage rows. The face image is loaded as a GIF under the face_barrage tag,
         * and a null emoji skips the load.
         */
        override fun bind(chatBean: ChatMsgBean) {
            // 加载头像
            val baseCustomMsgBean = chatBean.msgBean
            if (baseCustomMsgBean is MsgEmojiBarrageBean) {
                val msgFaceBean = baseCustomMsgBean
                msgFaceBean.sender?.let {
                    binding.avatar.setAvatarBean(
                        UserAvatarBean(
                            checkImageUrl(it.avatar),
                            isMale = it.gender == Gender.MALE.ordinal,
                            isLiving = false,
                        liveType = 0,
                        isOnline = false,
                        a_frame = it.a_frame,
                            mystery = it.is_mystery
                        )
                    )
                }
                msgFaceBean.emoji?.let {
                    FrescoImageLoader.getInstance().loadGifUrl(
                        binding.faceImage, it,
                        "face_barrage"
                    )
                }
                binding.root.setOnClickListener {
                    msgFaceBean.sender?.uid?.let {
                        adapterListener.onUserClick(
                            ClickUserBean(
                                it,
                                msgFaceBean.sender?.is_mystery
                            )
                        )
                    }
                }
            }

            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            applyBackground(chatBean, binding.root)
            binding.root.setOnLongClickListener {
                chatListener.onChatItemClick(it, chatBean)
                true
            }

        }


    }

    class ChatWelcomeViewHolder(
        private val binding: ItemMsgChatBinding,
        private val adapterListener: ChatMsgAdapterListener
    ) :
        BaseChatViewHolder(binding.root) {

        /**
         * Binds welcome messages. It gets no ChatMsgListener, so a long press does nothing.
         */
        override fun bind(chatBean: ChatMsgBean) {
            // 加载头像
            (chatBean.msgBean as? MsgWelcomeBean)?.sender?.let {
                binding.avatar.setAvatarBean(
                    UserAvatarBean(
                        checkImageUrl(it.avatar),
                         isMale = it.gender == Gender.MALE.ordinal,
                        isLiving = false,
                        liveType = 0,
                        isOnline = false,
                        a_frame = it.a_frame,
                        mystery = it.is_mystery
                    )
                )
            }
            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            applyBackground(chatBean, binding.root)
            val msgBean = chatBean.msgBean
            if (msgBean is MsgWelcomeBean) {
                binding.root.setOnClickListener {
                    msgBean.sender?.uid?.let {
                        adapterListener.onUserClick(
                            ClickUserBean(
                                it,
                                msgBean.sender?.is_mystery
                            )
                        )
                    }
                }
            }

        }

    }

    class EnterViewHolder(
        private val binding: ItemMsgEnterBinding,
        private val chatListener: ChatMsgListener, private val adapterListener: ChatMsgAdapterListener, private val partyChatService: PartyChatService
    ) :
        BaseChatViewHolder(binding.root) {

        override fun bind(chatBean: ChatMsgBean) {
            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            // Unlike the other holders, the background is applied to the message view, not the row
            // root.
            applyBackground(chatBean, binding.message)
            val msgBean = chatBean.msgBean
            if (msgBean is MsgPartyEnterRoomBean) {
                binding.root.setOnClickListener {
                    // Uses the uid and mystery fields of ChatMsgBean, not of the enter bean, and
                    // ignores taps when the uid is null.
                    if (chatBean.uid == null) return@setOnClickListener
                    adapterListener.onUserClick(ClickUserBean(chatBean.uid!!, chatBean.mystery))
                }
                // The welcomed flag is kept on the bean, so a row that was already welcomed stays
                // hidden after rebinds and recycling.
                if (msgBean.welcomed) {
                    binding.enterText.visibility = View.GONE
                } else {
                    binding.enterText.visibility = View.VISIBLE
                    binding.enterText.setOnClickListener(object : NoDoubleClickListener() {
                        override fun onSingleClick(v: View?) {
                            // The button is hidden before the request starts, which blocks repeat
                            // taps while it runs. Missing group or sender ids end the tap with the
                            // button still visible.
                            if (msgBean.group_id == null) return
                            if (msgBean.sender?.uid == null) return
                            binding.enterText.visibility = View.GONE
                            val toUid = msgBean.sender?.uid ?: return
                            partyChatService.sendWelcome(msgBean.group_id!!, toUid) {
                                // The left branch handles an error: the button comes back and the
                                // error message is toasted. The right branch marks the bean
                                // welcomed only when the result is true; false shows the button
                                // again.
                                it.either({

                                    binding.enterText.visibility = View.VISIBLE
                                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)

                                }) { success ->

                                    if (success) {
                                        msgBean.welcomed = true
                                        binding.enterText.visibility = View.GONE
                                    } else {
                                        binding.enterText.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    class TextViewHolder(
        private val binding: ItemMsgTextBinding,
        private val adapterListener: ChatMsgAdapterListener
    ) :
        BaseChatViewHolder(binding.root) {

        /**
         * Fallback holder for unknown types. It binds text only, with no background and no long
         * press, and a tap opens the user when ChatMsgBean has a uid.
         */
        override fun bind(chatBean: ChatMsgBean) {
            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            binding.root.setOnClickListener {
                if (chatBean.uid == null) return@setOnClickListener
                adapterListener.onUserClick(ClickUserBean(chatBean.uid!!, chatBean.mystery))
            }

        }
    }

    class GiftViewHolder(
        private val binding: ItemMsgGiftBinding
    ) : BaseChatViewHolder(binding.root) {

        init {
            // Set once at creation so clickable spans in the message text respond to taps on every
            // later bind.
            binding.message.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun bind(chatBean: ChatMsgBean) {
            // 设置消息文
            bindContent(chatBean, binding.message, R.id.tag_chat_span)
            applyBackground(chatBean, binding.root)
            val msgBean = chatBean.msgBean
            // The gift icon loads only for gift beans. For other beans giftImage is left as the
            // last bind set it.
            if (msgBean is MsgGiftBean) {
                FrescoImageLoader.getInstance().loadUrl(
                    binding.giftImage, msgBean.gift_info?.icon,
                    ""
                )
            }
        }
    }
}
