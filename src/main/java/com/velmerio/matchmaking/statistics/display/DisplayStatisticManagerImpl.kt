/*
 * Tracks one tag's items through three sets. onItemShown adds an item to attachedItems.
 * onItemDetached removes it, and if end_at minus load_at is at least 1, adds it to pendingItems
 * unless reportedItems already holds it. Duplicates are decided by ReportItemBean equality.
 */
package com.velmerio.matchmaking.statistics.display

import java.util.HashSet

/**
 * 类描述：曝光统计管理器
 */
class DisplayStatisticManagerImpl(private val tag:String): DisplayStatisticManager {
    private val reportService: FeedExposureReportService = FeedExposureReportService()

    private var selected = false

    private val reportedItems = HashSet<ReportItemBean>()
    private val pendingItems = HashSet<ReportItemBean>()
    private val attachedItems = HashSet<ReportItemBean>()

    private fun addPendingItem(reportItem: ReportItemBean) {
        if (reportedItems.contains(reportItem)) {
            return
        }

        pendingItems.add(reportItem)
        // The 201st pending item is what first triggers flush.
        if (pendingItems.size > 200) {
            flush()
        }
    }

    /**
     * Example: load_at 1000 with end_at 1000 gives 0 and is rejected, while end_at 1001 passes.
     */
    private fun isVisibleLongEnough(attachTime: Long, current: Long): Boolean {
        return current - attachTime >= 1
    }

    override fun setSelected(select:Boolean){
        selected = select
    }

    override fun flush() {
    }

    /**
     * Marks every attached item at that position. clicked is outside equality and hash, so setting
     * it keeps set membership intact.
     */
    override fun markClicked(tag:String, position: Int){
        attachedItems.forEach {
            if (it.position == position){
                it.clicked = true
            }
        }
    }

    override fun clear() {
        reportedItems.clear()
        pendingItems.clear()
        attachedItems.clear()
    }

    override fun onItemShown(tag: String, item:ReportItemBean){
        attachedItems.add(item)
    }

    override fun onItemDetached(tag:String, item:ReportItemBean) {
        try {
            if (attachedItems.contains(item)) {
                attachedItems.remove(item)
            }
            if (!isVisibleLongEnough(item.load_at, item.end_at)) {
                return
            }
            addPendingItem(item)
        } catch (e: Exception) {
        }
    }

    companion object
}
