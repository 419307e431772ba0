/*
 * Parcelable record of one feed's like state, like count and sixin flag.
 */
package com.velmerio.matchmaking.dynamic.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DynamicPraiseBean(val feed_id: String, var liked: Boolean, var likes: Long, var sixin: Boolean) :
    Parcelable
