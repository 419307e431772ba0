/*
 * Pages the history of one C2C conversation from the Tencent IM SDK into a paged list view model.
 * It keeps only messages whose custom payload maps to an IM bean of type 251, 253 or 254. refresh
 * starts from the newest message and replaces the items, and loadMore anchors on the last held
 * item's TIM message and appends. Both go through loadInteractMessages, which is gated by a
 * loading flag, marks the conversation read, parses the page and posts either a PageList or a
 * PageFailure. The pending and synced id lists and the two status LiveData objects are only stored
 * and handed out to callers.
 */
package com.velmerio.matchmaking.message.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.toIMBean
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.atomic.AtomicBoolean

class InteractMessageViewModel(application: Application) :
    RlwViewModel<MessageInfo2>(application) {

    /**
     * Set before a history request and cleared in both SDK callbacks; while it is set, further
     * load calls return without doing anything.
     */
    private val loadingFlag = AtomicBoolean(false)
    /**
     * Starts true; after each successful page it is true only when the SDK returned a full 20 raw
     * messages.
     */
    private val hasMoreFlag = AtomicBoolean(true)

    private val refreshStatus = MutableLiveData<Boolean>()

    private val loadMoreStatus = MutableLiveData<Boolean>()

    /**
     * Only appended to and returned by reference here, never read or cleared, so duplicates stay
     * and callers own any cleanup.
     */
    private val pendingIds = ArrayList<String>()
    private val syncedIds = ArrayList<String>()

    /**
     * parseInteractMessages builds this with both delete flags false, and only msgs can be read
     * back through getMsgs.
     */
    data class MsgInfoResult(
            private val msgs: List<MessageInfo2>,
            private val deleteComment: Boolean,
            private val deleteDynamic: Boolean
    ) {

        fun getMsgs(): List<MessageInfo2> {
            return msgs
        }
    }

    /**
     * Converts SDK messages into MessageInfo2 items in SDK order; a null list gives an empty
     * result. Deleted messages, messages with no element, unparsable payloads and off-type beans
     * are all skipped.
     */
    private fun parseInteractMessages(v2TIMMessages: List<V2TIMMessage>?): MsgInfoResult {
        val msgs = ArrayList<MessageInfo2>()
        val messages = v2TIMMessages
        if (messages != null) {
            for (msg in messages) {
                if (msg == null || msg.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) continue
                val elemType = msg.elemType
                if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) continue
                val info = MessageInfo2()
                val sender = msg.sender
                info.setTimMessage(msg)
                info.setMessageId(msg.msgID)
                // Taken from msg.isSelf.
                info.setSelfSent(msg.isSelf)
                info.setSender(sender)
                info.setTimestamp(msg.timestamp)
                // Read is true only for messages the logged-in user sent.
                info.setRead(sender == V2TIMManager.getInstance().loginUser)
                // A parse exception is logged and drops only this message; the loop goes on with
                // the next one.
                try {
                    val msgBean =
                            MsgUtil.parseCustomMsg((msg.customElem as V2TIMCustomElem?)?.data)

                    if (null == msgBean) continue
                    val imBean = toIMBean(msgBean) ?: continue
                    // Beans of other types are dropped even though they parsed, e.g. a type 252
                    // message is not added.
                    if (imBean.type != 251 &&
                            imBean.type != 253 &&
                            imBean.type != 254
                    ) {
                        continue
                    }
                    info.setImBean(imBean)
                    msgs.add(info)
                } catch (e: Exception) {
                    LogManager.getInstance().report("ChatHelper", "processHistoryMsgs parse imbean failed")
                }
            }
        }
        return MsgInfoResult(msgs, false, false)
    }

    fun addPendingId(id: String) {
        pendingIds.add(id)
    }

    fun addSyncedId(id: String) {
        syncedIds.add(id)
    }

    fun getRefreshStatus(): MutableLiveData<Boolean> {
        return refreshStatus
    }

    fun getPendingIds(): java.util.ArrayList<String> {
        return pendingIds
    }

    fun getLoadMoreStatus(): MutableLiveData<Boolean> {
        return loadMoreStatus
    }

    fun getSyncedIds(): java.util.ArrayList<String> {
        return syncedIds
    }

    /**
     * 分页加载互动通知消息
     */
    fun loadInteractMessages(uid: String, lastTIMMsg: V2TIMMessage?, type: PageListType) {
        // A request made while another is in flight is dropped, not queued, so a loadMore during a
        // refresh is lost.
        if (loadingFlag.get()) {
            return
        }
        loadingFlag.set(true)
              // Asks for up to 20 messages older than lastTIMMsg, or the newest 20 when it is
              // null.
              V2TIMManager.getMessageManager().getC2CHistoryMessageList(
                      uid,
                      20,
                      lastTIMMsg,
                      object : V2TIMValueCallback<List<V2TIMMessage>?> {

                          // Clears the loading flag so later loads can run, and posts a failure
                          // tagged with the page type.
                          override fun onError(code: Int, desc: String) {
                              loadingFlag.set(false)
                              LogManager.getInstance()
                                      .report(
                                              "ChatHelper",
                                              "loadInteractMessages getC2CHistoryMessageList failed, code = $code, desc = $desc"
                                      )
                              failureLiveData.postValue(
                                      PageFailure(
                                              type,
                                              Failure.FailureCodeMsg(-1, "互动通知加载失败")
                                      )
                              )
                          }

                          override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {
                              // The read marking runs without being awaited: its result is only
                              // logged, and the page is processed at once.
                              V2TIMManager.getMessageManager().markC2CMessageAsRead(
                                      uid,
                                      object : V2TIMCallback {
                                          override fun onSuccess() {
                                              LogManager.getInstance()
                                                      .report(
                                                              "ChatHelper",
                                                              "processHistoryMsgs setReadMessage success"
                                                      )
                                          }

                                          override fun onError(code: Int, desc: String) {
                                              LogManager.getInstance()
                                                      .report(
                                                              "ChatHelper",
                                                              "processHistoryMsgs setReadMessage failed, code = $code, desc = $desc"
                                                      )
                                          }

                                      }
                              )
                              val result = parseInteractMessages(v2TIMMessages)
                              loadingFlag.set(false)
                              // The count uses the raw messages, before filtering. For example, 13
                              // raw messages set hasMore false, while 20 raw messages of which 3
                              // are kept still set it true.
                              if ((v2TIMMessages?.size ?: 0) < 20) {
                                  hasMoreFlag.set(false)
                              } else {
                                  hasMoreFlag.set(true)
                              }
                              when {
                                  // REFRESH replaces items and APPEND puts the new page after the
                                  // current ones; any other type leaves items unchanged but still
                                  // posts the page.
                                  type == PageListType.REFRESH -> {
                                      setItems(result.getMsgs())
                                  }
                                  type == PageListType.APPEND -> {
                                      setItems(items + result.getMsgs())
                                  }
                                  else -> {
                                  }
                              }
                              // The posted page carries only the newly parsed messages, not the
                              // merged item list.
                              pageLiveData.postValue(
                                      PageList(
                                              result.getMsgs(),
                                              hasMoreFlag.get(),
                                              type
                                      )
                              )
                          }
                  })

    }

    /**
     * These only ever post true; nothing here posts false.
     */
    fun emitRefreshing() {
        refreshStatus.postValue(true)
    }

    fun emitLoadingMore() {
        loadMoreStatus.postValue(true)
    }


    /**
     * Loads from the newest message of the operatorUid conversation.
     */
    override fun refresh() {
        loadInteractMessages(
                MsgUtil.operatorUid,
                null,
                PageListType.REFRESH
        )
    }

    override fun loadMore() {
        // With no items there is no anchor message, so nothing loads. Otherwise the last item's
        // TIM message marks where the older history continues.
        val size = items.size
        if (size > 0) {
            val lastTimMsg = items[items.size - 1].getTimMessage()
            loadInteractMessages(
                    MsgUtil.operatorUid,
                    lastTimMsg,
                    PageListType.APPEND
            )
        }
    }


}
