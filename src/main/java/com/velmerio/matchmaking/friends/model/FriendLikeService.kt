/*
 * Owns two separate live data holders, one per operation, that screens observe. The getters return
 * the same instances every time, so all observers of one service share them. Nothing in this class
 * posts to them.
 */
package com.velmerio.matchmaking.friends.model

import androidx.lifecycle.MutableLiveData
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * Results of liking a user as a friend and of cancelling it, for the chat and profile screens.
 */
class FriendLikeService {

    private val likeResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()
    private val cancelResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    fun getLikeResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return likeResult
    }

    fun getCancelResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return cancelResult
    }
}
