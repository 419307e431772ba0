/*
 * Callbacks for audio recording start and for its result path and duration.
 */
package com.velmerio.matchmaking.message2

interface IMAudioRecordListener {
    fun onRecordStart()
    fun onRecordFinish(path: String, duration: Int)
}
