/*
 * Optionally re-encodes a video so its short side is at most 720 pixels and its bitrate at most
 * 2,048,000 bits per second. compressVideo hands the work to an IO job, and doCompressVideo reads
 * the source metadata and decides whether either limit is exceeded. It then either runs
 * VideoProcessor or skips encoding. The callback gets exactly one non-null argument: (null, file)
 * one second after encoding reports progress 1f, or (original uri, null) on the main thread when
 * compression is skipped or fails.
 */
package com.velmerio.matchmaking.utils

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.velmerio.matchmaking.video.DurationUtil
import com.hw.videoprocessor.VideoProcessor
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.JobWorker
import com.dalrivex.utils.ThreadUtils
import java.io.File

fun compressVideo(uri: Uri, fileName: String, onResult: (contentUri: Uri?, resultFile: File?) -> Unit) {

    // Metadata extraction and encoding block, so they run off the calling thread and compressVideo
    // returns at once.
    JobWorker.submit_IO { doCompressVideo(uri, fileName, onResult) }
}

private fun doCompressVideo(uri: Uri, fileName: String, onResult: (contentUri: Uri?, resultFile: File?) -> Unit) {
    var needCompress = false
    val metadataRetriever = MediaMetadataRetriever()
    var bitrate = 0
    var videoWidth = 0
    var videoHeight = 0
    // A missing metadata key makes the !! throw, and a non-numeric value makes toInt throw; both
    // land in the catch and report failure.
    try {
        metadataRetriever.setDataSource(AppEnv.getContext(), uri)
        // 码率
        bitrate = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!.toInt()
        // 视频宽度
        videoWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
        // 视频高度
        videoHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()
    } catch (e: Exception) {
        LogManager.getInstance().reportException("video_compress", e)
        ThreadUtils.runOnMainThread({
            notifyCompressFailed(onResult, uri)
        })
        return
    }

    val maxShortSide = 720
    // Example: portrait 1080x1920 keeps its aspect as 720x1280, and landscape 1920x1080 becomes
    // 1280x720. A 1280x720 source already has a 720 short side and is left alone, and a square
    // frame takes the else branch.
    if (videoWidth > 0 && videoHeight > 0) {
        // 720P 及以下，不压缩
        if (videoWidth < videoHeight) {
            if (videoWidth > maxShortSide) {
                // 按比例缩放，短边限制为 720
                videoHeight = (videoHeight * maxShortSide * 1.0f / videoWidth).toInt()
                videoWidth = maxShortSide
                needCompress = true
            }
        } else {
            if (videoHeight > maxShortSide) {
                videoWidth = (videoWidth * maxShortSide * 1.0f / videoHeight).toInt()
                videoHeight = maxShortSide
                needCompress = true
            }
        }
    }

    // 码率过大，压缩码率
    if (bitrate > 2 * 1024 * 1000) {
        // The cap is 2 * 1024 * 1000 = 2,048,000; a source under it whose short side exceeds 720
        // is resized but keeps its own bitrate.
        needCompress = true
        bitrate = 2 * 1024 * 1000
    }
    if (needCompress) {


        DurationUtil.markStart()

        // Prefixing the current time keeps repeated compressions of the same fileName from writing
        // to the same path.
        val resultPath = FileUtils.getTempDir() + System.currentTimeMillis() + "_" + fileName
        try {

            // The outWidth and outHeight values are the scaled ones, or the source size when only
            // the bitrate triggered compression.
            VideoProcessor.processor(AppEnv.getContext())
                    .input(uri)
                    .output(resultPath)
                    .outWidth(videoWidth)
                    .outHeight(videoHeight)
                    .bitrate(bitrate)
                    .progressListener { progress ->
                        if (progress == 1f) {
                            DurationUtil.logElapsed("compress")
                            // 压缩完成，延迟 1 秒回调结果文件
                            ThreadUtils.postDelayed({

                                notifyCompressSuccess(onResult, resultPath)

                            }, 1000)
                        }
                    }
                    .process()
        } catch (e: Exception) {
            LogManager.getInstance().reportException("video_compress", e)
            // On failure, the caller still gets a result: the original uri, delivered through
            // ThreadUtils.runOnMainThread.
            ThreadUtils.runOnMainThread({

                notifyCompressFailed(onResult, uri)
            })
        }
    } else {
        ThreadUtils.runOnMainThread({
            // 无需压缩，回调原始视频 uri
            notifyCompressSkipped(onResult, uri)
        })
    }
}

private fun notifyCompressSuccess(listener: (contentUri: Uri?, resultFile: File?) -> Unit, resultPath: String) {
    // The null uri tells the caller to use the compressed file rather than the source.
    listener.invoke(null, File(resultPath))
}

private fun notifyCompressFailed(listener: (contentUri: Uri?, resultFile: File?) -> Unit, uri: Uri) {
    // 压缩失败，回调原始视频 uri
    listener.invoke(uri, null)
}

private fun notifyCompressSkipped(listener: (contentUri: Uri?, resultFile: File?) -> Unit, uri: Uri) {
    // 无需压缩，回调原始视频 uri
    listener.invoke(uri, null)
}
