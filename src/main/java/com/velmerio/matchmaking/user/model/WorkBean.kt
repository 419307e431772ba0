/*
 * Holds a list of work entries, each a category with its subcategories.
 */
package com.velmerio.matchmaking.user.model

data class WorkBean(
    val work: List<WorkItemBean>
)
