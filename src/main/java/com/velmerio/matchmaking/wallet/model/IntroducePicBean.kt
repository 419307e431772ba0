/*
 * Holds two nullable picture strings, either of which may be absent.
 */
package com.velmerio.matchmaking.wallet.model

data class IntroducePicBean(val tap_pic_six: String?, val tap_pic_thirty: String?)
