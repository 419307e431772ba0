/*
 * Adapts RecommendService to the UseCase base class, passing the page params and the callback
 * straight through with no extra logic.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.live.model.FeedsBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.kotlin.PageParams
import com.dalrivex.kotlin.UseCase

class RecommendUseCase(private val recommendService: RecommendService) :
    UseCase<FeedsBean, PageParams>() {

    override fun run(params: PageParams, onResult: (Either<Failure, FeedsBean>) -> Unit) {
        recommendService.run(params, onResult)
    }
}
