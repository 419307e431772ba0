/*
 * Receives the topic item tapped in TopicSelectAdapter's list.
 */
package com.velmerio.matchmaking.dynamic.ui

import com.velmerio.matchmaking.live.model.DynamicTopicElementBean

interface TopicSelectListener {
    fun onTopicSelected(topicItem: DynamicTopicElementBean)
}
