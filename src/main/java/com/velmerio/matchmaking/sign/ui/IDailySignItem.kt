/*
 * Shared contract that lets DailySignView bind, select and locate both kinds of day cell alike.
 */
package com.velmerio.matchmaking.sign.ui

import com.velmerio.matchmaking.sign.AwardInfoBean

interface IDailySignItem {
    fun getItemId(): Int
    fun setItemSelected(select: Boolean)
    fun bindItem(bean: AwardInfoBean, showDay: Boolean)
}
