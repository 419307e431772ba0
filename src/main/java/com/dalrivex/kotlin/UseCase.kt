package com.dalrivex.kotlin

/** * Class represents a particular use case of the Application. * @param Type the type of data to return from the use case. * @param Params the type of parameters the use case response to. */
abstract class UseCase<Type, in Params> {
    /** * Represents a function to be run in the use case. */
    abstract fun run(params: Params, onResult: (Either<Failure, Type>) -> Unit)

    /** * Represents a default params to run the use case. */
    class None
}
