/*
 * Per-tag exposure-tracking contract driven by DisplayStaticRouter: shown and detached items,
 * click marks, selection, flush and clear.
 */
package com.velmerio.matchmaking.statistics.display

interface DisplayStatisticManager {

    fun onItemShown(tag: String, item:ReportItemBean)

    fun onItemDetached(tag: String, item:ReportItemBean)

    fun markClicked(tag:String, position: Int)

    fun setSelected(select:Boolean)

    fun flush()

    fun clear()
}
