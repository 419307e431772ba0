/*
 * Holds a point's uid and name as plain data, both nullable.
 */
package com.velmerio.matchmaking.message.msgbean

data class BarragePointBean(
    val point_uid:String?,
    val point_name:String?
)
