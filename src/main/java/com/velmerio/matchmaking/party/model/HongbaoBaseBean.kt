/*
 * Every red packet result row carries an Int view type that starts as NORMAL_ITEM's ordinal, and
 * each row subclass overwrites it in its own init.
 */
package com.velmerio.matchmaking.party.model

/**
 * Base of the red packet result rows; type holds a HongbaoResultType ordinal.
 */
open class HongbaoBaseBean {
    private var itemType = HongbaoResultType.NORMAL_ITEM.ordinal

    val type: Int
        get() = itemType

    fun setType(type: Int) {
        itemType = type
    }
}
