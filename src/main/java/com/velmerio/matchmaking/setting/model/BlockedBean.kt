/*
 * One blocked-list page: its entries, the next cursor, and whether more exist.
 */
package com.velmerio.matchmaking.setting.model

data class BlockedBean (
    val more: Boolean, val next: String,val list:List<BlockedUserInfoBean>?
)
