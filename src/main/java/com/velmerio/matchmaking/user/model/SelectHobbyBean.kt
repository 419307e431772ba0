/*
 * Groups selectable hobby labels into six categories; any category list may be null, which differs
 * from empty.
 */
package com.velmerio.matchmaking.user.model

data class SelectHobbyBean(
    val sport: List<SelectLabelItemBean>?,
    val music: List<SelectLabelItemBean>?,
    val movie: List<SelectLabelItemBean>?,
    val book: List<SelectLabelItemBean>?,
    val food: List<SelectLabelItemBean>?,
    val travel: List<SelectLabelItemBean>?
)
