/*
 * Holds one guest's id, contribution total and avatars, and any field may be null.
 */
package com.velmerio.matchmaking.contribution.model

data class LinkRankItemBean(
    val guest_id:String?,
    val total:Long?,
    val avatars:List<String>?
)
