/*
 * Holds a tag's text and a mutable selected flag, with setSelected the only way to change the
 * flag.
 */
package com.velmerio.matchmaking.watch.ui

class FeedbackItem(
    val text: String,
    private var select: Boolean
) {
    val isSelected: Boolean
        get() = select
    val title: String
        get() = text

    fun setSelected(selected: Boolean) {
        select = selected
    }

    /**
     * Equality and hashCode both include the selection, so the same text with different flags
     * compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackItem) return false
        if (text != other.text) {
            return false
        }
        return select == other.select
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + if (select) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FeedbackItem(text=$text, select=$select)"
    }
}
