/*
 * Holds one gift combo taken from a gift message, plus a queue of hit counts still waiting to be
 * shown. addHits appends ranges of counts, and pollHits hands them out one at a time in ascending
 * order. equals compares only the combo key, so a new message can be matched to an entry already
 * held.
 */
package com.velmerio.matchmaking.gift.ui

import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import com.velmerio.matchmaking.user.model.UserInfoBean

import java.util.LinkedList

class RepeatGiftInfo(msgGiftBean: MsgGiftBean) {

    /**
     * The non-null assertions throw if the message lacks a sender, receiver or gift.
     */
    private var sender: UserOperatorPrivilegeBean = msgGiftBean.sender!!
    private var receiver: UserInfoBean = msgGiftBean.receiver!!
    private var gift: GiftBean = msgGiftBean.gift_info!!
    /**
     * Built from sender, receiver, repeat and gift, so messages of the same combo share a key.
     */
    private val key: String = "${sender.uid}${receiver.uid}${msgGiftBean.repeatId}${gift.gift_id}"
    private val pendingHits: LinkedList<IntRange> = LinkedList()

    // Queues every hit count after the last queued one up to and including hits
    fun addHits(hits: Int) {
        // With an empty queue only the given count is queued: addHits(3) queues 3..3, not 1..3.
        if (pendingHits.size == 0) {
            pendingHits.add(hits..hits)
            return
        }
        val start = pendingHits.peekLast().last + 1
        // After 3..3, addHits(6) queues 4..6, while a later addHits(5) is dropped because start is
        // 7.
        if (start <= hits) {
            pendingHits.add(start..hits)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is RepeatGiftInfo) {
            return false
        }
        return other.key == this.key
    }

    fun isStyled(): Boolean {
        return gift.style != GiftBean.TYPE_REPEAT
    }

    fun isHitsEmpty(): Boolean {
        return pendingHits.size <= 0
    }

    fun isMystery(): Boolean {
        // Comparing with true treats a null flag as false.
        return sender.is_mystery == true
    }

    fun pollHits(): Int? {
        val range = pendingHits.peek() ?: return null
        val hit = range.first
        // From 4..6 this returns 4 and leaves 5..6 at the head; a single-count range is removed
        // instead.
        if (range.first == range.last) {
            pendingHits.poll()
        } else {
            pendingHits[0] = (range.first + 1)..range.last
        }
        return hit
    }

    fun getGift(): GiftBean {
        return gift
    }

    fun getReceiver(): UserInfoBean {
        return receiver
    }

    fun getSender(): UserOperatorPrivilegeBean {
        return sender
    }

    fun getKey(): String {
        return key
    }

}
