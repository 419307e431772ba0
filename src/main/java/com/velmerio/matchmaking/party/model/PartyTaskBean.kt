/*
 * Parcelable holder for a nullable list of party task items.
 */
package com.velmerio.matchmaking.party.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PartyTaskBean(
    val list: List<PartyTaskItemBean>?
) : Parcelable
