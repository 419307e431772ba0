/*
 * Five non-null strings describing one face ID session, named in snake_case.
 */
package com.velmerio.matchmaking.user.model

data class TencentFaceIDBean(
    val nonce: String,
    val order_id: String,
    val face_id: String,
    val sign: String,
    val version: String
)
