/*
 * Parcelable comment page with a more flag, a next string, an optional comment list and total, and
 * a settable page type.
 */
package com.velmerio.matchmaking.comment.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentDataBean(
    val more: Boolean,
    val next: String,
    val comments: List<CommentBean>?,
    val total: String?,
    var pageType: Int
) : Parcelable
