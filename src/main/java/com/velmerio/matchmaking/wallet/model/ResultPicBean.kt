/*
 * Holds two nullable picture strings, tap_pic_six and tap_pic_thirty, as one immutable value.
 */
package com.velmerio.matchmaking.wallet.model

data class ResultPicBean(val tap_pic_six: String?, val tap_pic_thirty: String?)
