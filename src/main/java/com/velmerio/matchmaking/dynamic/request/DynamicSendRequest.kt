/*
 * Sets up the image post submission call. The URL has no query string. processUrl ignores the
 * string it receives and returns the Gson JSON of params instead. parseResponse returns an
 * ImageFeedBean only when the reply's type field equals the image feed type, and returns null for
 * any other type or any parse failure.
 */
package com.velmerio.matchmaking.dynamic.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.user.UserManager
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.manager.LogManager
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils
import org.json.JSONObject

class DynamicSendRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    /**
     * build target api url
     * @return url in format: api_host?xx=xxx&xx=xxx
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
                .authority(HttpConstants.apiHost)
                .path("/v1/api/posts/images")
        return builder
    }

    /**
     *  encode params into json format; the given string is ignored
     */
    override fun processUrl(paramsJson: String?): String {
        // Gson serializes params as given, so the Any? values decide the shape of the JSON body.
        return Gson().toJson(params)
    }

    /**
     * parse json string to Bean
     */
    override fun parseResponse(dataStr: String?): ImageFeedBean? {
        try {
            val jsonObject = JSONObject(dataStr)
            // optInt reads a missing or non-numeric type as 0 instead of throwing.
            val type = jsonObject.optInt("type")
            if (type == FeedType.FEED_TYPE_IMAGE.value) {
                val feedBean = JSONUtils.parseJson(ImageFeedBean::class.java, dataStr)
                feedBean?.also {
                    // Replaces the parsed poster with the one UserManager.createSelfPoster()
                    // builds. When image_post is null, nothing is set and the bean is still
                    // returned.
                    it.image_post?.poster = UserManager.createSelfPoster()
                }
                return feedBean
            } else {
                return null
            }
        } catch (e: Exception) {
            // Any exception, such as a malformed body, is printed, reported to LogManager under
            // the dynamic tag and turned into a null result.
            e.printStackTrace()
            LogManager.getInstance().report("dynamic", "send response parse error:" + e)
            return null
        }

    }
}
