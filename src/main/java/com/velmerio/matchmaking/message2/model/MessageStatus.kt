package com.velmerio.matchmaking.message2.model

/**
 * 枚举类，用于包装来自 IM SDK 的一组消息状态。
 * 其值对应于 V2TIMMessage 的消息状态。
 */
enum class MessageStatus {
    /**
     * The order is significant: ordinals are compared with raw SDK status values, so entries must
     * not be reordered or inserted.
     */
    Normal,
    Sending,
    Success,
    Failed
}
