/*
 * No-op functions, one returning Unit and one returning a null Unit?.
 */
package com.dalrivex.kotlin

fun doNothing() {}
fun doNothingNull(): Unit? = null
