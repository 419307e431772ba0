/*
 * Immutable record pairing a related id with a count and a praised flag.
 */
package com.velmerio.matchmaking.dynamic.model

data class DynamicPraiseChangeBean(

    val relateId: String,

    val num: Long,

    val praised: Boolean
)
