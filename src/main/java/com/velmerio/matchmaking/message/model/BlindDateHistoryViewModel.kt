/*
 * Pages blind date history records for a list screen by calling BlindDateHistoryService and
 * passing results to the RlwViewModel base through postEitherResult. refresh restarts from offset
 * "0" and replaces items. loadMore appends the page fetched from the offset stored after the last
 * successful page.
 */
package com.velmerio.matchmaking.message.model

import android.app.Application
import com.velmerio.matchmaking.message.MsgUtil
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

class BlindDateHistoryViewModel(
    application: Application
) : RlwViewModel<BlindDateRecordBean>(application) {

    private var service = BlindDateHistoryService()
    /**
     * Cursor for the next page; it starts at "0" and takes the next value of each successful
     * response.
     */
    private var nextOffset: String = "0"

    override fun loadMore() {
        service.fetchHistory(nextOffset) { either ->
            pageOnResult(either, PageListType.APPEND)
        }
    }

    override fun refresh() {
        nextOffset="0"
        service.fetchHistory("0") { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }

    private fun extractRecords(
        r: BlindDateRecordListBean,
        type: PageListType
    ): List<BlindDateRecordBean> {
        nextOffset = r.next
        // A null data list gives an empty page instead of an error.
        return r.data?.toMutableList() ?: mutableListOf()
    }

    /**
     * Marks the C2C conversation with chatId as read through the IM SDK; success is only logged
     * and failure is reported to LogManager.
     */
    private fun markMessageAsRead(chatId: String) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatId, object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logDebug("BlindDateHistoryViewModel", "markMessageAsRead setReadMessage success")
            }
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().report("BlindDateHistoryViewModel", "markMessageAsRead setReadMessage failed, code = $code, desc = $desc")
            }
        })
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, BlindDateRecordListBean>,
        c: PageListType
    ) {
        // The first lambda maps a successful page to its records, and the second reads the more
        // flag to say whether another page exists.
        postEitherResult(
            either,
            c,
            {
                nextOffset = it.next
                val list = extractRecords(it, c)
                when (c) {
                    PageListType.REFRESH -> {
                        // Only a refresh marks the conversation with MsgUtil.assistantUid as read.
                        MsgUtil.assistantUid.also(::markMessageAsRead)
                        items = list
                    }

                    PageListType.APPEND -> {
                        // Appending builds a new list, e.g. 10 existing items plus 10 new records
                        // gives 20 items.
                        items = items + list
                    }

                    else -> {

                    }
                }
                // The lambda returns only this page's records, not the accumulated items.
                list
            },
            { it.more }
        )
    }
}
