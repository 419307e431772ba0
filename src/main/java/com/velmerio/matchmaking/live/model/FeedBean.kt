package com.velmerio.matchmaking.live.model

/**
 * 动态实体类
 */
open class FeedBean {

    /**动态id */
    var feed_id: String? = null
    /** 动态类型  enum FeedType*/
    var type: Int = FeedType.FEED_TYPE_UNSPECIFIED.value


    /**
     * Nullable and unset by default, so feeds without a recommendation source leave it null.
     */
    var rec_from: String? = null
    /** 发表时间  */
    var timestamp: Long? = null

}
