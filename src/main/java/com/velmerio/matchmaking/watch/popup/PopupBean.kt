/*
 * Holds one bubble payload from a response and turns its text elements into styled text. buildText
 * joins each element's text in order and records every element's start and end in the joined
 * string. It then colours each element that names a colour. isValid decides whether the bubble may
 * be shown. WatchPopupTips sets type after parsing, because the default is the gift kind.
 */
package com.velmerio.matchmaking.watch.popup

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.notice.TextElementBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.BitmapUtils

data class PopupBean(
    val unique_sn: String?,
    val prefix_image: String?,//当前绑定的气泡蛋皮
    val content: MutableList<TextElementBean>?,//动态气泡正文文本
    val backpack: Boolean? = false,//是否送出到背包
    val gift_id: String? = null
) {
    /**
     * Stores a PopupType ordinal, not the enum, so it depends on the declaration order in
     * PopupType.
     */
    var type = PopupType.TYPE_GIFT.ordinal

    /**
     * Builds the text in two passes: offsets first, spans second. With elements "Hi " and "Bob",
     * ranges are [0,3) and [3,6). A null content gives an empty builder.
     */
    fun buildText():CharSequence{
        val ssb = SpannableStringBuilder()
        content?.let { content ->
            content.forEach {
                // Writes start and end back onto the shared TextElementBean objects, so the second
                // pass can read them through !!.
                it.start = ssb.length
                it.end = ssb.length + it.text.length
                ssb.append(it.text)
            }
            val defColor = AppEnv.getContext().resources.getColor(R.color.color_FF7DDE)
            content.forEach {
                if(!TextUtils.isEmpty(it.color)){
                    // Falls back to the resource colour when parseColor cannot use the element's
                    // colour string.
                    val colorSpan = ForegroundColorSpan(BitmapUtils.parseColor(it.color,defColor))
                    ssb.setSpan(colorSpan,it.start!!,it.end!!,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }
        return ssb
    }
    fun isValid():Boolean {
        // A bubble needs a non-empty serial and at least one text element; a null list counts as
        // size 0.
        return !TextUtils.isEmpty(unique_sn) && (content?.size ?: 0) > 0
    }
}
