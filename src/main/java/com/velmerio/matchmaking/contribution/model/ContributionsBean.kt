/*
 * Maps each guest id to avatar strings and a total, and lookups return null when an id is absent.
 */
package com.velmerio.matchmaking.contribution.model

data class ContributionsBean(
    val users:Map<String, List<String>>,
    val totals:Map<String, Long>
){
    fun getAvatars(uid:String):List<String>? = users[uid]

    fun getTotal(uid:String):Long? = totals[uid]
}
