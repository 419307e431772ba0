/*
 * Holds a mutable upload outcome, whether a result arrived and its URL, which clear() resets.
 */
package com.velmerio.matchmaking.setting.model

data class VideoUploadData(
    var hasResult: Boolean = false,
    var url: String? = null
){
    fun clear() {
        hasResult = false
        url = null
    }
}
