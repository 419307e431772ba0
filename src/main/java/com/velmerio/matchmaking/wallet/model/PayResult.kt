/*
 * Reads the three result strings out of a payment's raw map once, at construction, and exposes
 * them read-only.
 */
package com.velmerio.matchmaking.wallet.model

/**
 * The result map an Alipay payment returns: resultStatus ("9000" paid, "8000" pending,
 * "6001" cancelled, other failed), result and memo.
 */
class PayResult(rawResult: Map<String?, String?>?) {

    /**
     * A null map or an absent key gives an empty string, so these getters never return null.
     */
    private val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    private val result: String = rawResult?.get("result") ?: ""
    private val memo: String = rawResult?.get("memo") ?: ""

    fun getResultStatus(): String = resultStatus

    fun getResult(): String = result

    fun getMemo(): String = memo

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
