/*
 * Parcelable payload of a user-recommendation response: optional prompt text plus an optional list
 * of recommended users.
 */
package com.velmerio.matchmaking.message.model

import android.os.Parcelable
import com.velmerio.matchmaking.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecommendUserBean(
    val text: String?,
    val user: List<UserItemBean>?
) : Parcelable
