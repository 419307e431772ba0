package com.velmerio.matchmaking.gift.request

import com.velmerio.matchmaking.gift.model.GiftResBean
import com.zenredex.lib.net.file.DownloadFile

/**
 * @param url 文件地址
 * @param tempPath 文件缓存的临时路径
 * @param path 文件目标存储路径
 */
class GiftDownloadFile(
    url: String,
    tempPath: String,
    path: String,
    giftResBean: GiftResBean,
) : DownloadFile(url, tempPath) {
    /**
     * A copy of url is kept under a separate name, while the others stay public for the download
     * callback.
     */
    private val url2 = url
    val tempPath = tempPath
    val path = path
    val giftResBean = giftResBean
}
