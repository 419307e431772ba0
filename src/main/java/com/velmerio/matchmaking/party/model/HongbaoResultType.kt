/*
 * Used only by ordinal (NORMAL_ITEM 0, TOP_USER 1, MY_RESULT 2, HAD_GOT 3), so adding or
 * reordering entries shifts every stored view type.
 */
package com.velmerio.matchmaking.party.model

/**
 * Row kinds of the red packet result list; the ordinal is the adapter's view type, and a parsed
 * claim row keeps the default 0.
 */
enum class HongbaoResultType {
    NORMAL_ITEM,
    TOP_USER,
    MY_RESULT,
    HAD_GOT,
}
