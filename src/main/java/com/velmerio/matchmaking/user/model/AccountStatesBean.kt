/*
 * Wraps a nullable list of account states with a liked count kept as a string.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountStatesBean(
    val states: List<AccountStateBean>?,
    val liked_count: String?
) : Parcelable
