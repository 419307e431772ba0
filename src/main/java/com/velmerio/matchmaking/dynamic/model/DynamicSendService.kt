/*
 * Publishes image and video posts and fetches STS tokens over HTTP, and reports each outcome to a
 * caller callback as an Either. Each public method builds a parameter map, wraps it in a request
 * object and drives a fresh engine from HttpEngineFactory: request first, then callback, then get
 * or post. The callback passes the response to a companion handler, which turns the IResponse into
 * a Right on success or a Left via toFailureCodeMsg. Nothing is kept between calls except the
 * token that is saved in STSTokenManager.
 */
package com.velmerio.matchmaking.dynamic.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.dynamic.request.DynamicSendRequest
import com.velmerio.matchmaking.dynamic.request.DynamicVideoSendRequest
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.live.model.VideoFeedBean
import com.velmerio.matchmaking.setting.model.VideoElementBean
import com.velmerio.matchmaking.upload.GetSTSTokenRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.STSTokenBean
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.utils.LivingLog

class DynamicSendService {
    companion object {
        private const val TAG = "DynamicSendService"

        /**
         * Success here depends only on the payload type, not on the response code. An STSTokenBean
         * is saved in STSTokenManager before onResult runs, so code that reads the manager inside
         * the callback already sees the new token. Any other payload becomes a Left.
         */
        private fun handleSTSTokenResponse(
            onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit, @Suppress(
                "UNUSED_PARAMETER"
            ) httpRequest: IRequest?, httpData: IResponse
        ) {
            LivingLog.logDebug(TAG, "---getSTSToken---httpData:" + httpData.data)
            if (httpData.data is STSTokenBean) {
                val tokenBean = httpData.data as STSTokenBean
                STSTokenManager.save(tokenBean)
                onResult(Either.Right(tokenBean))
            } else {
                onResult(Either.Left(httpData.toFailureCodeMsg()))
            }

        }

        private fun handleSendImageDynamicResponse(
            onResult: (Either<Failure.FailureCodeMsg, DynamicPublishResult>) -> Unit,
            @Suppress("UNUSED_PARAMETER") httpRequest: IRequest?, httpData: IResponse
        ) {
            LivingLog.logDebug(TAG, "---sendImageDynamic---httpData:" + httpData.data)
            // Only code 200 counts as success. A 200 whose data is not an ImageFeedBean still
            // yields a Right with success true and no imageFeed.
            if (httpData.code == 200) {
                val result = DynamicPublishResult()
                result.success = true
                if (httpData.data is ImageFeedBean) {
                    // The object placed in result is changed in place, so the caller receives it
                    // with favored false and favors 0.
                    result.imageFeed = (httpData.data as ImageFeedBean)
                    (httpData.data as ImageFeedBean).image_post.favored = false
                    (httpData.data as ImageFeedBean).image_post.favors = 0
                }
                onResult(Either.Right(result))
            } else {
                onResult(Either.Left(httpData.toFailureCodeMsg()))
            }

        }

        private fun handleSendVideoDynamicResponse(
            onResult: (Either<Failure.FailureCodeMsg, DynamicPublishResult>) -> Unit,
            @Suppress("UNUSED_PARAMETER") httpRequest: IRequest?, httpData: IResponse
        ) {
            LivingLog.logDebug(TAG, "---sendVideoDynamic---httpData:" + httpData.data)
            // This works like the image handler. Code 200 gives a Right even when data is not a
            // VideoFeedBean, and in that case videoFeed stays unset.
            if (httpData.code == 200) {
                val result = DynamicPublishResult()
                result.success = true
                if (httpData.data is VideoFeedBean) {
                    // The stored feed's video is reset in place to liked false and likes 0 before
                    // onResult runs.
                    result.videoFeed = (httpData.data as VideoFeedBean)
                    (httpData.data as VideoFeedBean).video.liked = false
                    (httpData.data as VideoFeedBean).video.likes = 0
                }
                onResult(Either.Right(result))
            } else {
                onResult(Either.Left(httpData.toFailureCodeMsg()))
            }

        }
    }

    /**
     * The numeric type is sent as its decimal string in a GET request; for example, 3 becomes "3".
     */
    fun getSTSToken(type: Int, onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit) {
        LivingLog.logDebug(TAG, "---getSTSTokenWithCallback---type:" + type)
        val params: HashMap<String, String> = HashMap()
        params["type"] = type.toString()
        val httpRequest = GetSTSTokenRequest(params)

        // Each call uses a new engine. The callback is attached before get(), so a handler is in
        // place when the response is delivered.
        HttpEngineFactory.create().let { engine ->
            engine.setRequest(httpRequest)
            engine.setCallback { httpRequest, httpData ->
                handleSTSTokenResponse(
                    onResult,
                    httpRequest,
                    httpData
                )
            }
            engine.get()
        }
    }

    fun sendImageDynamic(
        images: List<ImageElementBean>,
        content: String?,
        topic: String?,
        report_info: ReportInfoBean?,
        onResult: (Either<Failure.FailureCodeMsg, DynamicPublishResult>) -> Unit
    ) {
        // Null optional arguments are left out of the map rather than stored as null. With topic
        // "a" and both content and report_info null, only images and topic are sent.
        val params: HashMap<String, Any> = HashMap()
        params["images"] = images
        topic?.let { params["topic"] = it }
        content?.let { params["content"] = it }
        report_info?.let { params["report_info"] = it }
        val httpRequest = DynamicSendRequest(params)

        HttpEngineFactory.create().let { engine ->
            engine.setRequest(httpRequest)
            engine.setCallback { httpRequest, httpData ->
                handleSendImageDynamicResponse(
                    onResult,
                    httpRequest,
                    httpData
                )
            }
            engine.post()
        }
    }

    fun sendVideoDynamic(
        video: VideoElementBean,
        content: String?,
        topic: String?,
        report_info: ReportInfoBean?,
        onResult: (Either<Failure.FailureCodeMsg, DynamicPublishResult>) -> Unit
    ) {
        // The map has the same shape as for the image post, with the video element under "video"
        // instead of "images", and it is sent as a POST.
        val params: HashMap<String, Any> = HashMap()
        params["video"] = video
        topic?.let { params["topic"] = it }
        content?.let { params["content"] = it }
        report_info?.let { params["report_info"] = it }
        val httpRequest = DynamicVideoSendRequest(params)

        HttpEngineFactory.create().let { engine ->
            engine.setRequest(httpRequest)
            engine.setCallback { httpRequest, httpData ->
                handleSendVideoDynamicResponse(
                    onResult,
                    httpRequest,
                    httpData
                )
            }
            engine.post()
        }
    }
}
