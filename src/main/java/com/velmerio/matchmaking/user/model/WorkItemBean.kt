/*
 * Pairs one category name with the list of its subcategory names.
 */
package com.velmerio.matchmaking.user.model

data class WorkItemBean(
    val cate: String,
    val sub: List<String>
)
