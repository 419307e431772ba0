/*
 * A conversation-list entry holding a list of chat groups, built with a base value of 0. Its
 * equality and hash depend only on groups.
 */
package com.velmerio.matchmaking.message.model

import com.velmerio.matchmaking.party.model.ChatGroupInfoBean

class ConversationGroupInfo protected constructor() : BaseConversationInfo(0) {
    /**
     * Must be assigned before toString, equals or hashCode is called, because each of them reads
     * it.
     */
    lateinit var groups: List<ChatGroupInfoBean>

    override fun toString(): String {
        return "ConversationGroupInfo(feeds=$groups)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationGroupInfo) return false

        if (groups != other.groups) return false

        return true
    }

    override fun hashCode(): Int {
        return groups.hashCode()
    }
}
