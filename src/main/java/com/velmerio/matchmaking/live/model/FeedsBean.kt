/*
 * Turns feed JSON into typed FeedBean subclasses. parseFeed reads one item. parseFeeds reads a
 * page with its more flag, next cursor and list, and FeedsBean carries that page. Both read the
 * item's integer type, compare it with FeedType values, and pass the same JSON text to
 * JSONUtils.parseJson with the matching bean class. Unmatched types, invalid mini banners and
 * exceptions give null instead of throwing.
 */
package com.velmerio.matchmaking.live.model

import android.text.TextUtils
import com.dalrivex.utils.JSONUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * One page of feed results. parseFeeds leaves list null when the response has no list or an empty
 * one; otherwise list holds only the items that parsed.
 */
class FeedsBean(
    val more: Boolean,
    val next: String,
    var list: MutableList<FeedBean>?
)

/**
 * Parses a single feed item. It returns null for null or empty input, for a type with no branch
 * below, for a mini banner failing isValid, and for any exception. A missing type is read by
 * optInt as 0, which has no branch here.
 */
fun parseFeed(json: String?):FeedBean?{
    if (!TextUtils.isEmpty(json)) {
        try {
            return JSONObject(json).run {
                val type = optInt("type")

                if(type == FeedType.FEED_TYPE_LIVE.value){
                    JSONUtils.parseJson(LiveFeedBean::class.java, toString())
                } else if(type == FeedType.FEED_TYPE_MULTI_LIVE.value){
                    JSONUtils.parseJson(MultiLiveFeedBean::class.java, toString())
                } else if(type == FeedType.FEED_TYPE_YULE.value){
                    JSONUtils.parseJson(YuleFeedBean::class.java, toString())
                } else if(type == FeedType.FEED_TYPE_BANNER.value){
                    JSONUtils.parseJson(BannerFeedBean::class.java, toString())
                } else if(type == FeedType.FEED_TYPE_USER.value){
                    JSONUtils.parseJson(UserFeedBean::class.java, toString())
                } else if(type == FeedType.FEED_TYPE_IMAGE.value){
                    JSONUtils.parseJson(ImageFeedBean::class.java, toString())
                } else if(type == FeedType.FEED_TYPE_VIDEO.value){
                    JSONUtils.parseJson(VideoFeedBean::class.java, toString())
                } else if(type == FeedType.FEED_TYPE_MINI_BANNER.value){
                    JSONUtils.parseJson(MiniBannerFeedBean::class.java, toString())?.run {
                        if(isValid()) {
                            this
                        } else {
                            null
                        }
                    }
                } else if(type == FeedType.FEED_TYPE_TOPIC.value){
                    JSONUtils.parseJson(TopicFeedBean::class.java, toString())
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Malformed JSON or a failing bean parse is only logged, and control falls through to
            // return null.
            e.printStackTrace()
        }
    }
    return null
}

/**
 * Parses a feed page and keeps only items whose raw type is listed in supportTypes. It returns
 * null for null json or any exception; otherwise it returns a FeedsBean.
 */
fun parseFeeds(json: String?, supportTypes: List<Int>):FeedsBean?{
    json?.apply {
        try {
            JSONObject(json).run {
                val more = optBoolean("more")
                val next = optString("next")
                val lists: JSONArray? = optJSONArray("list")
                // This return leaves parseFeeds itself, not just the run block. An absent or empty
                // list gives a page with a null list rather than an empty one.
                return if (lists != null && lists.length() > 0) {
                    val len = lists.length()
                    val beanList = ArrayList<FeedBean>()
                    for (i in 0 until len) {
                        val item = lists.optJSONObject(i)

                        // Entries that are not JSON objects are skipped.
                        if (item == null) {
                            continue
                        }

                        item.apply {
                            val type = optInt("type")
                            // return@apply ends only this item's block, so the loop moves on to
                            // the next entry. The check uses the raw type, so a type-0 multi-live
                            // item needs 0 in supportTypes, not 32.
                            if (supportTypes.contains(type).not()) {
                                return@apply
                            }

                            val feed: FeedBean? = if(type == FeedType.FEED_TYPE_LIVE.value){
                                JSONUtils.parseJson(LiveFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_MULTI_LIVE.value){
                                JSONUtils.parseJson(MultiLiveFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_YULE.value){
                                JSONUtils.parseJson(YuleFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_BANNER.value){
                                JSONUtils.parseJson(BannerFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_USER.value){
                                JSONUtils.parseJson(UserFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_IMAGE.value){
                                JSONUtils.parseJson(ImageFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_VIDEO.value){
                                JSONUtils.parseJson(VideoFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_UNSPECIFIED.value){
                                // Type 0 is kept only if it carries a "multi" object. For example,
                                // {"type":0,"multi":{...}} is read as a MultiLiveFeedBean and its
                                // type is rewritten to 32, while {"type":0} is dropped.
                                if(optJSONObject("multi") != null){
                                    JSONUtils.parseJson(MultiLiveFeedBean::class.java, toString())?.apply {
                                        /// type为0并且有多人直播数据
                                        this.type = FeedType.FEED_TYPE_MULTI_LIVE.value
                                    }
                                } else {
                                    null
                                }
                            }  else if(type == FeedType.FEED_TYPE_MINI_BANNER.value){
                                // A mini banner that fails isValid is dropped, just like an
                                // unmatched type.
                                JSONUtils.parseJson(MiniBannerFeedBean::class.java, toString())?.run {
                                    if(isValid()){
                                        this
                                    } else{
                                        null
                                    }
                                }
                            }
                            else if(type == FeedType.FEED_TYPE_PARTY.value){
                                JSONUtils.parseJson(PartyFeedBean::class.java, toString())
                            } else if(type == FeedType.FEED_TYPE_TOPIC.value){
                                JSONUtils.parseJson(TopicFeedBean::class.java, toString())
                            }else {
                                null
                            }

                            // Null results are not added, so the page can hold fewer items than
                            // the response.
                            feed?.apply {
                                beanList += this
                            }
                        }
                    }
                    FeedsBean(more, next, beanList)
                } else {
                    FeedsBean(more, next, null)
                }
            }
        } catch (e: Exception) {
            // An exception thrown while reading any item discards the whole page, and the function
            // then returns null.
            e.printStackTrace()
        }
    }
    return null
}
