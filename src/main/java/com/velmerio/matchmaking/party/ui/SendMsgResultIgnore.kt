/*
 * Boolean callback that receives a send result and ignores it in every case.
 */
package com.velmerio.matchmaking.party.ui

object SendMsgResultIgnore : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = onSendResult(granted)

    fun onSendResult(granted: Boolean) {}
}
