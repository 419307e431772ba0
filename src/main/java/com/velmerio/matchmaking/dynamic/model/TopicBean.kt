package com.velmerio.matchmaking.dynamic.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * <pre>
 *     desc   : 发布动态话题数据
 * </pre>
 */
@Parcelize
data class TopicBean(
        val topic: String,
        val topic_id : String
): Parcelable
