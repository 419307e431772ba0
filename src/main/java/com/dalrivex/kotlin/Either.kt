/*
 * Either holds one of two values. By the conventions used here, Left is a Failure and Right is a
 * result. map and flatMap transform only Right values and pass Left through. doubleUseCase runs
 * two use cases and reports once both have answered.
 */
package com.dalrivex.kotlin

sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    data class Right<out R>(val b: R) : Either<Nothing, R>()

    val isRight get() = this is Right<R>
    val isLeft  get() = this is Left<L>

    fun <L> left(a: L) = Left(a)

    fun <R> right(b: R) = Right(b)


    /**
     * Applies fnL to a Left or fnR to a Right and returns that function's result typed as Any.
     */
    fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }
}

/**
 * Composes left to right, so g.c(f)(x) equals f(g(x)).
 */
fun <A,B,C>((A)->B).c(f : (B)->C):(A)->C =
    { a ->  f(this(a)) }

/**
 * Wraps fn's result in Right through composition and delegates to flatMap, so a Left comes back
 * with the same value.
 */
fun <T,L,R> Either<L,R>.map(fn:(R)->T):Either<L,T>    =
        this.flatMap(fn.c { b -> Either.Right(b) } )


fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
        when (this) {
            is Either.Left -> Either.Left(this.a)
            is Either.Right -> fn(this.b)
        }

fun <P1, R1, P2, R2> doubleUseCase(
    params_1: P1,
    case1: UseCase<out R1, P1>,
    params_2: P2,
    case2: UseCase<out R2, P2>,
    onResult: (Either<Failure, R1>, Either<Failure, R2>) -> Unit) {
    // Each callback stores its result and calls onResult only once both slots are set. It
    // therefore fires from whichever use case answers last.
    var resultFirst : Either<Failure, R1>? = null
    var resultEnd   : Either<Failure, R2>? = null
    case1.run(params_1) { result ->
        resultFirst = result
        val left = resultFirst ?: return@run
        if (resultEnd != null) onResult(left, resultEnd!!)
    }
    case2.run(params_2) { result ->
        resultEnd = result
        val left = resultFirst ?: return@run
        if (resultEnd != null) onResult(left, resultEnd!!)
    }
}
