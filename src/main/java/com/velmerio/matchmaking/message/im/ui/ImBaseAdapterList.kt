/*
 * Empty open base, so gift and backpack page lists share one type.
 */
package com.velmerio.matchmaking.message.im.ui

open class ImBaseAdapterList
