package com.velmerio.matchmaking.setting.model

/**
 * Ordinals 0..2 follow the codes in the comment, so keep this order.
 */
enum class GreetStatus{
    // 未指定 1 通过 2 禁用
    UNSPECIFIED,
    PASS,
    DISABLE,
    ;
}
