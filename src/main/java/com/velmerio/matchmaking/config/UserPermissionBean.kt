/*
 * Holds the user permission result; its single flag is nullable.
 */
package com.velmerio.matchmaking.config

data class UserPermissionBean(
    val jiaoyou_live: Boolean?
)
