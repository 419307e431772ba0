/*
 * Wraps one GiftDownloadFile as an HTTP request whose download list holds exactly that file.
 */
package com.velmerio.matchmaking.gift.request

import com.zenredex.lib.net.file.DownloadFile
import com.zenredex.lib.net.request.HttpRequest

class GiftDownloadRequest(private var downloadFile: GiftDownloadFile) : HttpRequest() {
    /** 需要下载的文件集合 */
    override fun getDownloadFiles(): List<DownloadFile> {
        // A new one-item list is built on each call.
        return ArrayList<DownloadFile>().apply {
            add(downloadFile)
        }
    }
}
