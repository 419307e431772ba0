/*
 * A Parcelable topic entry, so it can travel in bundles. Only the topic id and title are non-null.
 */
package com.velmerio.matchmaking.live.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DynamicTopicElementBean(
    val image: String?, val topic_id: String,
    val desc: String?,
    val title: String,
    val users: Long?,
    val status: Int?
) : Parcelable
