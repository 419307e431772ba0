/*
 * Orders conversation entries for display: service conversations come first, then entries showing
 * a badge, then newer timestamps, and null entries go last.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import com.velmerio.matchmaking.message.MsgUtil

class ConversationTimeComparator : Comparator<WDConversationInfo> {
    override fun compare(o1: WDConversationInfo?, o2: WDConversationInfo?): Int {
        if (o1 == null) return 1
        if (o2 == null) return -1
        val msgUtil = MsgUtil
        val isService1 = msgUtil.isAnyService(o1.text)
        val isService2 = msgUtil.isAnyService(o2.text)
        if (isService1 && !isService2) {
            return -1
        } else if (!isService1 && isService2) {
            return 1
        } else if (o1.isShowBadge && !o2.isShowBadge) {
            return -1
        } else if (!o1.isShowBadge && o2.isShowBadge) {
            return 1
        }
        // Ties in both earlier checks fall through to this step. Example: timestamps 200 and 100
        // give -1, so the 200 entry sorts first, and equal timestamps give 0.
        return when {
            o1.timestamp > o2.timestamp -> -1
            o1.timestamp == o2.timestamp -> 0
            else -> 1
        }
    }

}
