/*
 * One named label, where a null selected differs from false.
 */
package com.velmerio.matchmaking.user.model

data class SelectLabelItemBean(
    val name: String,
    val selected: Boolean?
)
