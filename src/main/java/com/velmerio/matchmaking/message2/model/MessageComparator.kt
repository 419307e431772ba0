package com.velmerio.matchmaking.message2.model

/**
 * Sorts messages oldest first by timestamp, with null counted as 0. Equal timestamps fall back to
 * msgId string order.
 */
class MessageComparator : Comparator<MessageInfo> {
    override fun compare(o1: MessageInfo?, o2: MessageInfo?): Int {
        return if (o1?.timestamp == o2?.timestamp) {
            o1?.msgId?.compareTo(o2?.msgId  ?: "") ?: 0
        } else {
            if ((o1?.timestamp ?: 0) < (o2?.timestamp ?: 0)) -1 else 1
        }
    }
}
