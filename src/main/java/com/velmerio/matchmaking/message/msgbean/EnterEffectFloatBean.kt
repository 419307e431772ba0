/*
 * Parcelable holder for an optional uri and an optional list of text elements.
 */
package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable

import com.velmerio.matchmaking.notice.TextElementBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class EnterEffectFloatBean(
        val uri: String?,
        val text_element: List<TextElementBean>?
) : Parcelable
