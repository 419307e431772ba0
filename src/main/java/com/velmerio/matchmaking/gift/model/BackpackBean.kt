/*
 * Backpack result holder: a nullable item list plus an optional failure code.
 */
package com.velmerio.matchmaking.gift.model

data class BackpackBean (
        val items: List<BackpackItemBean>?,

        val failureCode:Int?
)
