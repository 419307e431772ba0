/*
 * Runs a Runnable on the main thread after a delay through one Handler bound to the main looper;
 * the class itself cannot be instantiated.
 */
package com.dalrivex.permission.util

import android.os.Handler
import android.os.Looper

class ThreadWorker private constructor() {

    companion object{

        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        fun postDelayed2(r: Runnable, delayMillis: Long) {
              mainHandler.postDelayed(r, delayMillis)
        }

    }


}
