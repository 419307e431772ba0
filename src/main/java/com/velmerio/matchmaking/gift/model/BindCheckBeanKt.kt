/*
 * Top-level constants 1 and 2, seen from Java as BindCheckBeanKt members.
 */
@file:JvmName("BindCheckBeanKt")

package com.velmerio.matchmaking.gift.model

val ONE = 1
val TWO = 2
