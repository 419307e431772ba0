/*
 * Base for hardware probes: subclasses use the shared context and report through isDenied.
 */
package com.dalrivex.permission.simulate

import android.content.Context

import java.io.IOException

abstract class SimulateInterface(protected val context: Context) {
    @Throws(IOException::class)
    abstract fun isDenied(): Boolean
}
