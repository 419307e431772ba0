/*
 * Hosts the interaction notice list and feeds it live IM messages. onViewCreated registers this
 * fragment with IMManager, which onDestroyView undoes, and observes two flags from the view model.
 * onChatMessage turns each message from MsgUtil.operatorUid into a MessageInfo2, prepends it to
 * the adapter and hands its bean to handleInteractMessage. Type 255 and 256 beans store an id in
 * the view model and raise a flag, and that flag's observer asks the adapter to delete matching
 * earlier rows.
 */
package com.velmerio.matchmaking.message.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.im.ChatMessageListener
import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.message.im.markMessagesRead
import com.velmerio.matchmaking.message.model.InteractMessageViewModel
import com.velmerio.matchmaking.message.model.MessageInfo2
import com.velmerio.matchmaking.message.msgbean.MsgIMBean
import com.velmerio.matchmaking.message.msgbean.MsgIMInteractBean
import com.velmerio.matchmaking.message.msgbean.toIMBean
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.manager.LogManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

class InteractMessageFragment : MvvmRlwFragment<MessageInfo2, InteractMessageAdapter, LinearLayoutManager, InteractMessageViewModel>(), ChatMessageListener {
    override fun createViewModel(): InteractMessageViewModel {
        return ViewModelProviders.of(this).get(InteractMessageViewModel::class.java)
    }

    override fun createAdapter(): InteractMessageAdapter {
        // activity must be non-null here; the adapter later casts this context to FragmentActivity
        // for its comment dialog.
        return InteractMessageAdapter(wrapper, activity!!)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IMManager.removeChatListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wrapper.swipeLayout.background = null
        IMManager.addChatListener(this)
        // A true refresh flag copies the pending unique ids into a new list and removes the rows
        // that carry them.
        viewModel.getRefreshStatus().observe(this) {
            if (it) {
                val ids = ArrayList(viewModel.getPendingIds())
                adapter.deleteByUniqueIds(ids)
            }
        }
        // The load-more flag works the same way for feed ids collected from type 256 beans.
        viewModel.getLoadMoreStatus().observe(this) {
            if (it) {
                val ids = ArrayList(viewModel.getSyncedIds())
                adapter.deleteByFeedIds(ids)

            }
        }
    }

    override fun onChatMessage(timMessage: V2TIMMessage) {
        // Only messages from the operator account are handled; all others are ignored.
        if (TextUtils.equals(timMessage.userID, MsgUtil.operatorUid)) {
            // 4: deleted message; ignore messages without elements
            if (timMessage.status != 4 && timMessage.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
                val messageInfo2 = MessageInfo2()
                val sender = timMessage.sender
                messageInfo2.timMessage = timMessage
                messageInfo2.setMessageId(timMessage.msgID)
                messageInfo2.setSelfSent(timMessage.isSelf)
                messageInfo2.setSender(sender)
                messageInfo2.setTimestamp(timMessage.timestamp)
                // A message counts as read only when its sender is the logged-in user.
                messageInfo2.isRead = sender == V2TIMManager.getInstance().loginUser
                // A parse failure is reported and the message is not listed, but it is still
                // marked read below.
                try {
                    val entity = MsgUtil.parseCustomMsg(timMessage.customElem?.data)
                    entity?.let {
                        val imBean = toIMBean(it)
                        if (imBean != null) {
                            messageInfo2.imBean = imBean
                            // Prepending happens before handleInteractMessage, so the triggering
                            // notice is already in items when deletion runs; the type checks in
                            // the adapter keep it from deleting itself.
                            adapter.prependMessage(messageInfo2)
                            handleInteractMessage(imBean)
                        }
                    }
                } catch (e: Exception) {
                    LogManager.getInstance().report("ChatHelper", "processHistoryMsgs parse imbean failed")
                }
            }
            // Runs for every operator message, including deleted, empty or unparsable ones.
            markMessagesRead(timMessage.userID)
        }
    }

    /**
     * Null or empty ids are ignored, so no flag is raised for them; types other than 255 and 256
     * change nothing.
     */
    private fun handleInteractMessage(imBean: MsgIMBean) {
        if (imBean.type == 255) {
            if (imBean is MsgIMInteractBean) {
                if (!TextUtils.isEmpty(imBean.unique_id)) {
                    viewModel.addPendingId(imBean.unique_id!!)
                    viewModel.emitRefreshing()
                }
            }
        } else if (imBean.type == 256) {
            if (imBean is MsgIMInteractBean) {
                if (!TextUtils.isEmpty(imBean.feed_id)) {
                    viewModel.addSyncedId(imBean.feed_id!!)
                    viewModel.emitLoadingMore()
                }
            }
        }
    }
}
