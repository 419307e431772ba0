/*
 * Holds the details of one report, all optional except the reason type.
 */
package com.velmerio.matchmaking.user.model

class ViolationBean(
        val type: Int,
        val uid: String?,
        val target_id: String?,
        val relate_id: String?,
        val content: String?
)
