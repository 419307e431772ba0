/*
 * Pairs an action type number with its display title.
 */
package com.velmerio.matchmaking.base

data class WDActionBean(val type: Int, val title: String)
