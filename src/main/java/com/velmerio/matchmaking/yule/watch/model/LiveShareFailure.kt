package com.velmerio.matchmaking.yule.watch.model

import com.dalrivex.kotlin.Failure

/** Failures of the share-result report are ignored. */
object LiveShareFailure {
    /**
     * Returns Unit so the reference fits the Either callback shape.
     */
    fun onFailure(failure: Failure.FailureCodeMsg) = Unit
}
