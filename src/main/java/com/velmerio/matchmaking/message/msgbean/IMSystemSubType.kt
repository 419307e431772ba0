package com.velmerio.matchmaking.message.msgbean

/**
 * UNSPECIFIED is the general case; the others add rich text and pictures.
 */
enum class IMSystemSubType {
    UNSPECIFIED,//通用
    RICH_TEXT,//富文本
    TEXT_MINI_PIC,//富文本+小图片
    TEXT_PIC//富文本+图片
}
