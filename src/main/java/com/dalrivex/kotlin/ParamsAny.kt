/*
 * Base for request parameters whose map accepts values of any type, filled by subclasses during
 * construction.
 */
package com.dalrivex.kotlin

open class ParamsAny {

    val map = HashMap<String, Any>()
}
