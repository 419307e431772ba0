/*
 * Backs the conversation list with three kinds of row: section titles, a group strip and
 * one-to-one conversations. Taps and long presses on those rows are routed to the matching screen
 * or action. getDataViewType reads each item's own viewType, createDataViewHolder picks a binding
 * from it, and bindDataViewHolder binds only when the holder type and item type agree. A
 * conversation tap opens one of three service screens or a chat, shown as a tagged DialogFragment
 * when isDialogMode is set and as an Activity otherwise. Long-press sheets send pin and delete
 * requests through WDConversationManager, and markMessageRead and updateSendStatus patch items in
 * place before redrawing the whole list.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.CustomBottomDialog
import com.velmerio.matchmaking.base.CustomBottomDialogItem
import com.velmerio.matchmaking.base.CustomBottomDialogListener
import com.velmerio.matchmaking.databinding.LayoutConversationGroupItemBinding
import com.velmerio.matchmaking.databinding.LayoutConversationItemBinding
import com.velmerio.matchmaking.databinding.LayoutConversationTitleItemBinding
import com.velmerio.matchmaking.dispatch.model.ConversationSortEvent
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.model.BaseConversationInfo
import com.velmerio.matchmaking.message.model.ChatInfo2
import com.velmerio.matchmaking.message.model.ConversationGroupInfo
import com.velmerio.matchmaking.message.model.ConversationTitleInfo
import com.velmerio.matchmaking.message.ui.BlindDateHistoryListActivity
import com.velmerio.matchmaking.message.ui.ChatActivity
import com.velmerio.matchmaking.message.ui.InteractMessageActivity
import com.velmerio.matchmaking.message.ui.SystemMessageActivity
import com.velmerio.matchmaking.message.ui.half.BlindDateHistoryDialogFragment
import com.velmerio.matchmaking.message.ui.half.ChatDialogFragment
import com.velmerio.matchmaking.message.ui.half.InteractMessageDialogFragment
import com.velmerio.matchmaking.message.ui.half.SystemMessageDialogFragment
import com.velmerio.matchmaking.message2.MessageReadBean
import com.velmerio.matchmaking.message2.MessageSendBean
import com.velmerio.matchmaking.party.model.ChatGroupInfoBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.model.UserService
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.StringUtils

/**
 * The constructor flags fix behaviour for the adapter's lifetime. isDialogMode chooses dialogs
 * over activities, showSweet is passed to every conversation row, and canDelete and canPin choose
 * which long-press sheet a conversation gets. The adapter passes itself to conversation and group
 * holders, which report taps back through the listener interfaces it implements.
 */
class WDConversationAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    val activity: FragmentActivity,
    val adapterListener: WDConversationAdapterListener,
    val isDialogMode: Boolean,
    private val showSweet: Boolean,
    private val canDelete: Boolean,
    private val canPin: Boolean,
    private val from: String
) : ListAdapter<BaseConversationInfo>(loadingClickListener, activity),
    WDConversationListener, IMGroupListener {

    /**
     * Used only for group taps, to enter the group's live room.
     */
    private val enterLiveHelper: EnterLiveHelper = EnterLiveHelper(activity)
    /**
     * Used only when a tapped conversation has neither a last message nor an operator, to fetch
     * the peer's mini card before opening the chat.
     */
    private val userService = UserService()
    /**
     * Read once at construction, so every row is bound with the gender seen when the adapter was
     * built, even if the user changes later.
     */
    private val userFlag = UserManager.isMale()

    /**
     * viewType 2 gives a title row, 3 gives a group row, and any other value gives a conversation
     * row. These numbers must stay in step with the viewType values that items report through
     * getDataViewType, or bindDataViewHolder will find mismatched pairs and leave rows unbound.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            2 -> {
                val vb = LayoutConversationTitleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ConversationTitleViewHolder(vb)
            }
            3 -> {
                val vb =
                    LayoutConversationGroupItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                return GroupViewHolder(vb, this)
            }
            else -> {
                val viewBinding = LayoutConversationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return WDConversationViewHolder(viewBinding, this)
            }
        }
    }

    /**
     * The loading footer and its progress bar are visible exactly when more pages remain, and are
     * set before the base class merges the new items.
     */
    override fun updateFootData(list: List<BaseConversationInfo>?, more: Boolean, hasMoreHead: Boolean) {
        setLoadingVisible(more)
        setProgressVisible(more)
        super.updateFootData(list, more, hasMoreHead)
    }

    /**
     * Applies the same visibility rule as updateFootData when items are added at the head.
     */
    override fun updateHeadData(list: List<BaseConversationInfo>?, more: Boolean, hasMoreHead: Boolean) {
        setLoadingVisible(more)
        setProgressVisible(more)
        super.updateHeadData(list, more, hasMoreHead)
    }

    /**
     * 标记已读
     */
    fun markMessageRead(readBean: MessageReadBean) {
        // A row matches when its text equals the uid and its remark equals the message id, so more
        // than one row can be cleared in a single call. The list is redrawn once, and only if at
        // least one row matched.
        var change = false
        val uid = readBean.uid
        for (baseInfo in items) {
            if (baseInfo is WDConversationInfo && TextUtils.equals(baseInfo.text, uid) && TextUtils.equals(baseInfo.remark, readBean.msgId)) {
                baseInfo.isSelected = false
                change = true
            }
        }
        if (change) {
            this.notifyDataSetChanged()
        }

    }

    /**
     * 更新本地消息状态
     */
    fun updateSendStatus(sendBean: MessageSendBean) {
        // Uses the same matching as markMessageRead: every row whose text and remark match takes
        // the status carried by sendBean. One full redraw follows only if something changed.
        var change = false
        val uid = sendBean.uid
        for (baseInfo in items) {
            if (baseInfo is WDConversationInfo && TextUtils.equals(baseInfo.text, uid) && TextUtils.equals(baseInfo.remark, sendBean.msgId)) {
                baseInfo.status = sendBean.status
                change = true
            }
        }
        if (change) {
            this.notifyDataSetChanged()
        }

    }

    /**
     * Enters the group's room with the group live type and a fixed source label.
     */
    override fun onGroupClick(groupInfoBean: ChatGroupInfoBean) {
        // 进入群聊
        enterLiveHelper.checkAndEnterLive(
            groupInfoBean.group_id,
            LiveTypeBean.LIVE_TYPE_GROUP.value,
            "嗨聊派对列表"
        )
    }

    /**
     * A long press does not quit the group directly; it first asks for confirmation through
     * showGroupConfirmDialog.
     */
    override fun onGroupLongClick(groupInfoBean: ChatGroupInfoBean) {
        showGroupConfirmDialog(groupInfoBean)
    }

    /**
     * 会话点击。进入聊天页。
     */
    override fun onConversationClick(info: WDConversationInfo) {
        // The uid is checked against the service uid, then the assistant uid, then the operator
        // uid, and the first match opens its own screen. Any other uid is treated as a one-to-one
        // chat.
        val uid = info.text
        if (uid == MsgUtil.serviceUid) {
            if (isDialogMode) {
                showSystemMessageDialog()
            } else {
                SystemMessageActivity.startMeSelf(activity)
            }
        } else if (uid == MsgUtil.assistantUid) {
            if (isDialogMode) {
                showBlindDateHistoryDialog()
            } else {
                BlindDateHistoryListActivity.startMeSelf(activity)
            }
        } else if (uid == MsgUtil.operatorUid) {
            if (isDialogMode) {
                showInteractMessageDialog()
            } else {
                InteractMessageActivity.startMeSelf(activity)
            }
        } else {
            // The chat's target user comes from the last message when there is one, and otherwise
            // from the operator. With neither, the method returns early and the chat is opened
            // later from the mini-card callback.
            val chatInfo = ChatInfo2()
            if (info.lastMsg == null) {
                if (info.operator == null) {
                    tryGetUserInfoAndEnter(info)
                    return
                }
                chatInfo.userTarget = info.operator
            } else {
                chatInfo.userTarget = info.lastMsg?.getTargetUser()
            }

            // The chat is keyed by the conversation text, the same uid compared above, and named
            // after the row title.
            chatInfo.setType(1)
            chatInfo.setId(info.text)
            chatInfo.setChatName(info.title)

            // Any fragment already holding the tag is removed in the same transaction that shows
            // the new one. As a result, at most one chat dialog stays attached under that tag, and
            // show commits the transaction.
            if (isDialogMode) {
                val manager = activity.supportFragmentManager
                val ft = manager.beginTransaction()
                val prev = manager.findFragmentByTag("dialog_im_chat")
                if (prev != null) {
                    ft.remove(prev)
                }
                val dialogFragment: DialogFragment =
                    ChatDialogFragment.newInstance(chatInfo)
                dialogFragment.show(ft, "dialog_im_chat")
            } else {
                info.text?.let { chatUid -> startChatActivity(chatUid, chatInfo, info) }
            }
        }
    }

    /**
     * Each item carries its own view type, so lists that mix titles, groups and conversations need
     * no position bookkeeping here.
     */
    override fun getDataViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Each branch binds only when holder and item types agree. A mismatched pair falls through
     * every branch and keeps whatever the recycled holder showed before.
     */
    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val conversation: BaseConversationInfo = items[position]
        if (holder is ConversationTitleViewHolder && conversation is ConversationTitleInfo) {
            holder.bind(conversation)
        } else if (holder is GroupViewHolder && conversation is ConversationGroupInfo) {
            holder.bind(conversation.groups)
        } else if (holder is WDConversationViewHolder
            && conversation is WDConversationInfo) {
            holder.bind(conversation, showSweet, userFlag)

            // The long-press listener is set on every bind because holders are recycled. Service
            // rows clear it so they don't inherit a previous row's handler. The order is: service,
            // then canDelete false, then canPin, then delete-only. For example, canDelete=false
            // with canPin=true gives the no-delete sheet, because canDelete is checked first.
            if (MsgUtil.isAnyService(conversation.text)) {
                holder.rootView.setOnLongClickListener(null)
            } else if (!canDelete) {
                //屏蔽删除会话
                holder.rootView.setOnLongClickListener { view: View? ->
                    onItemLongClickNoDelete(
                        conversation,
                        this,
                        view
                    )
                }
            } else if (canPin) {
                holder.rootView.setOnLongClickListener { view: View? ->
                    onItemLongClickPinnable(
                        this,
                        conversation,
                        view
                    )
                }
            } else {
                holder.rootView.setOnLongClickListener { view: View? ->
                    onItemLongClickDeleteOnly(
                        this,
                        conversation,
                        view
                    )
                }
            }
        }
    }

    /**
     * The row is removed from the manager's store only after deletion reports success. Before that
     * removal, the adapter listener is called with the same info. On failure nothing changes
     * locally.
     */
    private fun deleteConversation(info: WDConversationInfo) {
        WDConversationManager.deleteConversation(info.conversationId) { success: Boolean ->
            if (success) {
                adapterListener.onConversationClick(info)
                WDConversationManager
                    .removeConversation(info)
            }
        }
    }

    //进入ChatActivity
    private fun startChatActivity(uid: String, chatInfo: ChatInfo2, info: WDConversationInfo) {
        // The activity is started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed. Only chatInfo travels
        // in the extras.
        val intent = Intent(AppEnv.getContext(), ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppEnv.getContext().startActivity(intent)
    }

    /**
     * The sheet opens only for conversations with a positive timestamp. Returning false leaves the
     * long press unconsumed.
     */
    private fun onItemLongClickNoDelete(item: BaseConversationInfo, adapter: WDConversationAdapter, view: View?): Boolean {
        if ((item as WDConversationInfo).timestamp > 0) {
            adapter.showNoDeleteConversationActionDialog(item)
        }
        return false
    }

    private fun onItemLongClickPinnable(
        adapter: WDConversationAdapter,
        item: BaseConversationInfo?,
        view: View?
    ): Boolean {
        // The cast relies on bindDataViewHolder installing this handler only on rows holding a
        // WDConversationInfo.
        adapter.showConversationActionDialog((item as WDConversationInfo?)!!)
        return false
    }

    private fun onItemLongClickDeleteOnly(
        adapter: WDConversationAdapter,
        item: BaseConversationInfo?,
        view: View?
    ): Boolean {
        adapter.showDeleteOnlyDialog((item as WDConversationInfo?)!!)
        return false
    }

    /**
     * Uses the same remove-then-show pattern as the chat dialog, under its own tag.
     */
    private fun showBlindDateHistoryDialog() {
        val manager = activity.supportFragmentManager
        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag("dialog_im_blinddate_history")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialogFragment: DialogFragment =
            BlindDateHistoryDialogFragment()
        dialogFragment.show(ft, "dialog_im_blinddate_history")
    }

    /**
     * 会话的操作弹窗
     */
    private fun showConversationActionDialog(info: WDConversationInfo) {
        // The pos values given to the items below must match these when branches, because the
        // dialog reports only item.pos.
        val dialog =
            CustomBottomDialog(activity, object : CustomBottomDialogListener {
                override fun onItemClick(item: CustomBottomDialogItem) {
                    // Position 0 asks to set pinning to the opposite of isShowBadge. On success the
                    // callback flips the local flag and requests a new sort order. Position 2, the
                    // cancel item, has no case, so it only closes the dialog.
                    when (item.pos) {
                        0 -> {
                            WDConversationManager
                                .pinConversation(info.conversationId, !info.isShowBadge) { ret: Boolean ->
                                    if (ret) {
                                        info.isShowBadge = !info.isShowBadge
                                        EventBusManager.getInstance().eventBus.post(ConversationSortEvent())
                                    }
                                }
                        }
                        1 -> {
                            showDeleteConfirmDialog(info)
                        }
                    }
                }
            })
        // The first label depends on isShowBadge: a pinned row shows the unpin text and any other
        // row shows the pin text. Both labels lead to branch 0, which requests the opposite of the
        // current flag.
        val items: MutableList<CustomBottomDialogItem> = ArrayList()
        items.add(
            CustomBottomDialogItem(
                0,
                if (info.isShowBadge) "取消置顶" else "置顶",
                true,
                true,
                false,
                null
            )
        )
        items.add(
            CustomBottomDialogItem(
                1,
                "删除",
                true,
                true,
                false,
                null
            )
        )
        items.add(
            CustomBottomDialogItem(
                2,
                "取消",
                true,
                true,
                true,
                null
            )
        )
        dialog.showItems(items)
        dialog.show()
    }

    /**
     * Deletion runs only from onConfirm. Cancel and dismiss leave the conversation untouched.
     */
    private fun showDeleteConfirmDialog(info: WDConversationInfo) {
        val confirmDialog = CustomDialogNew(activity)
        confirmDialog.setTitleText(StringUtils.getString2(R.string.confirm))
        confirmDialog.setContentText(StringUtils.getString2(R.string.delete_conversation))
        confirmDialog.confirmButton.text = StringUtils.getString2(R.string.dialog_exit_button)
        confirmDialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(value: Any?) {}
            override fun onConfirm() {
                deleteConversation(info)
            }

            override fun onCancel() {

            }
        })
        confirmDialog.show()
    }

    /**
     * Confirming passes the group to adapterListener.onGroupClick. Cancel and dismiss do nothing.
     */
    private fun showGroupConfirmDialog(group: ChatGroupInfoBean) {
        val confirmDialog = CustomDialogNew(activity)
        confirmDialog.setContentText(StringUtils.getString2(R.string.confirm_quit_chat))
        confirmDialog.confirmButton.text = "确认"
        confirmDialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(value: Any?) {

            }

            override fun onConfirm() {
                adapterListener.onGroupClick(group)
            }

            override fun onCancel() {
            }
        })
        confirmDialog.show()
    }

    /**
     * 互动消息弹窗
     */
    private fun showInteractMessageDialog() {
        val manager = activity.supportFragmentManager
        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag("dialog_im_interact")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialogFragment: DialogFragment =
            InteractMessageDialogFragment()
        dialogFragment.show(ft, "dialog_im_interact")
    }

    /**
     * 不带删除的会话操作弹窗
     */
    private fun showNoDeleteConversationActionDialog(info: WDConversationInfo) {
        // Only pos 0 is handled: it requests the opposite pin state, flips isShowBadge on success
        // and posts a ConversationSortEvent so the list is re-sorted. Tapping cancel at pos 1 only
        // closes the sheet.
        val dialog =
            CustomBottomDialog(activity, object : CustomBottomDialogListener {
                override fun onItemClick(item: CustomBottomDialogItem) {
                    when (item.pos) {
                        0 -> {
                            WDConversationManager
                                .pinConversation(info.conversationId, !info.isShowBadge) { ret: Boolean ->
                                    if (ret) {
                                        info.isShowBadge = !info.isShowBadge
                                        EventBusManager.getInstance().eventBus.post(ConversationSortEvent())
                                    }
                                }
                        }
                    }
                }
            })

        val items: MutableList<CustomBottomDialogItem> = ArrayList()
        items.add(
            CustomBottomDialogItem(
                0,
                if (info.isShowBadge) "取消置顶" else "置顶",
                true,
                true,
                false,
                null
            )
        )
        items.add(
            CustomBottomDialogItem(
                1,
                "取消",
                true,
                true,
                false,
                null
            )
        )
        dialog.showItems(items)
        dialog.show()
    }

    /**
     * Pos 0 does not delete directly; it opens the same confirmation dialog as the full sheet. Pos
     * 1, cancel, only closes.
     */
    private fun showDeleteOnlyDialog(info: WDConversationInfo) {
        val dialog =
            CustomBottomDialog(activity, object : CustomBottomDialogListener {
                override fun onItemClick(item: CustomBottomDialogItem) {
                    if (item.pos == 0) {
                        showDeleteConfirmDialog(info)
                    }
                }
            })
        val items: MutableList<CustomBottomDialogItem> = ArrayList()
        items.add(
            CustomBottomDialogItem(
                0,
                "删除",
                true,
                true,
                false,
                null
            )
        )
        items.add(
            CustomBottomDialogItem(
                1,
                "取消",
                true,
                true,
                true,
                null
            )
        )
        dialog.showItems(items)
        dialog.show()
    }

    /**
     * 系统消息弹窗
     */
    private fun showSystemMessageDialog() {
        // Uses the same remove-then-show pattern, under the system-message tag.
        val manager = activity.supportFragmentManager
        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag("dialog_im_system")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialogFragment: DialogFragment =
            SystemMessageDialogFragment()
        dialogFragment.show(ft, "dialog_im_system")
    }

    /**
     * An empty text returns quietly. A failed fetch is ignored too, so in either case the tap
     * opens nothing.
     */
    private fun tryGetUserInfoAndEnter(info: WDConversationInfo) {
        if (TextUtils.isEmpty(info.text)) {
            return
        }
        userService.fetchMiniCardWithCallback(info.text!!) { result ->
            result.either({ _: Failure.FailureCodeMsg -> Unit }, { model: UserMiniCardBean ->
                val chatInfo = ChatInfo2()
                // The target user is built from the fetched mini card instead of from a message or
                // operator.
                chatInfo.userTarget = model.toOperatorBean()
                chatInfo.setType(1)
                chatInfo.setId(info.text)
                chatInfo.setChatName(info.title)
                if (isDialogMode) {
                    // 聊天界面为弹窗模式
                    val manager = activity.supportFragmentManager
                    val ft = manager.beginTransaction()
                    val prev = manager.findFragmentByTag("dialog_im_chat")
                    if (prev != null) {
                        ft.remove(prev)
                    }
                    val dialogFragment: DialogFragment =
                        ChatDialogFragment.newInstance(chatInfo)
                    // Any throwable from show is swallowed. The fetch callback can arrive after
                    // the activity has saved its state, and committing a fragment transaction then
                    // throws IllegalStateException.
                    try {
                        dialogFragment.show(ft, "dialog_im_chat")
                    } catch (e: Throwable) {
                    }
                } else {
                    info.text?.let { uid -> startChatActivity(uid, chatInfo, info) }
                }
                Unit
            })
        }
    }
}
