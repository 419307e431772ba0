/*
 * Describes one gift effect to preload and turns it into a GiftResBean only when it has an effect
 * id, a file URL and a style of 3, 4 or 5; otherwise the conversion returns null.
 */
package com.velmerio.matchmaking.gift.model

import android.text.TextUtils

data class GiftPreloadItemBean(
    val effect_id: String?, val style: Int?, val name: String?,
    val icon: String?, val image: String?, val file_url: String?, val checksum: String?
) {
    private fun isValidPreloadStyle(): Boolean {
        return style == 4 || style == 5 || style == 3
    }

    // 转换为礼物资源 GiftResBean
    fun toGiftResBean(): GiftResBean? {
        if (TextUtils.isEmpty(effect_id)
            || style == null || TextUtils.isEmpty(
                file_url
            ) || !isValidPreloadStyle()
        ) {
            return null
        }
        // The checks above ensure effect_id and file_url are non-null here; name, icon, image and
        // checksum are dropped, and repeat is fixed at 1.
        return GiftResBean(
            effect_id = effect_id!!,
            file_url = file_url!!,
            effect_md5 = null,
            repeat = 1,
            type = style
        )
    }

}
