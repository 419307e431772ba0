/*
 * Keeps a paged list of income or wallet history entries for one month and feeds it to the list
 * base class. refresh starts at offset "0", and loadMore continues from the offset the last
 * response returned. Both pick an endpoint by isIncome and pass results to pageOnResult, which
 * replaces or extends items and reports whether more pages exist.
 */
package com.velmerio.matchmaking.wallet.model

import android.app.Application
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import java.text.SimpleDateFormat
import java.util.Date

class IncomeHistoryItemViewModel(application: Application) :
    RlwViewModel<IncomeHistoryItemBean>(application) {
    /**
     * Offset sent with the next page request; each successful response replaces it with its next
     * value, and refresh resets it to "0".
     */
    private var nextOffset: String = "0"
    private var isIncome = true
    private var yearMonth = ""
    private var monthText = ""
    private var service = IncomeService()
    private var historyType: Int = IncomeHistoryType.TYPE_REWARD.value
    private val pageSize = 20

    init {
        // The pattern puts the literal year and month characters after the digits; stripping them
        // leaves the six-digit year-and-month string in monthText, which is what requests send.
        val simple = SimpleDateFormat("yyyy年MM月")
        yearMonth = simple.format(Date(System.currentTimeMillis()))
        monthText = yearMonth.replace("年", "").replace("月", "")
    }

    private fun buildItems(
        data: IncomeHistoryBean, type: PageListType
    ): List<IncomeHistoryItemBean> {
        nextOffset = data.next
        val items = data.list?.toMutableList() ?: mutableListOf()
        return items
    }

    private fun pageOnResult(
        result: Either<Failure.FailureCodeMsg, IncomeHistoryBean>, type: PageListType
    ) {
        postEitherResult(result, type, { data ->
            nextOffset = data.next
            return@postEitherResult buildItems(data, type).apply {
                // REFRESH replaces items with the new page, APPEND adds it after the current
                // entries, and any other list type leaves items unchanged.
                when (type) {
                    PageListType.REFRESH -> {
                        items = this
                    }
                    PageListType.APPEND -> {
                        items = items + this
                    }
                    else -> {

                    }
                }
            }
        }, {
            // Tells the base class whether another page exists; a missing more flag counts as no
            // more pages.
            return@postEitherResult it.more ?: false
        })
    }

    fun getYearMonth() = yearMonth
    fun setYearMonth(value: String) {
        yearMonth = value
        monthText = value.replace("年", "").replace("月", "")
        refresh()
    }

    /**
     * Takes effect only on the next refresh or loadMore; unlike setYearMonth, it does not reload
     * the list.
     */
    fun setIncome(value: Boolean) {
        isIncome = value
    }

    fun setHistoryType(value: Int) {
        historyType = value
    }

    override fun refresh() {
        nextOffset = "0"
        if (isIncome) {
            service.getIncomeHistory(monthText, historyType, nextOffset, pageSize) {
                pageOnResult(it, PageListType.REFRESH)
            }
        } else {
            service.getWalletHistory(monthText, historyType, nextOffset, pageSize) {
                pageOnResult(it, PageListType.REFRESH)
            }
        }
    }

    override fun loadMore() {
        if (isIncome) {
            service.getIncomeHistory(monthText, historyType, nextOffset, pageSize) {
                pageOnResult(it, PageListType.APPEND)
            }
        } else {
            service.getWalletHistory(monthText, historyType, nextOffset, pageSize) {
                pageOnResult(it, PageListType.APPEND)
            }
        }
    }
}
