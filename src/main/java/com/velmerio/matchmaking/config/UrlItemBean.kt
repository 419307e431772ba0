/*
 * One link entry with texts, target url, icon and colors, all nullable.
 */
package com.velmerio.matchmaking.config

data class UrlItemBean(
    val name: String?,
    val en_name: String?,
    val title: String?,
    val subtitle: String?,
    val url: String?,
    val icon: String?,
    val title_color: String?,
    val subtitle_color: String?
)
