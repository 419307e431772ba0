/*
 * A single process-wide instance maps names to MutableLiveData, creating each one on first
 * request, so every caller using a name shares one object.
 */
package com.velmerio.matchmaking.base

import androidx.lifecycle.MutableLiveData

/**
 * App-wide named channels of LiveData: what one screen posts on a channel, every observer of that
 * channel receives.
 */
class LiveDataBus private constructor() {

    private val channels = HashMap<String, MutableLiveData<Any>>()

    /**
     * Synchronized because HashMap is not thread-safe and getOrPut must not create two LiveData
     * objects for one name.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getChannel(name: String, type: Class<T>): MutableLiveData<T> {
        // The type argument only drives an unchecked cast. Two callers asking for one name with
        // different classes get the same object, and a value of the wrong type fails only where an
        // observer uses it.
        return channels.getOrPut(name) { MutableLiveData<Any>() } as MutableLiveData<T>
    }

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun getInstance(): LiveDataBus = instance
    }
}
