/*
 * Abstract holder exposing a possibly null Android context to subclasses and callers.
 */
package com.dalrivex.permission.source

import android.content.Context

abstract class Source {

    abstract val context: Context?
}
