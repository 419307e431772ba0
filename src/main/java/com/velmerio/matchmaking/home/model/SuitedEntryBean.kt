/*
 * Response shape with a nullable accounts list and a nullable total, so both can be absent.
 */
package com.velmerio.matchmaking.home.model

data class SuitedEntryBean(
    val accounts: List<SuitedUserBean>?,
    val total: Int?
)
