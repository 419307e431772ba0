/*
 * Backpack item kinds, each given its own bit: 1, 2 and 4.
 */
package com.velmerio.matchmaking.gift.model

enum class BackpackItemType(val value: Int) {
    BACKPACK_ITEM_FREE_GIFT(1),         //免费的礼物
    BACKPACK_ITEM_USER_CONSUME(1 shl 1),   //可以自己赠送的消耗品
    BACKPACK_ITEM_SYSTEM_CONSUME(1 shl 2)  //其他系统物品

}
