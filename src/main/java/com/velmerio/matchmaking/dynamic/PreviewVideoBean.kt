/*
 * Parcelable video preview with a required url and optional preview and duration.
 */
package com.velmerio.matchmaking.dynamic

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * <pre>
 *     desc   : 视频信息
 * </pre>
 */
@Parcelize
data class PreviewVideoBean(
    val url: String,
    val preview: String?,
    val duration: Long?
) : PreviewBean(), Parcelable {


    /**
     * Returns the enum ordinal, so reordering PreviewType entries changes this value.
     */
    override fun getType(): Int = PreviewType.TYPE_VIDEO.ordinal
}
