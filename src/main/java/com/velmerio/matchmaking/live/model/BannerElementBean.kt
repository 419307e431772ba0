/*
 * Holds one banner item: its image plus an optional title, schema and description.
 */
package com.velmerio.matchmaking.live.model

data class BannerElementBean(val title: String?, val image: String, val schema: String?, val description: String?)
