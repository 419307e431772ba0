/*
 * Parcelable gift description whose style, currency and biz_type codes are mapped to gift kinds by
 * predicate methods. Animation data is built on first access into a cached GiftResBean, but only
 * when both effect_id and file_url are present.
 */
package com.velmerio.matchmaking.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftBean(
    val gift_id: String,
    val style: Int,
    val name: String,
    val amount: String,
    val icon: String,
    val currency: Int?,
    val tag: String?,
    val banner: GiftActivityBean?,
    val effect_id: String?,
    val file_url: String?,
    val checksum: String?,
    val biz_type: Int?,
    val image: String?,
    var loop: Int?
) : Parcelable {

    companion object {
        val TYPE_REPEAT = 1
        private val TYPE_VIDEO = 4
        private val TYPE_SVGA = 5

        private val SUB_TYPE_CHECK = 21
    }

    /**
     * Not a constructor property, so Parcelize, equals and copy ignore it.
     */
    var cacheResBean: GiftResBean? = null

    /**
     * A null, zero or negative loop plays once; loop 3 gives 3.
     */
    val repeatCount : Int
        get() = if ((loop ?: 0) > 0) loop!! else 1

    val resBean: GiftResBean?
        get() {
            return if (cacheResBean != null) {
                cacheResBean
            } else {
                // If effect_id or file_url is missing, the cache stays null and every later access
                // tries again.
                if (effect_id != null && file_url != null) {
                    cacheResBean = GiftResBean(effect_id, file_url, checksum, loop, style)
                }
                cacheResBean
            }

        }

    fun isRepeatGift(): Boolean {
        return style == TYPE_REPEAT
    }

    fun isSVGAGift(): Boolean {
        return style == TYPE_SVGA
    }

    fun isVideoGift():Boolean {
        return style == TYPE_VIDEO
    }

    /**
     * Video (4) and SVGA (5) styles both count as big gifts.
     */
    fun isBigGift():Boolean {
        return style == TYPE_VIDEO || style == TYPE_SVGA
    }

    fun isDiamond():Boolean {
        return currency != null && currency == 6
    }

    fun shouldBindCheck() : Boolean {
        return biz_type != null && biz_type == SUB_TYPE_CHECK
    }
}
