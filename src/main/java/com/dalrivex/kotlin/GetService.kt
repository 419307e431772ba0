/*
 * Callback-style service whose run receives parameters and delivers either a Failure or a result
 * to onResult.
 */
package com.dalrivex.kotlin

interface GetService<P, E> {
    fun run(params: P, onResult: (Either<Failure, E>) -> Unit)
}
