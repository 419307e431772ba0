/*
 * A banner entry with an image plus optional text and schema.
 */
package com.velmerio.matchmaking.wallet.model

data class ChargeBannerItemBean(val image: String, val text: String?, val schema: String?)
