package com.velmerio.matchmaking.dynamic.model

/**
 * <pre>
 *     desc   : 发布动态话题数据
 * </pre>
 */
data class TopicItemBean(
        val topic: String,
        val topic_id : String
)
