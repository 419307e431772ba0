/*
 * A stateless singleton that drops the failure, so nothing is shown or changed.
 */
package com.velmerio.matchmaking.user

import com.dalrivex.kotlin.Failure

internal object IgnoreBlockStateFailure : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(it: Failure.FailureCodeMsg) {
        // do nothing
    }
}
