/*
 * Parcelable party task entry whose fields are all nullable, so readers must handle absent values.
 */
package com.velmerio.matchmaking.party.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PartyTaskItemBean(
    val type: Int?,
    val status: Int?,
    val progress: Int?,
    val required: Int?,
    val award: String?,
    val icon: String?,
    val num: String?,
) : Parcelable
