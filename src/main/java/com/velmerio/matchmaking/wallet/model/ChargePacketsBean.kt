/*
 * Wraps a list of ChargePacketBean entries as one object.
 */
package com.velmerio.matchmaking.wallet.model

data class ChargePacketsBean(val list: List<ChargePacketBean>)
