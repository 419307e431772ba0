package com.velmerio.matchmaking.setting.model

/**
 * Ordinals 0..4 follow the codes in the comment, so keep this order.
 */
enum class GreetType {
    // 未指定 1 文本 2 语音 3 相册 4 视频
    UNSPECIFIED,
    TEXT,
    VOICE,
    GALLERY,
    VIDEO,
    ;
}
