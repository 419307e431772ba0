/*
 * Routes a share-result report to LiveShareFailure on Left and LiveShareResult on Right, which
 * both discard it.
 */
package com.velmerio.matchmaking.yule.watch.model

import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

object LiveShareCallback : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure.FailureCodeMsg, Boolean>) {
        result.either(LiveShareFailure::onFailure, LiveShareResult::onResult)
    }
}
