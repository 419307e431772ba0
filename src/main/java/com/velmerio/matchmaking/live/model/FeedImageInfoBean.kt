package com.velmerio.matchmaking.live.model

/**
 * Counts and favored are var so they can be updated in place after a like or comment; every field
 * may be null.
 */
data class FeedImageInfoBean(
    /**图片列表*/
    val images: List<ImageElementBean>?,
    /**评论数量*/
    var comments: Long?,
    /**被赞数量*/
    var favors: Long?,
    /**位置标签*/
    val location: String?,
    /**内容*/
    val content: String?,
    /**发表时间*/
    val timestamp: Long?,
    //动态发布者信息
    var poster: FeedPosterBean?,
    var favored: Boolean?,/* 当前用户是否点赞了该动态*/
    val topic: String?
)
