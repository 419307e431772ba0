/*
 * Describes a page by uid and names, plus its list of link items.
 */
package com.velmerio.matchmaking.config

data class PageInfoBean(
    val uid: String?,
    val name: String?,
    val en_name: String?,
    val url_list: List<UrlItemBean>?
)
