/*
 * Holds a parcelable name-plate that is either a fixed image (type 1, valid when uri is non-empty)
 * or a drawn plate (type 2, valid with at least one background colour and one text element).
 * isValid accepts either kind, while isValidStable and isValidVariable each accept just one. The
 * getters below turn missing sizes and offsets into 0, except height, which falls back to 14.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable
import android.text.TextUtils
import com.velmerio.matchmaking.notice.TextElementBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NamePlateBean(val type: Int?, val uri: String?, val width: Int?, val height: Int? = 14, val icon: String?,
                         val icon_l: Int?, val icon_w: Int?, val icon_h: Int?, val bg_colors: List<String>?,
                         val bg_l: Int?, val text_element: List<TextElementBean>?, val text_l: Int?, val text_r: Int?
) : Parcelable {
    /**
     * Any other type, including null, gives false.
     */
    fun isValid():Boolean {
        return when(type) {
            1 -> {
                !TextUtils.isEmpty(uri)
            }
            2 -> {
                (bg_colors?.size ?: 0) > 0 && (text_element?.size ?: 0) > 0
            }
            else -> {
                false
            }
        }
    }

    fun isValidStable(): Boolean {
        return if(type == 1) !TextUtils.isEmpty(uri)
        else false
    }

    fun isValidVariable(): Boolean {
        return if(type == 2) {
            (bg_colors?.size ?: 0) > 0 && (text_element?.size ?: 0) > 0
        } else false
    }

    val urlWidth: Int
        get() = width ?: 0
    /**
     * The default constructor argument does not help when null is passed explicitly, so the getter
     * repeats the 14.
     */
    val urlHeight: Int
        get() = height ?: 14
    val iconLeft: Int
        get() = icon_l ?: 0
    val iconWidth: Int
        get() = icon_w ?: 0
    val iconHeight: Int
        get() = icon_h ?: 0
    val bgLeft: Int
        get() = bg_l ?: 0
    val textLeft: Int
        get() = text_l ?: 0
    val textRight: Int
        get() = text_r ?: 0
}
