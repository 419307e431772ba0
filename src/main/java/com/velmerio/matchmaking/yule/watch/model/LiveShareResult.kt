package com.velmerio.matchmaking.yule.watch.model

/** The share-result report's success value is ignored. */
object LiveShareResult {
    /**
     * Returns Unit so the reference fits the Either callback shape.
     */
    fun onResult(value: Boolean) = Unit
}
