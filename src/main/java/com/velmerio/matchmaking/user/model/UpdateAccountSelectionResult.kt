/*
 * Pairs a map of updated parameters with the update's failure-or-user-detail outcome.
 */
package com.velmerio.matchmaking.user.model

import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

data class UpdateAccountSelectionResult(
    val params: Map<String, Any>,
    val either: Either<Failure, UserDetailBean>
)
