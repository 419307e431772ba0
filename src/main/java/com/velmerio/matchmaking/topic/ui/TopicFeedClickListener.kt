/*
 * Callback through which the topic strip hands a tapped topic to its host.
 */
package com.velmerio.matchmaking.topic.ui

import com.velmerio.matchmaking.live.model.DynamicTopicElementBean

/**
 * A topic card in the dynamics feed was tapped.
 */
interface TopicFeedClickListener {
    fun onTopicClick(topicElement: DynamicTopicElementBean)
}
