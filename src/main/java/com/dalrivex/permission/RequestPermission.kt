/*
 * Picks the request implementation by API level and wraps the context in a ContextSource for
 * either one.
 */
package com.dalrivex.permission

import android.content.Context
import android.os.Build
import com.dalrivex.permission.request.LRequest
import com.dalrivex.permission.request.Request
import com.dalrivex.permission.request.RequestInterface
import com.dalrivex.permission.source.ContextSource

/**
 * Entry point: a prompting Request where runtime permissions exist (API 23+), else an LRequest
 * that only reports the install-time grants.
 */
class RequestPermission {

    fun with(context: Context?): RequestInterface {
        val source = ContextSource(context)
        // The level is checked on every call and nothing is cached, so each call builds a new
        // source and a new request.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Request(source) else LRequest(source)
    }
}
