/*
 * Parcelable comment record carrying its author, the quoted user and nested replies; liked and
 * likes are its only mutable fields.
 */
package com.velmerio.matchmaking.comment.model

import android.os.Parcelable
import com.velmerio.matchmaking.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentBean(
    val relate_id: String,
    val content: String,
    val quote_id: String?,
    val comment_id: String?,
    val user_info: UserItemBean? ,
    var liked: Boolean?,
    var likes: String?,
    val replies_total: String?,
    val added_at: String?,
    val replies: CommentDataBean?,
    val quote_user: UserItemBean?,
) : Parcelable
