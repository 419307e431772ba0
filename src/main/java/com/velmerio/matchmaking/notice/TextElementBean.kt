/*
 * Parcelable text run with an optional schema, color, size and bold flag.
 */
package com.velmerio.matchmaking.notice

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TextElementBean(
    var text: String,
    val schema: String? = null,
    val color: String? = null,
    val size: Int? = null,
    val bold: Boolean? = false
) : Parcelable {

    /**
     * These are declared in the class body, so Parcelize does not write them and the data-class
     * equals ignores them.
     */
    var start: Int? = 0
    var end: Int? = 0
}
