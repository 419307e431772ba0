/*
 * Pairs a tab name with a list of report items.
 */
package com.velmerio.matchmaking.statistics.display

data class ReportDataBean(
    val tab: String,
    val list: List<ReportItemBean>
)
