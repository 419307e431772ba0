/*
 * Wraps QHVCNet's local caching server, turning source video URLs into cached play URLs and
 * keeping gift-level cache files under a size budget. Initialization runs on first use of the
 * object: it starts the server in a videocache directory and schedules a first cleanup five
 * seconds later. Cleanup hops from the main-thread handler to a JobWorker task, which sums
 * gift-level file sizes and removes files in listed order until the excess over giftCacheLimitMb
 * is covered. getPlayUrl counts above-Normal requests and reschedules cleanup after every
 * clearThreshold of them.
 */
package com.velmerio.matchmaking.video

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.qihoo.videocloud.api.QHVCNet
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.JobWorker
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.ToastUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import net.renrira.videocloud.LocalServer

object QHVCPlayerCache {
    private var cacheSize = 500
    /**
     * Budget for gift-level files in megabytes; trimGiftCache converts it to bytes, so 100 MB
     * becomes 104,857,600.
     */
    private var giftCacheLimitMb = 100
    /**
     * Counts above-Normal getPlayUrl calls since the last reset; reaching clearThreshold resets it
     * and reschedules cleanup.
     */
    private var requestCount = 0
    private var clearThreshold = 20
    private var refreshDelaySeconds = 5L
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Compared by ordinal with cache file levels and with getPlayUrl's level: Normal is 0 and Gift
     * is 1.
     */
    enum class CACHE_LEVEL {
        Normal,
        Gift
    }

    init{
        QHVCNet.setLogLevel(2)
        val file = File(FileUtils.getBaseDir(),"videocache")
        file.mkdirs()
        val cache_path = file.absolutePath
        val map = HashMap<String, Any>()
        map.put("qhvc_net_param_cache_size", cacheSize)
        val success = QHVCNet.startLocalServer(
            AppEnv.getContext(),
            cache_path,
            "QHVC_APP_ID_PLACEHOLDER",
            "QHVC_APP_NAME_PLACEHOLDER",
            map
        )
        // A failed start is only logged and toasted; the cache size and the cleanup below are
        // still set up.
        if (!success) {
            Log.e("QHVCNet", "QHVCNet初始化失败！")
            ToastUtils.showShortToast(AppEnv.getContext(), "QHVCNet初始化失败！")
        }
        QHVCNet.setCacheSize(cacheSize)

            scheduleCleanup()
    }

    private fun runCleanup() {
            cleanupAsync()
    }

    private fun cleanupAsync() {
        JobWorker.execute {
            trimGiftCache()
        }
    }

    private fun trimGiftCache() {
        val caches = QHVCNet.getALLCacheFileInfo() ?: return
        // 收集礼物级别的缓存文件
        val giftCaches = ArrayList<LocalServer.FileCacheInfo>()
        for (cacheInfo in caches) {
            if (cacheInfo.level == CACHE_LEVEL.Gift.ordinal) {
                giftCaches.add(cacheInfo)
            }
        }
        var giftSize: Long = 0
        for (cacheInfo in giftCaches) {
            cacheInfo.fileSize.also { giftSize += it }
            LivingLog.logDebug(
                "QHVCPlayerCache",
                "cache level=" + cacheInfo.level + " id=" + cacheInfo.rid + " size=" + cacheInfo.fileSize
            )
        }
        // Example: gift files of 60, 50 and 30 MB total 140 MB, so 40 MB must go.
        val needRemoveGiftSize = giftSize - giftCacheLimitMb * 1024L * 1024L
        LivingLog.logDebug(
            "QHVCPlayerCache",
            "giftSize =$giftSize  needRemoveGiftSize=$needRemoveGiftSize"
        )
        if (needRemoveGiftSize > 0) {
            val removeCache = selectGiftCachesToRemove(caches, needRemoveGiftSize)
            QHVCNet.removeCacheFile(*removeCache.toTypedArray())
        }

    }

    /**
     * Walks gift-level files in the order QHVCNet returned them, not by size or age, and stops
     * once the removed sizes cover the excess. With the 60, 50 and 30 MB example, only the 60 MB
     * file is removed.
     */
    private fun selectGiftCachesToRemove(
        fileCaches: Array<LocalServer.FileCacheInfo>,
        needRemoveGiftSize: Long
    ): ArrayList<LocalServer.FileCacheInfo> {
        var needRemoveGiftSize = needRemoveGiftSize
        val removeCache = ArrayList<LocalServer.FileCacheInfo>()
        val giftCaches = ArrayList<LocalServer.FileCacheInfo>()
        for (cacheInfo in fileCaches) {
            if (cacheInfo.level == CACHE_LEVEL.Gift.ordinal) {
                giftCaches.add(cacheInfo)
            }
        }
        for (cacheInfo in giftCaches) {
            removeCache.add(cacheInfo)
            val fileSize = cacheInfo.fileSize
            needRemoveGiftSize -= fileSize
            LivingLog.logDebug(
                "QHVCPlayerCache",
                "remove cache needRemoveGiftSize=" + needRemoveGiftSize +
                        " level=" + cacheInfo.level + " id=" + cacheInfo.rid + " size=" + fileSize
            )
            if (needRemoveGiftSize <= 0L) {
                break
            }
        }
        return removeCache
    }

    fun scheduleCleanup() {
            // Clearing pending callbacks first makes repeated calls collapse into a single cleanup
            // that runs five seconds after the last call.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({ runCleanup() }, refreshDelaySeconds * 1000L)
    }

    fun getPlayUrl(rid: String, originUrl: String, level: Int): String {
        // The same rid always yields the same id, so repeat plays map to the same cache entry.
        val id = MD5Util.md5(rid)
        val newUrl = QHVCNet.getPlayUrl(id, originUrl, null, 0, null, level)
        LivingLog.logDebug(
            "QHVCPlayerCache",
            ("getPlayUrl level=" + level + " rid=" + rid +
                    " id=" + id + " url=" + originUrl + " new=" + newUrl)
        )
        // Normal-level requests are not counted; only levels above 0 count toward the next
        // cleanup.
        if (level > CACHE_LEVEL.Normal.ordinal) {
            requestCount++
            if (requestCount >= clearThreshold) {
                requestCount = 0
                scheduleCleanup()
            }
        }
        return newUrl
    }



}
