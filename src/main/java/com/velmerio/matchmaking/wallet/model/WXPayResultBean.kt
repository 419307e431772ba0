/*
 * Payment result with code and msg fixed at construction, a prepayId set later, and a bracketed
 * toString.
 */
package com.velmerio.matchmaking.wallet.model

class WXPayResultBean(val code: Int?, val msg: String?){
    var prepayId: String? = null
    /**
     * Absent values print as the text null, e.g. [code:0, msg:null, prepayId:null].
     */
    override fun toString(): String {
        return "[code:${code}, msg:${msg}, prepayId:${prepayId}]"
    }
}
