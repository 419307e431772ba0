package com.velmerio.matchmaking.dynamic.model

/**
 * <pre>
 *     desc   : 发布动态话题数据整体 Bean
 * </pre>
 */
data class TopicListBean(
        val list: MutableList<TopicItemBean>
)
