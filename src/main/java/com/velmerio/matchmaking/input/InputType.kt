/*
 * Lists four input panel kinds; no behaviour is attached to them here.
 */
package com.velmerio.matchmaking.input

enum class InputType {
    TYPE_SYSTEM,
    TYPE_FACE,
    TYPE_QUICK, //快捷发消息
    TYPE_GIFT //礼物面板
}
