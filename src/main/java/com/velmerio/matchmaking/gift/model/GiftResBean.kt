/*
 * Parcelable gift effect resource whose type sets the file extension in fileName and decides
 * whether isSVGA or isVideo returns true.
 */
package com.velmerio.matchmaking.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 *
 * 通道礼物
 */

@Parcelize
data class GiftResBean(
    var effect_id: String,// 特效id
    var file_url: String,  // 文件地址
    val effect_md5: String?,
    var repeat: Int?, // 循环次数
   var type:Int? // 动画类型：3、5 为 SVGA，4 为 MP4
) : Parcelable {

    /**
     * For example, effect_id "e1" with type 4 gives "e1.mp4"; a null or unlisted type gives the
     * bare id.
     */
    val fileName: String
        get() {
            if (type == null){
                return effect_id
            }
            when(type){
                5->return  "$effect_id.svga"
                3->return  "$effect_id.svga"
                4->return "$effect_id.mp4"
            }
            return effect_id
        }

    fun isSVGA(): Boolean {
        return type ==5||type ==3
    }
    fun isVideo(): Boolean {
        return type==4
    }

}
