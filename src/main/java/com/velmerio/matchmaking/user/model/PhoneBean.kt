/*
 * Phone number data: a required mobile string and an optional region.
 */
package com.velmerio.matchmaking.user.model

data class PhoneBean(
    val mobile: String,
    val region: String?
)
