/*
 * Immutable value of three non-null strings: uri, sub_uri and name.
 */
package com.velmerio.matchmaking.party.model

data class BiaoqingItemBean (
    val uri: String,
    val sub_uri: String,
    val name: String
)
