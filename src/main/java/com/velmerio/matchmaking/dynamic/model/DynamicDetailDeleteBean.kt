/*
 * Data holder wrapping one relateId string; equality compares only that id.
 */
package com.velmerio.matchmaking.dynamic.model

data class DynamicDetailDeleteBean(
    val relateId: String
)
