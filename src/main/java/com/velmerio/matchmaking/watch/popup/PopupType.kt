/*
 * Kinds of viewer bubbles; PopupBean.type stores the ordinal, so order matters.
 */
package com.velmerio.matchmaking.watch.popup

enum class PopupType {
    TYPE_GIFT,//礼物提示
    TYPE_LINK//连线提示
}
