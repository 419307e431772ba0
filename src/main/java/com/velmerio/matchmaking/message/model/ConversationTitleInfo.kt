/*
 * A conversation-list entry carrying one title string, built with a base value of 0. Two entries
 * are equal when their titles match.
 */
package com.velmerio.matchmaking.message.model

class ConversationTitleInfo protected constructor() : BaseConversationInfo(0) {
    /**
     * Defaults to empty, so all untitled entries compare equal to each other.
     */
    var title: String = ""

    override fun toString(): String {
        return "ConversationTitleInfo(text=$title)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationTitleInfo) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }
}
