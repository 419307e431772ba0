/*
 * checkFirstCharge calls onResult with false immediately, on the caller's thread.
 */
package com.velmerio.matchmaking.wallet.model

class FirstChargeCheckService {
    fun checkFirstCharge(onResult: (Boolean) -> Unit) {
        onResult(false)
    }

    fun reset() {
    }
}
