/*
 * Pairs one updated key and value with the update's failure-or-user-detail outcome.
 */
package com.velmerio.matchmaking.user.model

import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

data class UpdateAccountResult(
    val key: String,
    val value: Any,
    val either: Either<Failure, UserDetailBean>
)
