/*
 * Base for request parameters, holding a mutable string-to-string map that subclasses fill during
 * construction.
 */
package com.dalrivex.kotlin

open class Params {

    val map = HashMap<String, String>()
}
