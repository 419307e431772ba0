/*
 * Wraps the nullable guest list returned by the link-contributions request.
 */
package com.velmerio.matchmaking.contribution.model

data class LinkRankBean(
    val guests:List<LinkRankItemBean>?
)
