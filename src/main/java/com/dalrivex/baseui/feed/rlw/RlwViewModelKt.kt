/*
 * Turns an Either result into a single post. extractList and hasMore run only on success, and a
 * failure keeps its page type so the fragment can route it.
 */
package com.dalrivex.baseui.feed.rlw

import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * Publishes a page result: a failure goes to failureLiveData with the page type; a success goes
 * to pageLiveData as the list extractList builds from it, flagged with what hasMore says.
 */
fun <T, R> RlwViewModel<T>.postEitherResult(
    either: Either<Failure, R>,
    type: PageListType,
    extractList: (R) -> List<T>,
    hasMore: (R) -> Boolean
) {
    // postValue hands the value to the main thread, so this can run on a worker thread; if two
    // results post before that thread runs, observers see only the later one.
    when (either) {
        is Either.Left -> failureLiveData.postValue(PageFailure(type, either.a))
        is Either.Right -> pageLiveData.postValue(PageList(extractList(either.b), hasMore(either.b), type))
    }
}
