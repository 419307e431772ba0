/*
 * Callback pair through which LogUploadManager reports a log upload's final outcome.
 */
package com.velmerio.matchmaking.upload

interface UploadLogListener {

    fun onUploadSuccess()

    fun onError(msg: String?)

}
