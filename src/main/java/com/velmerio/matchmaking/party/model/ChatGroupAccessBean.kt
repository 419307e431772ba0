/*
 * Parcelable holder for an optional hitch_text string list, null by default.
 */
package com.velmerio.matchmaking.party.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatGroupAccessBean(
    val hitch_text: List<String>? = null
) : Parcelable
