/*
 * Closed set of error kinds carried on the Left side of Either. Several kinds override toString to
 * put a kind name before their message.
 */
package com.dalrivex.kotlin

sealed class Failure {
    class NetworkConnection : Failure()
    class IOFailure(val msg: String) : Failure() {
        override fun toString(): String {
            return "IOFailure :" + msg
        }
    }

    class JsonParseError(val msg:String) :Failure() {
        override fun toString(): String {
            return "JsonParseError:"+msg
        }
    }

    class ServerError : Failure(){
        override fun toString(): String {
            return "ServerError"
        }
    }
    class FailureCodeMsg(val code: Int, val message: String?) : Failure()

    /**
     * A single shared instance, so it can be matched by identity.
     */
    object NoNetWorkFailure : Failure()
    /** * Extend this class for feature specific failures.*/
    abstract class FeatureFailure : Failure(){

    }
    /**
     * Collects the failures held by the Left arguments, in argument order; Right arguments are
     * skipped, so all-Right input yields an empty list.
     */
    class ComposeFailure(vararg eithers: Either<Failure, Any>) : Failure() {
        val failureList: List<Failure>

        init {
            failureList = ArrayList<Failure>().apply {
                eithers.asSequence().filterIsInstance<Either.Left<Failure>>().forEach { add(it.a) }
            }
        }
    }
    class MsgFailure(val msg: String?) : Failure()
}
